// Stand-in for the NetEase IM SDK: chat rooms kept in memory (a room exists once someone enters
// it): their members, key/value queue and message history. A message reaches every other member
// (NIMClient.deliver); a queue change reaches every member as a notification message; the app's
// back end (the server stand-in, in this process) sends through sendFromServer, sets and reads the
// queue through updateQueueFromServer and queueForServer and makes managers through
// markManagerFromServer, its server API.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomService {
    /** Refused because the account is not in the room. */
    public static final int NOT_IN_ROOM = 13002;

    private static class Room {
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final Map<String, String> queue = new LinkedHashMap<>();
        final List<ChatRoomMessage> history = new ArrayList<>();
    }

    private final Map<String, Room> rooms = new HashMap<>();

    {
        // The back end reaches this service as through NIM's server API: the server stand-in, in this
        // process but maybe in another class loader, finds this entry (a JDK type) among the system properties.
        System.getProperties().put("nim.chatroom.serverApi", (java.util.function.Consumer<String[]>) m -> sendFromServer(m[0], m[1], m[2], m[3]));
        System.getProperties().put("nim.chatroom.serverQueue", (java.util.function.Consumer<String[]>) m -> updateQueueFromServer(m[0], m[1], m[2], m[3]));
        System.getProperties().put("nim.chatroom.serverQueueRead", (java.util.function.Function<String, Map<String, String>>) this::queueForServer);
        System.getProperties().put("nim.chatroom.serverManager", (java.util.function.Consumer<String[]>) m -> markManagerFromServer(m[0], m[1], m[2], Boolean.parseBoolean(m[3])));
    }

    private Room room(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room();
            rooms.put(roomId, room);
        }
        return room;
    }

    public synchronized InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        String me = NIMClient.getCurrentAccount();
        if (me == null || data.getRoomId() == null) {
            return ResultFuture.failure(ResponseCode.RES_EXCEPTION);
        }
        Room room = room(data.getRoomId());
        ChatRoomMember member = new ChatRoomMember(data.getRoomId(), me, System.currentTimeMillis());
        member.setNick(data.getNick());
        member.setAvatar(data.getAvatar());
        member.setExtension(data.getExtension());
        room.members.put(me, member);
        return ResultFuture.success(new EnterChatRoomResultData(data.getRoomId(), member,
                new ChatRoomInfo(data.getRoomId(), room.members.size())));
    }

    public synchronized void exitChatRoom(String roomId) {
        room(roomId).members.remove(NIMClient.getCurrentAccount());
    }

    /**
     * Only a member may send. Each other member (or each of the message's target accounts) gets
     * its own copy, with the sender's member record in its extension.
     */
    public synchronized InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        String me = NIMClient.getCurrentAccount();
        Room room = room(message.getSessionId());
        ChatRoomMember sender = room.members.get(me);
        if (sender == null) {
            message.setStatus(MsgStatusEnum.fail);
            return ResultFuture.failure(NOT_IN_ROOM);
        }
        message.setFromAccount(me);
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.success);
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension(sender.getExtension()));
        boolean targeted = message.getToAccounts() != null;
        if (!targeted && (message.getChatRoomConfig() == null || !message.getChatRoomConfig().skipHistory)) {
            room.history.add(message);
        }
        for (String account : new ArrayList<>(room.members.keySet())) {
            if (!account.equals(me) && (!targeted || message.getToAccounts().contains(account))) {
                ChatRoomMessage copy = (ChatRoomMessage) NIMClient.getService(MsgService.class).received(message, message.getSessionId());
                NIMClient.deliver(account, () -> ChatRoomServiceObserver.RECEIVE.notify(Collections.singletonList(copy)));
            }
        }
        return ResultFuture.success(null);
    }

    /**
     * A message of the app's back end to a room, as it sends one through NIM's server API: a custom
     * message from the given account with the attachment's JSON, kept in the history and delivered
     * to every member on the main thread, where the SDK delivers.
     */
    public synchronized void sendFromServer(String roomId, String fromAccount, String attachmentJson, String remoteExtensionJson) {
        ChatRoomMessage message = new ChatRoomMessage(roomId, MsgTypeEnum.custom, fromAccount);
        message.setAttachment(send -> attachmentJson);
        if (remoteExtensionJson != null) {
            message.setRemoteExtension(new com.google.gson.Gson().fromJson(remoteExtensionJson, HashMap.class));
        }
        message.setStatus(MsgStatusEnum.success);
        Room room = room(roomId);
        room.history.add(message);
        for (String account : new ArrayList<>(room.members.keySet())) {
            ChatRoomMessage copy = (ChatRoomMessage) NIMClient.getService(MsgService.class).received(message, roomId);
            NIMClient.deliver(account, () -> new android.os.Handler(android.os.Looper.getMainLooper())
                    .post(() -> ChatRoomServiceObserver.RECEIVE.notify(Collections.singletonList(copy))));
        }
    }

    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        return pullMessageHistoryExType(roomId, startTime, limit, QueryDirectionEnum.QUERY_OLD, MsgTypeEnum.values());
    }

    /**
     * From startTime towards older (newest first) or newer (oldest first) messages of the given
     * types, as the reader sees them. A startTime of 0 reads older messages from now.
     */
    public synchronized InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long startTime, int limit,
                                                                                          QueryDirectionEnum direction, MsgTypeEnum[] types) {
        String me = NIMClient.getCurrentAccount();
        long from = startTime == 0 && direction == QueryDirectionEnum.QUERY_OLD ? Long.MAX_VALUE : startTime;
        List<ChatRoomMessage> history = new ArrayList<>(room(roomId).history);
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            Collections.reverse(history);
        }
        List<MsgTypeEnum> wanted = Arrays.asList(types);
        List<ChatRoomMessage> result = new ArrayList<>();
        for (ChatRoomMessage message : history) {
            boolean inRange = direction == QueryDirectionEnum.QUERY_OLD ? message.getTime() < from : message.getTime() > from;
            if (inRange && wanted.contains(message.getMsgType()) && result.size() < limit) {
                result.add(message.getFromAccount().equals(me) ? message
                        : (ChatRoomMessage) NIMClient.getService(MsgService.class).received(message, roomId));
            }
        }
        return ResultFuture.success(result);
    }

    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> result = new ArrayList<>();
        for (String account : accounts) {
            ChatRoomMember member = room(roomId).members.get(account);
            if (member != null) {
                result.add(member);
            }
        }
        return ResultFuture.success(result);
    }

    /**
     * Guests are listed newest first from before time (0: from now). No member gets a fixed place
     * in a room here, so NORMAL lists nobody.
     */
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        List<ChatRoomMember> result = new ArrayList<>();
        if (type == MemberQueryType.GUEST) {
            List<ChatRoomMember> members = new ArrayList<>(room(roomId).members.values());
            Collections.reverse(members);
            for (ChatRoomMember member : members) {
                if ((time == 0 || member.getEnterTime() < time) && result.size() < limit) {
                    result.add(member);
                }
            }
        }
        return ResultFuture.success(result);
    }

    public synchronized InvocationFuture<List<Map.Entry<String, String>>> fetchQueue(String roomId) {
        List<Map.Entry<String, String>> entries = new ArrayList<>();
        for (Map.Entry<String, String> entry : room(roomId).queue.entrySet()) {
            entries.add(new AbstractMap.SimpleEntry<>(entry.getKey(), entry.getValue()));
        }
        return ResultFuture.success(entries);
    }

    /**
     * Sets a key of the room's queue; every member is told by a notification message.
     */
    public synchronized InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
        Room room = room(roomId);
        if (!room.members.containsKey(NIMClient.getCurrentAccount())) {
            return ResultFuture.failure(NOT_IN_ROOM);
        }
        putQueue(room, roomId, NIMClient.getCurrentAccount(), key, value, false);
        return ResultFuture.success(null);
    }

    /**
     * The app's back end sets a key of the room's queue, as through NIM's server API; every member
     * is told on the main thread, where the SDK delivers.
     */
    public synchronized void updateQueueFromServer(String roomId, String fromAccount, String key, String value) {
        putQueue(room(roomId), roomId, fromAccount, key, value, true);
    }

    /** The room's queue as the app's back end reads it through NIM's server API. */
    public synchronized Map<String, String> queueForServer(String roomId) {
        return new LinkedHashMap<>(room(roomId).queue);
    }

    private void putQueue(Room room, String roomId, String fromAccount, String key, String value, boolean post) {
        room.queue.put(key, value);
        for (String account : new ArrayList<>(room.members.keySet())) {
            ChatRoomMessage notification = new ChatRoomMessage(roomId, MsgTypeEnum.notification, fromAccount);
            notification.setDirect(MsgDirectionEnum.In);
            notification.setStatus(MsgStatusEnum.success);
            notification.setAttachment(new ChatRoomQueueChangeAttachment(key, value));
            Runnable tell = () -> ChatRoomServiceObserver.RECEIVE.notify(Collections.singletonList(notification));
            NIMClient.deliver(account, post ? () -> new android.os.Handler(android.os.Looper.getMainLooper()).post(tell) : tell);
        }
    }

    /**
     * Puts an account out of the room; its client hears of it with the extension.
     */
    public synchronized InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> extension) {
        Room room = room(roomId);
        if (!room.members.containsKey(NIMClient.getCurrentAccount())) {
            return ResultFuture.failure(NOT_IN_ROOM);
        }
        if (room.members.remove(account) == null) {
            return ResultFuture.failure(NOT_IN_ROOM);
        }
        ChatRoomKickOutEvent event = new ChatRoomKickOutEvent(roomId, extension);
        NIMClient.deliver(account, () -> ChatRoomServiceObserver.KICK_OUT.notify(event));
        return ResultFuture.success(null);
    }

    /**
     * Changes how the logged-in account shows in the room.
     */
    public synchronized InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean notify,
                                                                Map<String, Object> notifyExtension) {
        ChatRoomMember member = room(roomId).members.get(NIMClient.getCurrentAccount());
        if (member == null) {
            return ResultFuture.failure(NOT_IN_ROOM);
        }
        if (update.getNick() != null) {
            member.setNick(update.getNick());
        }
        if (update.getAvatar() != null) {
            member.setAvatar(update.getAvatar());
        }
        if (update.getExtension() != null) {
            member.setExtension(update.getExtension());
        }
        return ResultFuture.success(null);
    }

    /**
     * The app's back end makes a member of the room a manager (isAdd) or no longer one, as the room's
     * owner through NIM's server API; every member is told on the main thread by a notification
     * message that names the member. Nobody is told of an account that is not in the room.
     */
    public synchronized void markManagerFromServer(String roomId, String owner, String account, boolean isAdd) {
        Room room = room(roomId);
        ChatRoomMember me = room.members.get(owner);
        ChatRoomMember target = room.members.get(account);
        if (target == null) {
            return;
        }
        ChatRoomNotificationAttachment attachment = new ChatRoomNotificationAttachment(
                isAdd ? NotificationType.ChatRoomManagerAdd : NotificationType.ChatRoomManagerRemove, owner, me == null ? null : me.getNick(),
                new ArrayList<>(Collections.singletonList(target.getAccount())), new ArrayList<>(Collections.singletonList(target.getNick())));
        for (String member : new ArrayList<>(room.members.keySet())) {
            ChatRoomMessage notification = new ChatRoomMessage(roomId, MsgTypeEnum.notification, owner);
            notification.setDirect(MsgDirectionEnum.In);
            notification.setStatus(MsgStatusEnum.success);
            notification.setAttachment(attachment);
            NIMClient.deliver(member, () -> new android.os.Handler(android.os.Looper.getMainLooper())
                    .post(() -> ChatRoomServiceObserver.RECEIVE.notify(Collections.singletonList(notification))));
        }
    }
}
