/*
 * Implements the voice room on the NIM chat-room service and the NERtc engine. Seats live as
 * seat_N entries in the chat-room queue. Messages from the room and the world chat room arrive
 * through one observer and are routed by session id. Hosts, managers and seated users talk in the
 * RTC channel. The local seat table, the user's own seat and the channel state are fields shared
 * by the NIM callbacks, the RTC callback and the public methods. Seat work is split between
 * AnchorImpl and AudienceImpl by the role passed to enterRoom, and destroy undoes init.
 */
package cn.lannenia.im.voiceroom.model.impl;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioMixingOption;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser;
import cn.lannenia.im.voiceroom.model.ISeatOperation;
import cn.lannenia.im.voiceroom.model.VoiceRoomInfo;
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat;
import cn.lannenia.im.voiceroom.model.VoiceRoomUser;
import cn.lannenia.im.voiceroom.model.NERtcVoiceRoomDef;

/**
 * 语音房实现：聊天室队列保存麦位，聊天室消息为房间消息，麦上用户（主播、管理员）加入 NERtc 频道说话，
 * 其他人听拉流（由 VoiceRoomManager 播放）。
 */
public class NERtcVoiceRoomImpl extends NERtcVoiceRoomInner {
    public static final String TAG = "NERtcVoiceRoomImpl";
    /**
     * Seat indexes run from 0 to 8. fetchQueue returns exactly this many seats and drops queue
     * seats whose index falls outside that range.
     */
    private static final int SEAT_COUNT = 9;
    private static final int MEMBER_PAGE_SIZE = 20;

    private final Context context;
    /**
     * Set by init, which must run before anything that reports through this callback.
     */
    private NERtcVoiceRoomDef.RoomCallback roomCallback;
    private ISeatOperation seatOperation;
    /**
     * Created in init and used to move the local user into the RTC channel (toRTC) and back out
     * (toCDN).
     */
    private PushTypeSwitcherImpl pushTypeSwitcher;
    private final AnchorImpl anchor;
    private final AudienceImpl audience;
    private VoiceRoomInfo voiceRoomInfo;
    private VoiceRoomUser user;
    /**
     * The local seat table. initSeats replaces its contents and updateSeat edits it by index.
     * getSeats returns this live list.
     */
    private final List<VoiceRoomSeat> seats = new ArrayList<>();
    /** The queue's other entries (the blind-date phase and choices) as last fetched. */
    private final List<Map.Entry<String, String>> queueEntries = new ArrayList<>();
    /**
     * The user's seat while they are on one, and null otherwise. updateSeat uses null to decide
     * that an on-seat update means entering.
     */
    private VoiceRoomSeat mySeat;
    /**
     * Turns true only when onJoinChannel reports result 0, and false on leaving. It gates
     * exitRTCChannel, muting and stopping the audio mix.
     */
    private boolean inChannel;
    /**
     * Set with anchorRole from enterRoom's roomState (2 and 1); setManager changes it later. While
     * either flag is set, leaving a seat keeps the user in the channel.
     */
    private boolean manager;
    private boolean anchorRole;
    /**
     * The last requested microphone mute, recorded even when the user is not in the channel.
     */
    private boolean localAudioMute;
    /**
     * The world chat room's id as a string, or null. onMessages sends its messages to the world
     * callbacks.
     */
    private String worldChatRoomId;
    /**
     * Members loaded so far for each list. The last member's enter time is the paging cursor in
     * fetchMembers.
     */
    private final List<ChatRoomMember> guestMembers = new ArrayList<>();
    private final List<ChatRoomMember> normalMembers = new ArrayList<>();

    /**
     * This observer and the next two are registered in init and unregistered in destroy with the
     * same instances.
     */
    private final Observer<List<ChatRoomMessage>> messageObserver = this::onMessages;
    private final Observer<ChatRoomKickOutEvent> kickOutObserver = event -> {
        // Kick-outs from other chat rooms, including the world room, are ignored. The reason
        // passed on is the extension's reason value as text, or null when it is absent.
        if (voiceRoomInfo != null && TextUtils.equals(event.getRoomId(), voiceRoomInfo.getChatRoomId())) {
            Map<String, Object> extension = event.getExtension();
            Object reason = extension == null ? null : extension.get("reason");
            roomCallback.onKickOut(reason == null ? null : reason.toString());
        }
    };
    private final Observer<CustomNotification> notificationObserver = notification -> {
        // Every custom notification is offered to SeatCommands.parseInvite. Only a non-null
        // inviter reaches seatOperation, and only once init has set one.
        VoiceRoomUser inviter = SeatCommands.parseInvite(notification);
        if (inviter != null && seatOperation != null) {
            seatOperation.onInviteSeat(inviter);
        }
    };

