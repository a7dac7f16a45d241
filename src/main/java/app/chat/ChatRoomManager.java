/*
 * Wraps the messaging SDK's chat room service for live rooms: entering (logging in first if
 * needed), leaving, sending text, image and custom command messages, paging history and looking up
 * one member. Every send path builds a ChatRoomMessage and passes it through sendMessage2, which
 * applies the history, remote-extension and anti-spam settings before handing it to the service.
 * Results arrive asynchronously through the SDK's RequestCallback and are turned into the app's
 * EnterCallback, InitCallback or DataCallback. Failure codes from the service are passed on, while
 * thrown exceptions become fixed codes. The member profile sent on entry and the login state come
 * from IMManager's current account.
 */
package app.chat;

import android.text.TextUtils;

import cn.lannenia.im.bean.ChatRoomMessageExtension;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.custom.IAttachmentBean;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.CustomChatRoomMessageConfig;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import app.chat.callback.AntiSpamHelper;
import app.chat.callback.InitCallback;
import app.chat.callback.MessageHelper;
import app.chat.callback.EnterCallback;
import app.chat.callback.RoomJoinResult;
import app.im.chat.util.log.file.AppLogger;
import app.core.common.DataCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomManager {
    /**
     * 进入直播间
     * @param sessionId 直播间id
     * @param avatar 头像
     * @param nick 昵称
     * @param extension 平台自定义字段
     * @param callback enterCallback
     */
    public static void enterRoom(final String sessionId, final String avatar, final String nick, final Map extension, final EnterCallback callback) {
        // Delegates unchanged; the raw Map is handed on as the Map<String, Object> that
        // enterChatRoom takes, so callers of this entry point get no compile-time check on value
        // types.
        enterChatRoom(sessionId, avatar, nick, extension, callback);
    }
    /**
     * 进入直播间
     * @param sessionId 直播间id
     * @param callback 回调
     */
    public static void enterChatRoom(String sessionId, String avatar, String nick, Map<String, Object> extension, final EnterCallback callback) {
        EnterChatRoomData data = new EnterChatRoomData(sessionId);
        // The member carries the account's own profile under "user", which the others' message rows
        // read (ChatRoomMessageWrapper), unless the caller gave one.
        Map<String, Object> member = extension != null ? new HashMap<>(extension) : new HashMap<>();
        // Skipped when no account is set, for example before IMManager.init; the member then
        // enters with only the caller's fields.
        if (!member.containsKey("user") && IMManager.getAccountInfo() != null) {
            // The "info" entry of buildExtension(false) is stored as text; if that entry is
            // absent, String.valueOf turns the null into the string "null".
            member.put("user", String.valueOf(IMManager.getAccountInfo().buildExtension(false).get("info")));
        }
        // The copy is attached, not the caller's map, so adding "user" never changes the map the
        // caller passed in.
        data.setExtension(member);
        data.setAvatar(avatar);
        data.setNick(nick);
        // Entry is asynchronous: this method returns at once, and the outcome is reported later
        // through the callbacks below.
        getChatRoomService().enterChatRoomEx(data, 1).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                if (callback != null) {
                    // The SDK's result is wrapped in RoomJoinResult before it reaches the caller.
                    callback.onSuccess(new RoomJoinResult(param));
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    // A thrown exception carries no service code, so it is reported as -1.
                    callback.onFailed(-1);
                }
            }
        });
    }

    /**
     * Enters at once when the SDK status is anything but UNLOGIN. Otherwise it logs in with
     * IMManager's current account and enters only after that login succeeds. A failed login is
     * reported as -1 rather than the login code, so the caller cannot tell it apart from an entry
     * exception.
     */
    public static void enterRoomAfterLogin(final String sessionId, final String avatar, final String nick, final Map<String, Object> extension, final EnterCallback callback) {
        if (!IMManager.isLoggedOut()) {
            enterChatRoom(sessionId, avatar, nick, extension, callback);
            return;
        }
        IMManager.loginIM(new InitCallback() {
            @Override
            public void onSuccess() {
                enterRoom(sessionId, avatar, nick, extension, callback);
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(-1);
                }
            }
        });
    }

    public static ChatRoomService getChatRoomService() {
        return NIMClient.getService(ChatRoomService.class);
    }

    /**
     * 退出直播间
     * @param sessionId 直播间id
     */
    public static void exitRoom(String sessionId) {
        getChatRoomService().exitChatRoom(sessionId);
    }

    /**
     * The SDK builder creates the text message, and sendMessage2 applies every shared setting step
     * to it.
     */
    public static ChatRoomMessageWrapper sendTextMessage(String sessionId, String content, boolean hasHistory, boolean enableAntispam, ChatRoomMessageExtension extension, final InitCallback callback) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(sessionId, content);
        return sendMessage2(message, hasHistory, enableAntispam, extension, callback);
    }

    public static ChatRoomMessageWrapper sendImageMessage(String sessionId, File file, boolean hasHistory, boolean enableAntispam, ChatRoomMessageExtension extension, final InitCallback callback) {
        // The file's own name is used as the image name; file must not be null, because getName is
        // called on it directly.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomImageMessage(sessionId, file, file.getName());
        return sendMessage2(message, hasHistory, enableAntispam, extension, callback);
    }

    /**
     * 发送消息
     * @param sessionId 直播间id
     * @param hintMsg 消息文本
     * @param attachmentBean 消息内容
     * @param hasHistory 是否存入云端
     * @param enableAntispam 是否启用反垃圾
     * @param extension 消息扩展字段
     * @param callback 回调
     * @return msg
     */
    public static ChatRoomMessageWrapper sendCustomMessage(String sessionId, String hintMsg, IAttachmentBean attachmentBean, boolean hasHistory, boolean enableAntispam, ChatRoomMessageExtension extension, final InitCallback callback) {
        // Same as sendCustomMessageTo with no target list, so no target accounts are set on the
        // message.
        return sendCustomMessageTo(sessionId, hintMsg, null, attachmentBean, hasHistory, enableAntispam, extension, callback);
    }

    public static ChatRoomMessageWrapper sendCustomMessageTo(String sessionId, String hintMsg, List<String> to, IAttachmentBean attachmentBean, boolean hasHistory, boolean enableAntispam, ChatRoomMessageExtension extension, final InitCallback callback) {
        ChatRoomMessage message = createCustomMessage(sessionId, hintMsg, attachmentBean);
        // A null list leaves the targets untouched; any non-null list, even an empty one, is set
        // as the target accounts.
        if (to != null) {
            message.setToAccounts(to);
        }
        return sendMessage2(message, hasHistory, enableAntispam, extension, callback);
    }

    /**
     * Applies the shared send settings, starts the send and returns a wrapper at once, before the
     * service answers; the callback reports the real outcome later. When hasHistory is false,
     * skipHistory is set, and enable switches anti-spam handling.
     */
    public static ChatRoomMessageWrapper sendMessage2(ChatRoomMessage message, boolean hasHistory, boolean enable, ChatRoomMessageExtension extension, final InitCallback callback) {
        CustomChatRoomMessageConfig config = new CustomChatRoomMessageConfig();
        config.skipHistory = !hasHistory;

        message.setChatRoomConfig(config);
        // The status is set to success before sending, so the returned wrapper already shows the
        // message as sent while the request is still pending.
        message.setStatus(MsgStatusEnum.success);
        if (extension != null) {
            // Existing remote fields are kept and the extension's fields are added to the same
            // map. When there is no map yet, a new one is started, so a message with no remote
            // fields ends up with only the extension's fields.
            Map<String, Object> map = message.getRemoteExtension();
            if (map == null) {
                map = new HashMap<>();
            }
            extension.putRemoteExtension(map);
            message.setRemoteExtension(map);
        }
        // The message is reassigned because applyAntiSpam returns the message to send; that
        // returned message is both sent and wrapped.
        message = AntiSpamHelper.applyAntiSpam(message, enable);

        getChatRoomService().sendMessage(message, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                AppLogger.info("send chatroom message success");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(int code) {
                AppLogger.log("send chatroom message failed:" + code);
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                AppLogger.log("send chatroom message failed:" + exception.getMessage());
                if (callback != null) {
                    // Exceptions are reported with the fixed code 1000, while service failures
                    // pass their own code.
                    callback.onFailed(1000);
                }
            }
        });
        return new ChatRoomMessageWrapper(message);
    }

    /**
     * 创建自定义消息
     */
    public static ChatRoomMessage createCustomMessage(String sessionId, String hintMsg, IAttachmentBean attachmentBean) {
        // MessageHelper converts the attachment bean to the command attachment form, and hintMsg
        // becomes the message's text content, kept apart from the attachment data.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(sessionId, MessageHelper.toCommandAttachment(attachmentBean));
        message.setContent(hintMsg);
        return message;
    }

    /**
     * Requests up to size room messages anchored at time and delivers them in reversed order. The
     * callback is held through a WeakReference, so the pending request does not keep it reachable;
     * if it has been collected by the time a result comes, that result is dropped.
     */
    public static void pullHistory(String sessionId, long time, int size, final DataCallback<List<ChatRoomMessage>> callback) {
        final WeakReference<DataCallback> ref = new WeakReference<>(callback);
        final InvocationFuture<List<ChatRoomMessage>> future = getChatRoomService().pullMessageHistory(sessionId, time, size);
        future.setCallback(new RequestCallback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> msgList) {
                // The future's callback is cleared first in every branch, so the SDK future no
                // longer refers to this listener.
                future.setCallback(null);
                if (ref.get() == null) {
                    return;
                }
                // A null list is treated as a failure, while an empty list still reaches
                // onSuccess.
                if (msgList == null) {
                    ref.get().onFail();
                } else {
                    try {
                        // The list is reversed in place, so [m3, m2, m1] as returned arrives as
                        // [m1, m2, m3]. Anything thrown here or by the caller's onSuccess is
                        // printed and swallowed, and onFail is not called.
                        Collections.reverse(msgList);
                        ref.get().onSuccess(msgList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                future.setCallback(null);
                if (ref.get() != null) {
                    ref.get().onFail();
                }
            }

            @Override
            public void onException(Throwable exception) {
                future.setCallback(null);
                if (ref.get() != null) {
                    ref.get().onFail();
                }
            }
        });
    }

    /**
     * Works like pullHistory, but returns only messages whose type is in msgTypeEnums and always
     * queries in the QUERY_OLD direction from time.
     */
    public static void pullHistoryByType(String sessionId, long time, int size, MsgTypeEnum[] msgTypeEnums, final DataCallback<List<ChatRoomMessage>> callback) {
        final WeakReference<DataCallback> ref = new WeakReference<>(callback);
        final InvocationFuture<List<ChatRoomMessage>> future = getChatRoomService().pullMessageHistoryExType(sessionId, time, size, QueryDirectionEnum.QUERY_OLD, msgTypeEnums);
        future.setCallback(new RequestCallback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> msgList) {
                future.setCallback(null);
                if (ref.get() == null) {
                    return;
                }
                if (msgList == null) {
                    ref.get().onFail();
                } else {
                    try {
                        Collections.reverse(msgList);
                        ref.get().onSuccess(msgList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                future.setCallback(null);
                if (ref.get() != null) {
                    ref.get().onFail();
                }
            }

            @Override
            public void onException(Throwable exception) {
                future.setCallback(null);
                if (ref.get() != null) {
                    ref.get().onFail();
                }
            }
        });
    }

    /**
     * Same query as pullHistoryByType, but the callback is held strongly, so the result is
     * delivered whenever the request completes. callback must not be null, because every branch
     * calls it directly.
     */
    public static void fetchHistoryByType(String sessionId, long time, int size, MsgTypeEnum[] msgTypeEnums, final DataCallback<List<ChatRoomMessage>> callback) {
        final InvocationFuture<List<ChatRoomMessage>> future = getChatRoomService().pullMessageHistoryExType(sessionId, time, size, QueryDirectionEnum.QUERY_OLD, msgTypeEnums);
        future.setCallback(new RequestCallback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> msgList) {
                future.setCallback(null);
                if (msgList == null) {
                    callback.onFail();
                } else {
                    try {
                        Collections.reverse(msgList);
                        callback.onSuccess(msgList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                future.setCallback(null);
                callback.onFail();
            }

            @Override
            public void onException(Throwable exception) {
                future.setCallback(null);
                callback.onFail();
            }
        });
    }


    /**
     * Looks up one account's member entry in the room. A null or empty room id or account fails at
     * once without a request. Otherwise only the first member returned is delivered, and a null or
     * empty result counts as a failure. callback must not be null.
     */
    public static void fetchMember(String roomId, String account, DataCallback<ChatRoomMember> callback) {
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(account)) {
            List<String> list = new ArrayList<>();
            list.add(account);
            getChatRoomService().fetchRoomMembersByIds(roomId, list).setCallback(new RequestCallback<List<ChatRoomMember>>() {
                @Override
                public void onSuccess(List<ChatRoomMember> param) {
                    if (param != null && param.size() > 0) {
                        callback.onSuccess(param.get(0));
                    } else {
                        callback.onFail();
                    }
                }

                @Override
                public void onFailed(int code) {
                    callback.onFail();
                }

                @Override
                public void onException(Throwable exception) {
                    callback.onFail();
                }
            });
        } else {
            callback.onFail();
        }
    }
}
