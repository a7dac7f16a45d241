package cn.lannenia.im.lantaren.model;

import cn.lannenia.im.lantaren.model.impl.RoomQuery;

import com.netease.nimlib.sdk.RequestCallback;

import java.util.List;

/**
 * Seat management for a voice room. Results that are not returned through a RequestCallback arrive
 * via the Callback given to setCallback.
 */
public interface Anchor {

    void setCallback(Callback callback);


    public void fetchSeats(RequestCallback<List<LantaRenSeat>> callback);

    void setMySeat(LantaRenSeat seat);

    LantaRenSeat getSeat();


    public void initSeats(List<LantaRenSeat> seats);

    /**
     * Overload of getSeat(), looked up by index instead of returning the single seat from
     * setMySeat.
     */
    public LantaRenSeat getSeat(int index);

    List<LantaRenSeat> getApplySeats();

    boolean checkLocalSeat(LantaRenSeat seat);

    void inviteSeat(LantaRenUser user, String content, RequestCallback<Void> callback);

    /**
     * Unlike the other seat actions, this one returns a boolean besides reporting through the
     * callback.
     */
    boolean approveSeatApply(boolean agree, LantaRenSeat seat, RequestCallback<Void> callback);

    void kickSeat(boolean self, LantaRenSeat seat, RequestCallback<Void> callback);

    void closeSeat(LantaRenSeat seat, RequestCallback<Void> callback);

    void openSeat(LantaRenSeat seat, RequestCallback<Void> callback);

    void muteSeat(LantaRenSeat seat, RequestCallback<Void> callback);

    void leaveSeat(RequestCallback<Void> callback);


    void sendSeatUpdateList(List<LantaRenSeat> seat, RequestCallback<List<String>> callback);

    void applySeat(LantaRenSeat curSeat, RequestCallback<Void> callback);

    public void denySeatApply(LantaRenSeat curSeat, RequestCallback<Void> callback);

    void editSeatName(LantaRenSeat seat, RequestCallback<Void> callback);

    /**
     * Receiver registered through setCallback.
     */
    public interface Callback {
        void initSeatsResult();

        void postReportSeat(LantaRenSeat vs);

        void onApplySeats(List<LantaRenSeat> seats);
    }

    public RoomQuery getRoomQuery();
}
