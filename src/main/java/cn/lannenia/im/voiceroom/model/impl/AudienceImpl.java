/*
 * Tracks a listener's seat and whether chat text is muted for them. enterRoom takes the initial
 * room and member mute flags, and updateRoomInfo and updateMemberInfo adjust them later. Every
 * change reaches the UI through the ISeatOperation callback's onTextMuted. initSeats needs
 * initRoom to have set the user first, and it reconciles the server seat list with the seat held
 * by the voice room after entering or reconnecting.
 */
package cn.lannenia.im.voiceroom.model.impl;

import android.text.TextUtils;

import cn.lannenia.im.voiceroom.model.ISeatOperation;
import cn.lannenia.im.voiceroom.model.VoiceRoomInfo;
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat;
import cn.lannenia.im.voiceroom.model.VoiceRoomUser;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;

import app.ui.toast.ToastUtils;

import java.util.List;

/**
 * 听众
 */
public class AudienceImpl {
    public static final String TAG = "AudienceImpl";
    public final NERtcVoiceRoomInner mVoiceRoom;
    public final ChatRoomService chatRoomService;
    public final MsgService msgService;

    public VoiceRoomInfo voiceRoomInfo;
    public VoiceRoomUser user;
    public ISeatOperation mSeatOperationCallback;
    /**
     * Cached room-wide mute flag; updateMemberInfo reads it so a member update cannot unmute text
     * while the whole room is muted.
     */
    private boolean roomMuted;

    public AudienceImpl(NERtcVoiceRoomImpl voiceRoom) {
        this.mVoiceRoom = voiceRoom;
        this.chatRoomService = NIMClient.getService(ChatRoomService.class);
        this.msgService = NIMClient.getService(MsgService.class);
    }

    public void initRoom(VoiceRoomInfo info, VoiceRoomUser user) {
        this.voiceRoomInfo = info;
        this.user = user;
    }

    public void enterRoom(EnterChatRoomResultData data) {
        clearSeats();
        ChatRoomMember member = data.getMember();
        roomMuted = data.getRoomInfo().isMute();
        // Any one of room mute, temporary mute or permanent mute mutes text. When none of them is
        // set nothing is sent, so the current text state is left as it is.
        if (data.getRoomInfo().isMute() || member.isTempMuted() || member.isMuted()) {
            muteText(true);
        }
    }

    public void initSeats(List<VoiceRoomSeat> mySeats, boolean fromReconnection) {
        boolean find = false;
        VoiceRoomSeat findSeat = null;
        for (VoiceRoomSeat seat : mySeats) {
            // Reads user.accid, so initRoom must run first; if several seats match, the last one
            // wins.
            if (TextUtils.equals(seat.getAccount(), user.accid)) {
                findSeat = seat;
                find = true;
            }
        }
        if (fromReconnection) {
            if (!find) {//没找到
                // The seat was released while offline: the local seat is cleared, the change is
                // reported, and the method returns before the generic recovery toast.
                if (mVoiceRoom != null && mVoiceRoom.getMySeat() != null) {
                    //我的座位已经被释放了怎么办？这里可以重新判断一下可不可以上麦，如果可以，再走一遍上麦的机制。要做友好提示。避免被禁麦的同学又被抱上麦
                    //现在处理方法是我的座位已经被释放了就下麦，并提示
                    if (mVoiceRoom instanceof NERtcVoiceRoomImpl) {
                        VoiceRoomSeat mySeat = mVoiceRoom.getMySeat();
                        mySeat.setUser(null);
                        ((NERtcVoiceRoomImpl) mVoiceRoom).seatChange(mySeat, false);
                    }
                    ToastUtils.showToast("因网络异常已被下麦，请重新上麦");
                    return;
                }

            }
            ToastUtils.showToast("网络已恢复");
        } else if (find && mVoiceRoom != null
                && mVoiceRoom.getMySeat() == null) {//听众不在麦位上
            mVoiceRoom.setMySeat(findSeat);
            mVoiceRoom.joinChannel(true);
            if (mSeatOperationCallback != null) {
                mSeatOperationCallback.onEnterSeat(findSeat, true);
                mSeatOperationCallback.onMuteLocalAudio(findSeat.isMuteLocal());
            }
        }
    }

    public void updateMemberInfo(ChatRoomMember member) {
        // Only ever unmutes. Example: with roomMuted false and the member neither temp-muted nor
        // muted, muteText(false) is sent; if any flag is true, nothing is sent.
        if (!roomMuted && !(member.isTempMuted() || member.isMuted())) {
            muteText(false);
        }
    }

    public void updateRoomInfo(ChatRoomInfo roomInfo) {
        // Unmuting the room sends nothing here; text is unmuted by a later updateMemberInfo once
        // roomMuted is false.
        roomMuted = roomInfo.isMute();
        if (roomInfo.isMute()) {
            muteText(true);
        }
    }

    public void leaveRoom() {

    }

    public void clearSeats() {

    }

    public void muteText(boolean mute) {
        // The event is dropped silently when no callback is set.
        if (mSeatOperationCallback != null) {
            mSeatOperationCallback.onTextMuted(mute);
        }
    }

    public void setSeatOperationCallback(ISeatOperation callback) {
        this.mSeatOperationCallback = callback;
    }

}
