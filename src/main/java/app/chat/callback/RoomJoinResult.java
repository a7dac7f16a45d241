package app.chat.callback;

import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

/**
 * A chat room as entered: the SDK's enter result.
 */
public class RoomJoinResult {

    public final EnterChatRoomResultData data;

    public RoomJoinResult(EnterChatRoomResultData data) {
        this.data = data;
    }
}
