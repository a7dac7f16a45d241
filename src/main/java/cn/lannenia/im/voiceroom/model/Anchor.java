/*
 * Seat management contract for a voice room. It covers fetching and initializing the seat list and
 * tracking the local user's seat. It also covers seat applications, invitations, kicks, opening,
 * closing and muting seats, leaving a seat and renaming it. Asynchronous results come back through
 * RequestCallback, and seat-level events are pushed to the registered Callback.
 */
package cn.lannenia.im.voiceroom.model;

import cn.lannenia.im.voiceroom.model.impl.RoomQuery;

import com.netease.nimlib.sdk.RequestCallback;

import java.util.List;

public interface Anchor {

    void setCallback(Callback callback);


    public void fetchSeats(RequestCallback<List<VoiceRoomSeat>> callback);

    void setMySeat(VoiceRoomSeat seat);

    VoiceRoomSeat getSeat();


    public void initSeats(List<VoiceRoomSeat> seats);

    public VoiceRoomSeat getSeat(int index);

    List<VoiceRoomSeat> getApplySeats();

    /**
     * Returns a boolean check on the given seat against local state; what counts as a match is
     * left to implementations.
     */
    boolean checkLocalSeat(VoiceRoomSeat seat);

    void inviteSeat(VoiceRoomUser user, String content, RequestCallback<Void> callback);

    /**
     * Reports a synchronous boolean in addition to the asynchronous callback result.
     */
    boolean approveSeatApply(boolean agree, VoiceRoomSeat seat, RequestCallback<Void> callback);

    void kickSeat(boolean self, VoiceRoomSeat seat, RequestCallback<Void> callback);

    void closeSeat(VoiceRoomSeat seat, RequestCallback<Void> callback);

    void openSeat(VoiceRoomSeat seat, RequestCallback<Void> callback);

    void muteSeat(VoiceRoomSeat seat, RequestCallback<Void> callback);

    void leaveSeat(RequestCallback<Void> callback);


    /**
     * Sends a batch of seat updates; the callback yields a list of strings rather than Void.
     */
    void sendSeatUpdateList(List<VoiceRoomSeat> seat, RequestCallback<List<String>> callback);

    void applySeat(VoiceRoomSeat curSeat, RequestCallback<Void> callback);

    public void denySeatApply(VoiceRoomSeat curSeat, RequestCallback<Void> callback);

    void editSeatName(VoiceRoomSeat seat, RequestCallback<Void> callback);

    /**
     * Receives pushed seat events: seat initialization finishing, a single seat report, and the
     * current list of seat applications.
     */
    public interface Callback {
        void initSeatsResult();

        void postReportSeat(VoiceRoomSeat vs);

        void onApplySeats(List<VoiceRoomSeat> seats);
    }

    public RoomQuery getRoomQuery();
}
