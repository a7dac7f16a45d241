package app.chat.callback;

/**
 * Result of entering a chat room: the room as entered, or the failure code.
 */
public interface EnterCallback {
    void onSuccess(RoomJoinResult result);

    void onFailed(int code);
}
