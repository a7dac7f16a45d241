package server;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

/**
 * What the back end sends over IM (chat-room messages, and the seats' state on the chat room's
 * queue), handed to the IM service as the back end does through NIM's server API: when the NIM
 * stand-in (stubs/nim) runs in this process, as under the tests and the program's start, it has
 * put its entries among the system properties and delivers the message to the room's members; a
 * server started on its own (stubs/server/run) has no IM service to reach and only logs the message.
 */
final class Im {
    /** The back end's own IM account, the sender of its messages. */
    private static final String ACCOUNT = "system";

    /**
     * A custom message (msg_type, msg_data: the app's CommandAttachment) to a chat room; a world
     * message names the voice room it comes from (rid, rtp) in its remote extension's "room".
     */
    @SuppressWarnings("unchecked")
    static void toChatRoom(String roomId, String type, JsonObject data, JsonObject room) {
        String message = Db.obj("msg_type", type, "msg_data", data).toString();
        Object api = System.getProperties().get("nim.chatroom.serverApi");
        if (api instanceof Consumer) {
            ((Consumer<String[]>) api).accept(new String[]{roomId, ACCOUNT, message, room == null ? null : Db.obj("room", room).toString()});
        } else {
            Server.log("no IM service in this process, not sent to chat room " + roomId + ": " + message);
        }
    }

    /** A key of a chat room's queue (a seat's state under seat_N, as the app's LantaRenSeat JSON) set for every member. */
    @SuppressWarnings("unchecked")
    static void toQueue(String roomId, String key, JsonObject value) {
        Object api = System.getProperties().get("nim.chatroom.serverQueue");
        if (api instanceof Consumer) {
            ((Consumer<String[]>) api).accept(new String[]{roomId, ACCOUNT, key, value.toString()});
        } else {
            Server.log("no IM service in this process, queue of chat room " + roomId + " not set: " + key + " = " + value);
        }
    }
}
