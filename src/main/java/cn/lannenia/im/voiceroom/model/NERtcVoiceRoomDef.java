/*
 * Callback contract a voice-room caller implements to hear about chat-room entry, RTC channel
 * joins and leaves, room and world messages, seat and queue changes, manager changes and audio
 * volume.
 */
package cn.lannenia.im.voiceroom.model;

import android.os.Message;

import java.util.List;
import java.util.Map;

import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.command.CloseRoomAttach;

/**
 * 语音房回调定义
 */
public interface NERtcVoiceRoomDef {

    /**
     * 房间（聊天室 + 音视频频道）事件，由 {@link NERtcVoiceRoom} 的实现在主线程回调
     */
    interface RoomCallback {
        void onEnterIMChatRoom(boolean success, int code);

        void onEnterChannelRoom(boolean success, int code);

        void onStartJoinChannel();

        void onStartLeaveChannel();

        void onLeaveRoom(int errCode);

        void onLeaveChatRoom(boolean success);

        void onKickOut(String reason);

        void onRoomDismiss(CloseRoomAttach attach);

        /**
         * NERtcVoiceRoomImpl passes true here when it reports the count returned by entering the
         * chat room.
         */
        void onOnlineUserCount(int count, boolean refresh);

        void onReceiveMessage(IMessageWrapper message);

        void onReceiveFilterMsg(IMessageWrapper message);

        void onReceiveHistoryMessage(List<IMessageWrapper> history);

        void onReceiveWorldMessage(IMessageWrapper message);

        void onReceiveHistoryWorldMessage(List<IMessageWrapper> history);

        void onMessageRecall(String id);

        void onUpdateSeats(List<VoiceRoomSeat> seats);

        /**
         * previous is the seat formerly held at that index, or null when none was known.
         * NERtcVoiceRoomImpl passes false for reason.
         */
        void onUpdateSeat(VoiceRoomSeat seat, VoiceRoomSeat previous, boolean reason);

        /**
         * Receives queue entries whose keys do not start with seat_. The value can be null. A
         * notified initSeats replays the last fetched entries through here.
         */
        void dealQueueChange(Map.Entry<String, String> item);

        void onChatRoomManagerAdd(String nick, long uid, String accid, String avatar);

        void onChatRoomManagerRemove(String nick, long uid, String accid, String avatar);

        void onMute(boolean mute);

        void onAnchorMute(boolean muted);

        void setSeatVolume(long uid, int level);

        void onSeatVolume(int level);

        void onAudioMixingMessage(Message message);

        void onUpdateRoomReporter(String report);
    }
}
