/*
 * Keeps the room owner's view of the seat queue in step with the chat room. initRoom must run
 * first, because it stores the room and user that initSeats and editSeatName read and creates the
 * RoomQuery that kickMember uses. initSeats matches the server's seat list against the owner's
 * account and restores or drops the local seat through the voice room. When no seat has an account
 * at all, it writes a fresh set of seats and a reset blind-date progress into the queue with
 * sendQueueUpdate. Seat invites go out as custom notifications through MsgService.
 */
package cn.lannenia.im.voiceroom.model.impl;

import android.text.TextUtils;

import cn.lannenia.im.bean.blind.BlindProgressBean;
import cn.lannenia.im.voiceroom.model.ISeatOperation;
import cn.lannenia.im.voiceroom.model.VoiceRoomInfo;
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat;
import cn.lannenia.im.voiceroom.model.VoiceRoomUser;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import app.ui.toast.ToastUtils;
import app.chat.callback.SimpleRequestCallback;
import app.core.common.json.JsonUtils;

import java.util.List;

/**
 * 主播类（房主）
 */
public class AnchorImpl {

    public VoiceRoomInfo voiceRoomInfo;
    public VoiceRoomUser mVoiceRoomUser;
    public final NERtcVoiceRoomInner mVoiceRoom;
    public final MsgService msgService;

    /**
     * Null until initRoom runs, and kickMember does nothing while it is null.
     */
    public RoomQuery mRoomQuery;
    /**
     * Receives seat and mute events; it may be null, and each use checks it first.
     */
    public ISeatOperation mSeatOperationCallback;

    public AnchorImpl(NERtcVoiceRoomInner voiceRoom) {
        this.mVoiceRoom = voiceRoom;
        this.msgService = NIMClient.getService(MsgService.class);
    }

    public void enterRoom() {

    }

    public void initRoom(VoiceRoomInfo info, VoiceRoomUser user) {
        this.voiceRoomInfo = info;
        this.mVoiceRoomUser = user;
        // 初始化
        mRoomQuery = new RoomQuery(info, NIMClient.getService(ChatRoomService.class));
    }

    /**
     * Precondition: initRoom has set mVoiceRoomUser, which the loop reads. An empty list leaves
     * invalid true, so it also rebuilds the seats.
     */
    public void initSeats(List<VoiceRoomSeat> mySeats, boolean fromReconnection) {
        // Stays true only if every seat has an empty account, meaning the queue holds no occupied
        // seat.
        boolean invalid = true;
        boolean find = false;
        VoiceRoomSeat findSeat = null;
        for (VoiceRoomSeat seat : mySeats) {
            String account = seat.getAccount();
            if (!TextUtils.isEmpty(account)) {
                invalid = false;
            }
            // If several seats match, the last matching seat wins.
            if (TextUtils.equals(account, mVoiceRoomUser.accid)) {
                findSeat = seat;
                find = true;
            }
        }
        if (fromReconnection) {
            // 如果是信令通道重连回来
            if (!find) {//没找到
                // The owner is missing from the server list but still seated locally, so the seat
                // was released while offline; it is cleared and reported as a seat change with
                // false.
                if (mVoiceRoom != null && mVoiceRoom.getMySeat() != null) {
                    //我的座位已经被释放了怎么办？这里可以重新判断一下可不可以上麦，如果可以，再走一遍上麦的机制。要做友好提示。避免被禁麦的同学又被抱上麦
                    //现在处理方法是我的座位已经被释放了就下麦，并提示
                    if (mVoiceRoom instanceof NERtcVoiceRoomImpl) {
                        VoiceRoomSeat mySeat = mVoiceRoom.getMySeat();
                        mySeat.setUser(null);
                        ((NERtcVoiceRoomImpl) mVoiceRoom).seatChange(mySeat, false);
                    }
                    ToastUtils.showToast("因网络异常已被下麦，请重新上麦");
                } else {
                    ToastUtils.showToast("网络已恢复");
                }
            } else {
                ToastUtils.showToast("网络已恢复");
            }

        } else {
            //进入房间的流程
            //如果我已经在麦位上了
            if (find && mVoiceRoom != null && mVoiceRoom.getMySeat() == null) {
                mVoiceRoom.setMySeat(findSeat);
                mVoiceRoom.joinChannel(true);
                if (mSeatOperationCallback != null) {
                    mSeatOperationCallback.onEnterSeat(findSeat, true);
                    mSeatOperationCallback.onMuteLocalAudio(findSeat.isMuteLocal());
                }
            }
        }

        // Runs after either branch, including on reconnection.
        if (invalid) {
            // Nine seats are always written. With FIVE_SEAT, indexes 5 to 8 are closed; otherwise
            // all nine are open in STATUS_INIT.
            int count = voiceRoomInfo != null && TextUtils.equals(voiceRoomInfo.getSeatType(), "FIVE_SEAT") ? 5 : 9;
            for (int i = 0; i < 9; i++) {
                VoiceRoomSeat seat = new VoiceRoomSeat(i);
                if (i >= count) {
                    seat.setStatus(VoiceRoomSeat.STATUS_CLOSE);
                } else {
                    seat.setStatus(VoiceRoomSeat.STATUS_INIT);
                }
                editSeatName(seat);
            }
            initBlindProgress();
        }
    }

