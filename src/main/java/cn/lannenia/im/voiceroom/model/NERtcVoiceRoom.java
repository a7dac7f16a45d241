/*
 * Abstract API for a voice room that pairs a chat room (messages, members, and seats kept in its
 * queue) with an NERtc audio channel, reached through one process-wide instance. sharedInstance
 * builds a NERtcVoiceRoomImpl the first time and returns that same object afterwards.
 * destroySharedInstance releases it, so the next call builds a fresh one. Callers run init with
 * the room callback and seat handler first, then initRoom with the room and local user, then
 * enterRoom.
 */
package cn.lannenia.im.voiceroom.model;

import android.content.Context;
import android.os.Message;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.List;
import java.util.Map;

import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser;
import cn.lannenia.im.voiceroom.model.impl.NERtcVoiceRoomImpl;

/**
 * 语音房：网易云信聊天室（消息、成员、队列中的麦位）加 NERtc 音频频道
 */
public abstract class NERtcVoiceRoom {

    private static NERtcVoiceRoom sharedInstance;

    /**
     * Synchronized so that concurrent first calls create a single instance. The application
     * context is kept rather than the one passed, so an Activity is not retained. Once the
     * instance exists, the context argument is ignored.
     */
    public static synchronized NERtcVoiceRoom sharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new NERtcVoiceRoomImpl(context.getApplicationContext());
        }
        return sharedInstance;
    }

    /**
     * destroy runs before the reference is cleared. A later sharedInstance returns a new object
     * that needs init again.
     */
    public static synchronized void destroySharedInstance() {
        if (sharedInstance != null) {
            sharedInstance.destroy();
            sharedInstance = null;
        }
    }

    public abstract void init(String appKey, NERtcVoiceRoomDef.RoomCallback callback, ISeatOperation seatOperation);

    public abstract void initRoom(VoiceRoomInfo info, VoiceRoomUser user);

    public abstract VoiceRoomInfo getVoiceRoomInfo();

    /**
     * @param roomState 1 主播，2 管理员，-1 听众
     */
    public abstract void enterRoom(int roomState, boolean isCreate);

    public abstract void leaveRoom(boolean toEnd, boolean leaveRoom);

    public abstract void joinWorldChatRoom(long worldChatRoomId);

    public abstract void exitWorldChatRoom(long worldChatRoomId);

    public abstract void joinChannel(boolean mute);

    public abstract void initSeats(boolean fromReconnection, boolean notify);

    public abstract List<VoiceRoomSeat> getSeats();

    public abstract VoiceRoomSeat getMySeat();

    public abstract void setMySeat(VoiceRoomSeat seat);

    public abstract VoiceRoomSeat getFirstEmptySeat(boolean force);

    /**
     * @return true 时角色变化使本端加入或离开了音频频道
     */
    public abstract boolean setManager(boolean manager);

    public abstract boolean isLocalAudioMute();

    public abstract void muteRecordDevice(boolean mute);

    public abstract void muteRoomAudio(boolean mute);

    public abstract void audioMixingControl(Message message);

    public abstract void stopAudioMixing();

    public abstract void fetchQueue(RequestCallback<List<VoiceRoomSeat>> callback);

    public abstract void sendQueueUpdate(String key, String value, RequestCallback<Void> callback);

    public abstract void sendQueueUpdateList(Map<String, String> map, RequestCallback<Void> callback);

    public abstract void fetchMembersGuestList(int index, RequestCallback<List<VoiceSeatWaitUser>> callback);

    public abstract void fetchMembersNormalList(int index, RequestCallback<List<VoiceSeatWaitUser>> callback);

    public abstract void inviteSeat(VoiceRoomUser operator, String targetAccid, RequestCallback<Void> callback);

    public abstract void kickMember(String accid, String messageExt, RequestCallback<Void> callback);

    /**
     * Returns the chat-room call's future, so the caller decides how to observe completion.
     */
    public abstract InvocationFuture<Void> updateNERtcRoomRole(IMExtension extension);

    protected abstract void destroy();
}