    private final NERtcCallbackExImpl rtcCallback = new NERtcCallbackExImpl() {
        @Override
        public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
            // Any non-zero result is a failure code. It is passed on unchanged and leaves
            // inChannel false.
            inChannel = result == 0;
            roomCallback.onEnterChannelRoom(result == 0, result);
        }

        @Override
        public void onLeaveChannel(int result) {
            // inChannel is cleared whatever the result, and the result code is forwarded to
            // onLeaveRoom.
            inChannel = false;
            roomCallback.onLeaveRoom(result);
        }

        @Override
        public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] audioVolumes, int totalVolume) {
            // Each remote speaker's level is reported by uid. The mixed total is then reported
            // once per indication, even when the array is null.
            if (audioVolumes != null) {
                for (NERtcAudioVolumeInfo info : audioVolumes) {
                    roomCallback.setSeatVolume(info.uid, info.volume);
                }
            }
            roomCallback.onSeatVolume(totalVolume);
        }

        @Override
        public void onLocalAudioVolumeIndication(int volume) {
            // The local level is reported under the user's own uid, through the same setSeatVolume
            // path as remote speakers. It is skipped until initRoom sets the user.
            if (user != null) {
                roomCallback.setSeatVolume(user.uid, volume);
            }
        }
    };

    /**
     * Only stores the context and builds the two role helpers. Nothing talks to NIM or NERtc until
     * init runs.
     */
    public NERtcVoiceRoomImpl(Context context) {
        this.context = context;
        this.anchor = new AnchorImpl(this);
        this.audience = new AudienceImpl(this);
    }

    private ChatRoomService chatRoomService() {
        return NIMClient.getService(ChatRoomService.class);
    }

    /**
     * Null before initRoom, and NIM calls made before then receive a null room id.
     */
    private String roomId() {
        return voiceRoomInfo == null ? null : voiceRoomInfo.getChatRoomId();
    }

    @Override
    public void init(String appKey, NERtcVoiceRoomDef.RoomCallback callback, ISeatOperation seatOperation) {
        // Stores the callback and the seat handler, and shares the handler with both role helpers
        // before anything can report through them.
        this.roomCallback = callback;
        this.seatOperation = seatOperation;
        anchor.setSeatOperationCallback(seatOperation);
        audience.setSeatOperationCallback(seatOperation);
        NERtcEx engine = NERtcEx.getInstance();
        // An engine init failure is swallowed. pushTypeSwitcher and the observers are still set up
        // on the same engine.
        try {
            engine.init(context, appKey, rtcCallback, new NERtcOption());
        } catch (Exception e) {
            // 引擎初始化失败时只能听拉流
        }
        pushTypeSwitcher = new PushTypeSwitcherImpl(context, engine);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, true);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, true);
    }

    @Override
    public void initRoom(VoiceRoomInfo info, VoiceRoomUser user) {
        // Both role helpers get the same info and user. This must run before enterRoom, which
        // reads the room id and the user from these fields.
        this.voiceRoomInfo = info;
        this.user = user;
        anchor.initRoom(info, user);
        audience.initRoom(info, user);
    }

    @Override
    public VoiceRoomInfo getVoiceRoomInfo() {
        return voiceRoomInfo;
    }

    @Override
    public void enterRoom(int roomState, boolean isCreate) {
        // Only 1 sets anchorRole and only 2 sets manager. Any other value, such as -1, enters as a
        // listener with both flags false.
        anchorRole = roomState == 1;
        manager = roomState == 2;
        EnterChatRoomData data = new EnterChatRoomData(roomId());
        // Without a user, the chat room is entered with no nick, avatar or extension.
        if (user != null) {
            data.setNick(user.nick);
            data.setAvatar(user.avatar);
            // The member extension is the IMExtension turned into a map. onManagerChange and
            // fetchMembers later parse it back for uid and profile fields.
            data.setExtension(extensionOf(new IMExtension(user, false)));
        }
        chatRoomService().enterChatRoomEx(data, 1).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // On success the steps run in this order: the audience helper gets the result
                // first, then the caller is told, then seats and history load, and finally hosts
                // or managers join the channel.
                audience.enterRoom(result);
                roomCallback.onEnterIMChatRoom(true, 0);
                if (result.getRoomInfo() != null) {
                    roomCallback.onOnlineUserCount(result.getRoomInfo().getOnlineUserCount(), true);
                }
                // notify is true here, so once fetched, the seats and any stored non-seat queue
                // entries reach the caller.
                initSeats(false, true);
                pullHistory(roomId(), false);
                if (anchorRole || manager) {
                    // Entering as host or manager joins with the microphone open, whereas
                    // setManager joins muted.
                    joinChannel(false);
                }
            }

            @Override
            public void onFailed(int code) {
                roomCallback.onEnterIMChatRoom(false, code);
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions are reported as code -1.
                roomCallback.onEnterIMChatRoom(false, -1);
            }
        });
    }

    private void pullHistory(String chatRoomId, boolean world) {
        // A null id, as before initRoom, loads nothing.
        if (chatRoomId == null) {
            return;
        }
        // Requests up to 50 messages older than now. The world flag only chooses which history
        // callback receives them; failures below are ignored.
        chatRoomService().pullMessageHistory(chatRoomId, System.currentTimeMillis(), 50)
                .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> messages) {
                        List<IMessageWrapper> history = new ArrayList<>();
                        if (messages != null) {
                            for (ChatRoomMessage message : messages) {
                                history.add(new ChatRoomMessageWrapper(message));
                            }
                        }
                        // 历史消息按时间从旧到新
                        Collections.reverse(history);
                        if (world) {
                            roomCallback.onReceiveHistoryWorldMessage(history);
                        } else {
                            roomCallback.onReceiveHistoryMessage(history);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private void onMessages(List<ChatRoomMessage> messages) {
        // Batches that arrive before init, while roomCallback is null, are dropped.
        if (messages == null || roomCallback == null) {
            return;
        }
        for (ChatRoomMessage message : messages) {
            String sessionId = message.getSessionId();
            // Queue and notification attachments are handled only for the current room; from the
            // world room they are dropped. Plain messages go to the room or the world callback by
            // session id, and messages from any other chat room are ignored.
            if (message.getAttachment() instanceof ChatRoomQueueChangeAttachment) {
                if (TextUtils.equals(sessionId, roomId())) {
                    onQueueChange((ChatRoomQueueChangeAttachment) message.getAttachment());
                }
            } else if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                if (TextUtils.equals(sessionId, roomId())) {
                    onManagerChange((ChatRoomNotificationAttachment) message.getAttachment());
                }
            } else if (TextUtils.equals(sessionId, roomId())) {
                roomCallback.onReceiveMessage(new ChatRoomMessageWrapper(message));
            } else if (TextUtils.equals(sessionId, worldChatRoomId)) {
                roomCallback.onReceiveWorldMessage(new ChatRoomMessageWrapper(message));
            }
        }
    }

    private void onQueueChange(ChatRoomQueueChangeAttachment attachment) {
        String key = attachment.getKey();
        String content = attachment.getContent();
        // Seat keys update the local table and notify the caller, but a seat key with null content
        // is ignored. Other keys go straight to dealQueueChange and leave queueEntries alone,
        // since only fetchQueue refills it.
        if (key == null) {
            return;
        }
        if (key.startsWith("seat_")) {
            if (content != null) {
                updateSeat(VoiceRoomSeat.fromJson(content), true);
            }
        } else {
            roomCallback.dealQueueChange(new AbstractMap.SimpleEntry<>(key, content));
        }
    }

    /**
     * 管理员变化：被设为或取消管理员的成员（其扩展里是用户信息）
     */
    private void onManagerChange(ChatRoomNotificationAttachment attachment) {
        // Only manager add and remove notifications pass. Every other type returns before any
        // fetch.
        boolean add = attachment.getType() == NotificationType.ChatRoomManagerAdd;
        if (!add && attachment.getType() != NotificationType.ChatRoomManagerRemove) {
            return;
        }
        // The notification carries only target account ids, so the members are fetched to get
        // their nick, avatar and extension uid.
        chatRoomService().fetchRoomMembersByIds(roomId(), attachment.getTargets()).setCallback(new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> members) {
                for (ChatRoomMember member : members) {
                    IMExtension extension = new IMExtension();
                    if (member.getExtension() != null) {
                        extension.parserMap(new HashMap<>(member.getExtension()));
                    }
                    if (add) {
                        roomCallback.onChatRoomManagerAdd(member.getNick(), extension.uid, member.getAccount(), member.getAvatar());
                    } else {
                        roomCallback.onChatRoomManagerRemove(member.getNick(), extension.uid, member.getAccount(), member.getAvatar());
                    }
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /** The room ended (toEnd: its host closed it) or left: the chat room is left too. */
    @Override
    public void leaveRoom(boolean toEnd, boolean leaveRoom) {
        // onStartLeaveChannel is reported even when the user is not in the channel; in that case
        // exitRTCChannel does nothing.
        roomCallback.onStartLeaveChannel();
        exitRTCChannel();
        if (leaveRoom || toEnd) {
            exitChatRoom();
        }
    }

    /** Leaves the room's chat room and the world chat room that entering the room joined. */
    public void exitChatRoom() {
        if (roomId() != null) {
            // onLeaveChatRoom(true) is reported right after the exit call, without waiting for any
            // result.
            chatRoomService().exitChatRoom(roomId());
            roomCallback.onLeaveChatRoom(true);
        }
        // Clearing the world id stops onMessages from routing anything to the world callbacks.
        if (worldChatRoomId != null) {
            chatRoomService().exitChatRoom(worldChatRoomId);
            worldChatRoomId = null;
        }
    }

    public void exitRTCChannel() {
        // Does nothing unless in the channel. The flag is cleared before toCDN, so a second call
        // cannot repeat the switch.
        if (inChannel) {
            inChannel = false;
            pushTypeSwitcher.toCDN();
        }
    }

    @Override
    public void joinWorldChatRoom(long worldChatRoomId) {
        // Zero or negative ids are ignored, and any previous world room stays as it was.
        if (worldChatRoomId <= 0) {
            return;
        }
        String id = String.valueOf(worldChatRoomId);
        // The id is stored before the entry result arrives, so world messages are routed at once.
        // History is loaded only after a successful entry.
        this.worldChatRoomId = id;
        chatRoomService().enterChatRoomEx(new EnterChatRoomData(id), 1).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                pullHistory(id, true);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    @Override
    public void exitWorldChatRoom(long worldChatRoomId) {
        // The stored world id is cleared even when the passed id is not positive.
        if (worldChatRoomId > 0) {
            chatRoomService().exitChatRoom(String.valueOf(worldChatRoomId));
        }
        this.worldChatRoomId = null;
    }

    @Override
    public void joinChannel(boolean mute) {
        // Skipped while already in the channel or before initRoom. inChannel turns true only
        // later, in onJoinChannel.
        if (inChannel || voiceRoomInfo == null || user == null) {
            return;
        }
        roomCallback.onStartJoinChannel();
        localAudioMute = mute;
        // A non-zero return is reported at once as a failed channel entry. A zero return means the
        // outcome arrives later through onJoinChannel.
        int result = pushTypeSwitcher.toRTC(voiceRoomInfo, user, mute);
        if (result != 0) {
            roomCallback.onEnterChannelRoom(false, result);
        }
    }

    @Override
    public void initSeats(boolean fromReconnection, boolean notify) {
        // The anchor helper takes the seats when the user entered as host, and the audience helper
        // otherwise. Fetch failures leave the table unchanged and are not reported.
        fetchQueue(new RequestCallback<List<VoiceRoomSeat>>() {
            @Override
            public void onSuccess(List<VoiceRoomSeat> list) {
                // The table is replaced in place, so a list earlier returned by getSeats sees the
                // new seats.
                seats.clear();
                seats.addAll(list);
                if (anchorRole) {
                    anchor.initSeats(list, fromReconnection);
                } else {
                    audience.initSeats(list, fromReconnection);
                }
                if (notify) {
                    roomCallback.onUpdateSeats(seats);
                    // A copy of queueEntries is iterated, so the loop is unaffected if the list
                    // changes while the callbacks run.
                    for (Map.Entry<String, String> entry : new ArrayList<>(queueEntries)) {
                        roomCallback.dealQueueChange(entry); // one entering mid-round gets them as they changed
                    }
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    @Override
    public void fetchQueue(RequestCallback<List<VoiceRoomSeat>> callback) {
        chatRoomService().fetchQueue(roomId()).setCallback(new RequestCallback<List<Map.Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Map.Entry<String, String>> entries) {
                // Seats are slotted by the index inside their JSON, not by the key, and a later
                // entry with the same index replaces an earlier one. For example, a queue holding
                // only seat_3 yields nine seats: index 3 from the queue, and 0–2 and 4–8 as new
                // STATUS_INIT seats.
                VoiceRoomSeat[] byIndex = new VoiceRoomSeat[SEAT_COUNT];
                // Non-seat entries are cleared and then refilled from this fetch, even when the
                // caller ignores the seats.
                queueEntries.clear();
                if (entries != null) {
                    for (Map.Entry<String, String> entry : entries) {
                        if (entry.getKey().startsWith("seat_")) {
                            VoiceRoomSeat seat = VoiceRoomSeat.fromJson(entry.getValue());
                            if (seat.index >= 0 && seat.index < SEAT_COUNT) {
                                byIndex[seat.index] = seat;
                            }
                        } else {
                            queueEntries.add(entry);
                        }
                    }
                }
                List<VoiceRoomSeat> list = new ArrayList<>();
                for (int i = 0; i < SEAT_COUNT; i++) {
                    list.add(byIndex[i] != null ? byIndex[i] : new VoiceRoomSeat(i));
                }
                callback.onSuccess(list);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    @Override
    public void sendQueueUpdate(String key, String value, RequestCallback<Void> callback) {
        chatRoomService().updateQueue(roomId(), key, value).setCallback(callback);
    }

    @Override
    public void sendQueueUpdateList(Map<String, String> map, RequestCallback<Void> callback) {
        // Issues one queue write per entry, all sharing one callback. Success is reported once,
        // after every write has succeeded, while the first failure or exception is reported and
        // later results ignored. With three entries, success, failure, success reports only the
        // failure. An empty map issues no writes and never calls callback.
        final int[] pending = {map.size()};
        final boolean[] reported = {false};
        RequestCallback<Void> once = new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // pending goes down only on success, and reported keeps a success from following a
                // reported failure.
                if (--pending[0] == 0 && !reported[0]) {
                    reported[0] = true;
                    if (callback != null) {
                        callback.onSuccess(param);
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                if (!reported[0]) {
                    reported[0] = true;
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (!reported[0]) {
                    reported[0] = true;
                    if (callback != null) {
                        callback.onException(exception);
                    }
                }
            }
        };
        for (Map.Entry<String, String> entry : map.entrySet()) {
            chatRoomService().updateQueue(roomId(), entry.getKey(), entry.getValue()).setCallback(once);
        }
    }

    @Override
    public void fetchMembersGuestList(int index, RequestCallback<List<VoiceSeatWaitUser>> callback) {
        // The guest and normal lists keep separate cursors, so paging one does not disturb the
        // other.
        fetchMembers(MemberQueryType.GUEST, guestMembers, index, callback);
    }

    @Override
    public void fetchMembersNormalList(int index, RequestCallback<List<VoiceSeatWaitUser>> callback) {
        fetchMembers(MemberQueryType.NORMAL, normalMembers, index, callback);
    }

    /**
     * index 为 1（调用方的第一页）时从头取，否则从上一页的最后一人接着取
     */
    private void fetchMembers(MemberQueryType type, List<ChatRoomMember> loaded, int index,
                              RequestCallback<List<VoiceSeatWaitUser>> callback) {
        // Only the value 1 is special; 2 and 7 both continue from the cursor, so pages have to be
        // requested in sequence.
        if (index == 1) {
            loaded.clear();
        }
        // The cursor is the enter time of the last loaded member, or 0 for the first page.
        long time = loaded.isEmpty() ? 0 : loaded.get(loaded.size() - 1).getEnterTime();
        chatRoomService().fetchRoomMembers(roomId(), type, time, MEMBER_PAGE_SIZE)
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> members) {
                        List<VoiceSeatWaitUser> users = new ArrayList<>();
                        for (ChatRoomMember member : members) {
                            // Members are appended before conversion, so the first argument below
                            // is each member's running position across pages. For example, the
                            // first member of the second page is 21 when the first page held 20.
                            loaded.add(member);
                            // Uid, ad, tags and gender come from the member's extension map. A
                            // member without one gets IMExtension's defaults.
                            IMExtension extension = new IMExtension();
                            if (member.getExtension() != null) {
                                extension.parserMap(new HashMap<>(member.getExtension()));
                            }
                            users.add(new VoiceSeatWaitUser(loaded.size(), extension.uid, member.getAvatar(),
                                    extension.ad, 0, extension.tags, member.getNick(), extension.gender,
                                    member.getAccount(), false, ""));
                        }
                        callback.onSuccess(users);
                    }

                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callback.onException(exception);
                    }
                });
    }

    @Override
    public void inviteSeat(VoiceRoomUser operator, String targetAccid, RequestCallback<Void> callback) {
        // Invites and kicks go to the anchor helper whatever role was entered.
        anchor.inviteSeat(operator, targetAccid, callback);
    }

    @Override
    public void kickMember(String accid, String messageExt, RequestCallback<Void> callback) {
        anchor.kickMember(accid, messageExt, callback);
    }

    @Override
    public InvocationFuture<Void> updateNERtcRoomRole(IMExtension extension) {
        // Sends the given IMExtension, converted to a map, as the local member's extension in the
        // current room.
        ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
        update.setExtension(extensionOf(extension));
        return chatRoomService().updateMyRoomRole(roomId(), update, false, null);
    }

    private static Map<String, Object> extensionOf(IMExtension extension) {
        // Round-trips through JSON text. Gson's untyped map parsing turns JSON numbers into
        // Double, so integer fields arrive as values such as 12.0.
        return new Gson().<Map<String, Object>>fromJson(extension.format2JSONObject(false).toString(), Map.class);
    }

    @Override
    public List<VoiceRoomSeat> getSeats() {
        // Returns the live list, not a copy, so later updateSeat and initSeats changes show
        // through it.
        return seats;
    }

    @Override
    public VoiceRoomSeat getMySeat() {
        return mySeat;
    }

    @Override
    public void setMySeat(VoiceRoomSeat seat) {
        this.mySeat = seat;
    }

    @Override
    public VoiceRoomSeat getSeat(int index) {
        // A linear search by seat index. It returns null when no seat has that index, for example
        // before the first fetch.
        for (VoiceRoomSeat seat : seats) {
            if (seat.index == index) {
                return seat;
            }
        }
        return null;
    }

    /**
     * 第一个空麦位（0 号为主持麦，不在其中）；force 时被禁麦的空麦位也算
     */
    @Override
    public VoiceRoomSeat getFirstEmptySeat(boolean force) {
        // Seats are scanned in table order. For example, with seat 1 at STATUS_FORBID and seat 2
        // at STATUS_INIT, both without a user, force false returns seat 2 and force true returns
        // seat 1.
        for (VoiceRoomSeat seat : seats) {
            if (seat.index > 0 && seat.user == null && (seat.status == VoiceRoomSeat.STATUS_INIT
                    || force && seat.status == VoiceRoomSeat.STATUS_FORBID)) {
                return seat;
            }
        }
        return null;
    }

    @Override
    public boolean setManager(boolean manager) {
        // Returns false and does nothing when the flag is unchanged; otherwise it acts and returns
        // true.
        if (this.manager == manager) {
            return false;
        }
        this.manager = manager;
        if (manager) {
            // A new manager joins the channel muted. A removed manager leaves it only when mySeat
            // is null, and this branch does not look at anchorRole.
            joinChannel(true);
        } else if (mySeat == null) {
            exitRTCChannel();
        }
        return true;
    }

    @Override
    public boolean isLocalAudioMute() {
        return localAudioMute;
    }

    @Override
    public void muteRecordDevice(boolean mute) {
        // The flag is kept even outside the channel, but the engine is told only while inChannel
        // is true.
        localAudioMute = mute;
        if (inChannel) {
            pushTypeSwitcher.mute(mute);
        }
    }

    @Override
    public void muteRoomAudio(boolean mute) {
        if (inChannel) {
            // Mutes playback of the whole room through the engine, and only while in the channel.
            NERtcEx.getInstance().setPlayoutDeviceMute(mute);
        }
    }

    /**
     * 伴音：MusicPlayer's commands on the engine (1 play the bundle's url at its volume, 2 pause,
     * 3 resume, 5 the volume in arg1).
     */
    @Override
    public void audioMixingControl(Message message) {
        NERtcEx engine = NERtcEx.getInstance();
        // Any other what value, including 4, does nothing. Unlike stopAudioMixing, this method
        // does not check inChannel.
        switch (message.what) {
            case 1:
                NERtcCreateAudioMixingOption option = new NERtcCreateAudioMixingOption();
                option.path = message.getData().getString("url");
                // The bundle's volume sets both the sent and the locally played mixing volume.
                option.sendVolume = option.playbackVolume = message.getData().getInt("volume");
                engine.startAudioMixing(option);
                break;
            case 2:
                engine.pauseAudioMixing();
                break;
            case 3:
                engine.resumeAudioMixing();
                break;
            case 5:
                engine.setAudioMixingSendVolume(message.arg1);
                engine.setAudioMixingPlaybackVolume(message.arg1);
                break;
        }
    }

    @Override
    public void stopAudioMixing() {
        if (inChannel) {
            NERtcEx.getInstance().stopAudioMixing();
        }
    }

    /**
     * 麦位变化：更新本地麦位表，自己的麦位上下麦时进出音频频道
     */
    @Override
    public void updateSeat(VoiceRoomSeat seat, boolean callback) {
        // The new seat takes the old one's list position, or is appended when its index is new.
        VoiceRoomSeat previous = getSeat(seat.index);
        if (previous != null) {
            seats.set(seats.indexOf(previous), seat);
        } else {
            seats.add(seat);
        }
        String myAccount = user == null ? null : user.accid;
        // wasMine looks at the old seat's user, while isMine needs the new seat to be both the
        // user's and on. For example, on seat 3, an update closing seat 3 with no user gives
        // isMine false and wasMine true. seatChange then runs, and since the seat is closed,
        // onSeatClosed follows.
        boolean wasMine = previous != null && previous.isSameAccount(myAccount);
        boolean isMine = seat.isSameAccount(myAccount) && seat.isOn();
        if (isMine) {
            // Entering is judged by mySeat alone. Only then is the channel joined with the seat's
            // mute state and onEnterSeat fired.
            boolean entered = mySeat == null;
            mySeat = seat;
            if (entered) {
                joinChannel(seat.isMuteLocal());
                seatOperation.onEnterSeat(seat, true);
            } else if (previous.isMute() != seat.isMute()) {
                // Later updates of the user's seat report only a change in the mute set by the
                // host or a manager.
                seatOperation.onSeatMuted(seat.isMute());
            }
            // Every update of the user's seat reapplies the microphone state, so either the user's
            // own close or a host mute silences it.
            muteRecordDevice(seat.isMuteLocal());
            seatOperation.onMuteLocalAudio(seat.isMuteLocal());
        } else if (wasMine || mySeat != null && mySeat.index == seat.index) {
            seatChange(seat, false);
        }
        // The caller is told only after local state and the channel are updated, and always with
        // reason false.
        if (callback) {
            roomCallback.onUpdateSeat(seat, previous, false);
        }
    }

    /**
     * 自己离开麦位
     */
    public void seatChange(VoiceRoomSeat seat, boolean join) {
        // With join true, this only runs the full updateSeat with a caller notification.
        if (join) {
            updateSeat(seat, true);
            return;
        }
        mySeat = null;
        // Hosts and managers stay in the channel after leaving a seat, while others leave it
        // through exitRTCChannel.
        if (!anchorRole && !manager) {
            exitRTCChannel();
        }
        seatOperation.onLeaveSeat(seat, true);
        // onSeatClosed follows onLeaveSeat only when the seat's status is STATUS_CLOSE.
        if (seat.isCLose()) {
            seatOperation.onSeatClosed();
        }
    }

    @Override
    public void sendSeatEvent(VoiceRoomSeat seat, boolean join) {
        // Writes the seat's JSON under its key with no result callback; join is not used.
        sendQueueUpdate(seat.getKey(), seat.toJsonString(), null);
    }

    @Override
    public void sendMuteEvent(VoiceRoomSeat newMySeat) {
        // The same queue write as sendSeatEvent, keyed by the new seat's index.
        sendQueueUpdate(newMySeat.getKey(), newMySeat.toJsonString(), null);
    }

    @Override
    protected void destroy() {
        // Undoes init: the observers are removed with the instances registered there, the channel
        // is left if joined, and the engine is released, so the engine needs init again before
        // reuse.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, false);
        exitRTCChannel();
        NERtcEx.getInstance().release();
    }
}
