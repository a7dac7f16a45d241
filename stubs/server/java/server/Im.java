package server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * What the back end sends over IM (chat-room and P2P messages, the seats' state on the chat room's queue,
 * chat-room managers), handed to the IM service as the back end does through NIM's server API, and
 * what it reads there (a chat room's queue): when the NIM stand-in (stubs/nim) runs in this process,
 * as under the tests and the program's start, it has put its entries among the system properties
 * and delivers to the room's members; a server started on its own (stubs/server/run) has no IM
 * service to reach, only logs what it would send and reads an empty queue.
 */
final class Im {
    /** The back end's own IM account, the sender of its messages. */
    static final String ACCOUNT = "system";

    /**
     * A custom message (msg_type, msg_data: the app's CommandAttachment) to a chat room from the
     * given account, with its remote extension (a world message names the voice room it comes from
     * in "room"; a user's message names its sender in "info").
     */
    @SuppressWarnings("unchecked")
    static void toChatRoom(String roomId, String from, String type, JsonObject data, JsonObject extension) {
        String message = Db.obj("msg_type", type, "msg_data", data).toString();
        Object api = System.getProperties().get("nim.chatroom.serverApi");
        if (api instanceof Consumer) {
            ((Consumer<String[]>) api).accept(new String[]{roomId, from, message, extension == null ? null : extension.toString()});
        } else {
            Server.log("no IM service in this process, not sent to chat room " + roomId + ": " + message);
        }
    }

    /** A custom message (msg_type, msg_data: the app's CommandAttachment) to one user's account (P2P) from the given account. */
    @SuppressWarnings("unchecked")
    static void toUser(String account, String from, String type, JsonObject data) {
        String message = Db.obj("msg_type", type, "msg_data", data).toString();
        Object api = System.getProperties().get("nim.msg.serverApi");
        if (api instanceof Consumer) {
            ((Consumer<String[]>) api).accept(new String[]{account, from, message});
        } else {
            Server.log("no IM service in this process, not sent to " + account + ": " + message);
        }
    }

    /** The remote extension that names a user as the sender of a message (the app's IMExtension). */
    static JsonObject sender(JsonObject user) {
        return Db.obj("info", Db.obj("uid", user.get("uid"), "im_id", user.getAsJsonObject("im_account").get("accid"), "nick_name", user.get("nick_name"),
                "avatar", user.get("avatar"), "gender", user.get("sex"), "age", user.get("age")));
    }

    /** A key of a chat room's queue (a seat's state under seat_N, as the app's VoiceRoomSeat JSON) set for every member. */
    @SuppressWarnings("unchecked")
    static void toQueue(String roomId, String key, JsonObject value) {
        Object api = System.getProperties().get("nim.chatroom.serverQueue");
        if (api instanceof Consumer) {
            ((Consumer<String[]>) api).accept(new String[]{roomId, ACCOUNT, key, value.toString()});
        } else {
            Server.log("no IM service in this process, queue of chat room " + roomId + " not set: " + key + " = " + value);
        }
    }

    /** A chat room's queue as its members set it (the blind-date choices under blind_seat_N). */
    @SuppressWarnings("unchecked")
    static Map<String, String> queue(String roomId) {
        Object api = System.getProperties().get("nim.chatroom.serverQueueRead");
        return api instanceof Function ? ((Function<String, Map<String, String>>) api).apply(roomId) : Map.of();
    }

    /** Makes a member of a chat room its manager (add) or no longer one, as the room's owner; the members are told. */
    @SuppressWarnings("unchecked")
    static void manager(String roomId, String owner, String account, boolean add) {
        Object api = System.getProperties().get("nim.chatroom.serverManager");
        if (api instanceof Consumer) {
            ((Consumer<String[]>) api).accept(new String[]{roomId, owner, account, String.valueOf(add)});
        } else {
            Server.log("no IM service in this process, chat room " + roomId + " manager not set: " + account + " " + add);
        }
    }
}