    /**
     * A null notification fails at once through onException(null) and nothing is sent; otherwise
     * the result arrives on the SDK callback.
     */
    private void sendNotification(CustomNotification attachment, RequestCallback<Void> callback) {
        if (attachment == null) {
            if (callback != null) {
                callback.onException(null);
            }
            return;
        }
        // Delivery is not limited to users who are online when it is sent.
        attachment.setSendToOnlineUserOnly(false);
        msgService.sendCustomNotification(attachment)
                .setCallback(callback);
    }

    public void inviteSeat(VoiceRoomUser targetUser, String operatorAccid, RequestCallback<Void> callback) {
        sendNotification(SeatCommands.inviteSeat(targetUser, operatorAccid), callback);
    }

    public void kickMember(String targetAccid, String operatorAccid, RequestCallback<Void> callback) {

        // Without initRoom the request is dropped and the callback is never called.
        if (mRoomQuery != null) {
            mRoomQuery.kickMember(targetAccid, operatorAccid, callback);
        }
    }

    public void initBlindProgress() {
        // Resets the shared "blind_progress" queue entry to 0, stamped with the current time, as
        // JSON.
        BlindProgressBean bean = new BlindProgressBean(0, System.currentTimeMillis());
        mVoiceRoom.sendQueueUpdate("blind_progress", JsonUtils.toJson(bean), new SimpleRequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                super.onSuccess(param);
            }
        });
    }

    public void editSeatName(VoiceRoomSeat seat) {
        long oldUpdateTime = seat.update_time;//本地记录的队列时间
        long newUpdateTime = System.currentTimeMillis();
        //本地记录的时间晚于当前时间时，在其基础上加100ms作为缓冲，保证更新时间递增
        if (oldUpdateTime > newUpdateTime) {
            seat.update_time = oldUpdateTime + 100;
        } else {
            seat.update_time = newUpdateTime;
        }
        // Reads voiceRoomInfo, so initRoom must have run.
        seat.live_record_id = voiceRoomInfo.live_record_id;
        // The entry key comes from the seat and the value is the whole seat as JSON; the success
        // callback only calls its parent.
        mVoiceRoom.sendQueueUpdate(seat.getKey(), seat.toJsonString(), new SimpleRequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                super.onSuccess(param);
            }
        });
    }


    public void clearSeats() {

    }

    public void setSeatOperationCallback(ISeatOperation callback) {
        this.mSeatOperationCallback = callback;
    }
}
