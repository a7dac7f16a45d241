/*
 * Static helpers around the NIM SDK for one-to-one chat. They build text, audio, image, tip and
 * custom messages and send them, and they wrap blacklist, history, unread-count and user-info
 * calls. Builders stamp the current account's extension map onto a message when account info
 * exists, and they pick a CustomMessageConfig that decides push, unread, history and roaming
 * behaviour. The send path runs in three steps: attachPushInfo adds push text and payload,
 * AntiSpamHelper adds the anti-spam option, then the SDK sends. The send callback writes the final
 * success or fail status back to the local store. Failures are logged, and one send variant also
 * reports errors and notifies a callback for two codes.
 */
package app.chat.callback;

import android.content.Intent;
import android.text.TextUtils;

import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CustomAttachParser;
import cn.lannenia.im.custom.IAttachmentBean;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.App;
import app.im.chat.util.log.file.AppLogger;
import app.core.common.JsonObjectBuilder;
import app.core.common.json.JsonUtils;
import core.app.common.log.EventLogger;

import app.chat.IMAccount;
import app.chat.IMManager;
import app.log.chat.ChatLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHelper {

    /**
     * Delegates with a null extension map. The message then carries only the account extension,
     * when account info exists.
     */
    public static IMMessage createTextMessage(String sessionId, String content,
                                              SessionTypeEnum sessionType) {
        return createTextMessage(sessionId, content, null, sessionType);
    }

    /**
     * A null or empty account skips the SDK call, and callback is then never invoked.
     */
    public static void removeFromBlackList2(String account, RequestCallback<Void> callback) {
        if (!TextUtils.isEmpty(account)) {
            NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(callback);
        }
    }

    /**
     * Returns false for a null or empty account without asking the SDK.
     */
    public static boolean isInBlackList2(String account) {
        if (!TextUtils.isEmpty(account)) {
            return NIMClient.getService(FriendService.class).isInBlackList(account);
        }
        return false;
    }

    public static void addToBlackList2(String account) {
        if (!TextUtils.isEmpty(account)) {
            NIMClient.getService(FriendService.class).addToBlackList(account);
        }
    }

    public static void clearServerHistory2(String account) {
        if (!TextUtils.isEmpty(account)) {
            IMManager.getMsgService().clearServerHistory(account, true);
        }
    }

    /**
     * Always deletes the contact as a P2P session.
     */
    public static void deleteRecentContact(String account) {
        if (!TextUtils.isEmpty(account)) {
            IMManager.getMsgService().deleteRecentContact2(account, SessionTypeEnum.P2P);
        }
    }

    public static void deleteChattingHistory2(IMMessage message) {
        if (message != null) {
            IMManager.getMsgService().deleteChattingHistory(message);
        }
    }

    /**
     * Unlike the blacklist wrappers, this passes the account to the SDK without an empty check.
     */
    public static NimUserInfo getUserInfo2(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    public static int getTotalUnreadCount2() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }


    public static void saveMessageToLocal(IMMessage message, boolean skipNotify, long msgTime) {
        IMManager.getMsgService().saveMessageToLocalEx(message, skipNotify, msgTime);
    }

    /**
     * Tip messages are always P2P and are marked success at build time. They use the roaming
     * config: no push, unread count or history, with roaming and self-sync on. exMap, when given,
     * becomes the whole extension; no account fields are added.
     */
    public static IMMessage createTipMessage(String sessionId, String tipText, Map<String, Object> exMap) {
        IMMessage imMessage = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);
        imMessage.setContent(tipText);
        if (exMap != null) {
            imMessage.setRemoteExtension(exMap);
        }
        imMessage.setConfig(createRoamingConfig());
        imMessage.setStatus(MsgStatusEnum.success);
        return imMessage;
    }

    /**
     * The single uuid is wrapped in a one-element list for the SDK's list query, and the callback
     * receives the list result.
     */
    public static void queryMessagesByUuid(final String uuid, RequestCallback<List<IMMessage>> callback) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(uuid);
        NIMClient.getService(MsgService.class).queryMessageListByUuid(arrayList)
                .setCallback(callback);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process for the
     * action "message_count_change" get it.
     */
    public static void notifyMessageCountChanged() {
        Intent intent = new Intent("message_count_change");
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
    }

    public static IMMessage createTextMessage(String sessionId, String content,
                                              Map<String, Object> exMap,
                                              SessionTypeEnum sessionType) {
        IMMessage imMessage = MessageBuilder.createTextMessage(sessionId, sessionType, content);
        // Applies when no account info exists; the merged map below replaces it otherwise.
        if (exMap != null) {
            imMessage.setRemoteExtension(exMap);
        }
        // Status starts as success; the send callbacks in sendP2PMessage later overwrite it with
        // the real outcome.
        imMessage.setStatus(MsgStatusEnum.success);
        IMAccount account = IMManager.getAccountInfo();
        if (account != null) {
            // When account info exists, exMap is merged after the account fields, so its keys
            // override them.
            Map<String, Object> extension = account.buildExtension(true);
            if (exMap != null) {
                extension.putAll(exMap);
            }
            imMessage.setRemoteExtension(extension);
        }
        // A null subType never ends with "Command", so this is a config with every flag at its SDK
        // default.
        imMessage.setConfig(buildCustomMessageConfig(null));
        return imMessage;
    }

    /**
     * Unlike the text and custom builders, no status is set here, and only the account extension
     * is attached.
     */
    public static IMMessage createAudioMessage(String sessionId, File filePath, long duration, SessionTypeEnum sessionType) {
        IMMessage imMessage = MessageBuilder.createAudioMessage(sessionId, sessionType, filePath, duration);
        IMAccount account = IMManager.getAccountInfo();
        if (account != null) {
            imMessage.setRemoteExtension(account.buildExtension(true));
        }
        imMessage.setConfig(buildCustomMessageConfig(null));
        return imMessage;
    }

    public static IMMessage createImageMessage(String sessionId, File filePath, SessionTypeEnum sessionType) {
        return createImageMessage(sessionId, filePath, null, sessionType);
    }

    public static IMMessage createImageMessage(String sessionId, File path,
                                               Map<String, Object> exMap,
                                               SessionTypeEnum sessionType) {
        // path must be non-null, because its file name is passed as the display name.
        IMMessage imMessage = MessageBuilder.createImageMessage(sessionId, sessionType, path, path.getName());
        imMessage.setConfig(buildCustomMessageConfig(null));
        // The same fixed label is used by attachPushInfo when it builds push text for image
        // messages.
        imMessage.setContent("[图片]");
        IMAccount account = IMManager.getAccountInfo();
        if (account != null) {
            // Same merge order as text messages: exMap keys override account fields. Without
            // account info, exMap is not applied at all.
            Map<String, Object> extension = account.buildExtension(true);
            if (exMap != null) {
                extension.putAll(exMap);
            }
            imMessage.setRemoteExtension(extension);
        }
        return imMessage;
    }

    /**
     * Persists only the status of a stored message; both send callbacks call this after setting
     * the status.
     */
    public static void updateMessageStatus(IMMessage imMessage) {
        NIMClient.getService(MsgService.class).updateIMMessageStatus(imMessage);
    }

    public static void updateMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).updateIMMessage(message);
    }

    /**
     * Defaults to a P2P session.
     */
    public static IMMessage createCustomMessage(String sessionId, String title, IAttachmentBean data, int type) {
        return createCustomMessage(sessionId, title, data, SessionTypeEnum.P2P, type);
    }

    public static IMMessage createCustomMessage(String sessionId, String title, IAttachmentBean data, SessionTypeEnum sessionType, int type) {
        // title is passed to the SDK as content and set again just below.
        IMMessage imMessage = MessageBuilder.createCustomMessage(sessionId, sessionType, title, toCommandAttachment(data));
        imMessage.setContent(title);
        imMessage.setStatus(MsgStatusEnum.success);
        IMAccount account = IMManager.getAccountInfo();
        if (account != null) {
            imMessage.setRemoteExtension(account.buildExtension(true));
        }
        CustomMessageConfig config;
        // type selects the config. 2 gives roaming and self-sync without history or persistence. 1
        // adds history, persistence and routing. Any other value keeps the SDK defaults. Push and
        // unread counting are off for both 1 and 2.
        switch (type) {
            case 2:
                config = createRoamingConfig();
                break;
            case 1:
                config = createHistoryConfig();
                break;
            default:
                config = createDefaultConfig();
                break;
        }
        imMessage.setConfig(config);
        return imMessage;
    }

    /**
     * attachment must be non-null, since getMsgType is read at construction. The anonymous
     * subclass rebuilds JSON from the bean on every toJson call, so later changes to the bean
     * appear in the payload.
     */
    public static CommandAttachment toCommandAttachment(IAttachmentBean attachment) {
        CommandAttachment customAttachment = new CommandAttachment(attachment.getMsgType(), 0) {
            /**
             * 子类实现此函数，以确定自定义消息的内容
             *
             * @return 自定义消息的JSON格式内容
             */
            @Override
            public String toJson(boolean send) {
                JSONObject object = null;
                try {
                    // The bean is serialized with JsonUtils and reparsed into a JSONObject. On a
                    // parse error, the stack trace is printed and packData receives null.
                    object = new JSONObject(JsonUtils.toJson(attachment));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return CustomAttachParser.packData(attachment.getMsgType(), object);
            }
        };
        customAttachment.setData(attachment);
        return customAttachment;
    }

    /**
     * Builds with the P2P overload, then sends with resend and anti-spam both true. pushText
     * becomes the push nick prefix.
     */
    public static void sendCustomMessage(String sessionId, String pushText, final String title, IAttachmentBean data, int type) {

        final IMMessage message = createCustomMessage(sessionId, title, data, type);
        sendP2PMessage(message, pushText, true, true);
    }

    /**
     * Push info must be attached before the anti-spam step. applyAntiSpam returns the same
     * message, and it is this message whose status the callbacks update.
     */
    public static void sendP2PMessage(final IMMessage sendMessage, String pushText, boolean resend, boolean checkDun) {
        attachPushInfo(sendMessage, pushText, null);
        final IMMessage msg = AntiSpamHelper.applyAntiSpam(sendMessage, checkDun);
        MsgService msgService = NIMClient.getService(MsgService.class);
        msgService.sendMessage(msg, resend).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                AppLogger.log("send p2p message success"); // 发送成功
                // The status is set on the message object first, then persisted; skipping the
                // persist would leave the stored copy's status unchanged.
                msg.setStatus(MsgStatusEnum.success);
                MessageHelper.updateMessageStatus(msg);
            }

            @Override
            public void onFailed(int i) {
                AppLogger.log("send p2p message failed:" + i); // 发送失败
                msg.setStatus(MsgStatusEnum.fail);
                MessageHelper.updateMessageStatus(msg);

                // The event JSON carries the session id and the code as a string; for example,
                // code 500 gives nim_fail_result "500".
                JsonObjectBuilder builder = JsonObjectBuilder.create();
                builder.put("nim_id", msg.getSessionId());
                builder.put("nim_fail_result", "" + i);
                String json = builder.build().toString();
                EventLogger.logEvent(App.getContext(), "send_fail", -1129L, 5, 1, "", json);
            }

            // An exception only marks the message failed; no event is logged on this path.
            @Override
            public void onException(Throwable throwable) {
                AppLogger.log("send p2p message failed:" + throwable.getMessage()); // 发送异常
                msg.setStatus(MsgStatusEnum.fail);
                MessageHelper.updateMessageStatus(msg);

            }
        });
    }

    /**
     * Callback for sendP2PMessageWithCallback. It is invoked only when the send fails with code
     * 403 or 7101.
     */
    public interface BlackListCallback {
        void isInBlackList();
    }

    /**
     * Same flow as sendP2PMessage. It adds the code callback on failure, plus an error report to
     * ChatLogger on failure and a warning on exception.
     */
    public static void sendP2PMessageWithCallback(final IMMessage sendMessage, String pushText, boolean resend, boolean checkDun, BlackListCallback callback) {
        attachPushInfo(sendMessage, pushText, null);
        final IMMessage msg = AntiSpamHelper.applyAntiSpam(sendMessage, checkDun);
        MsgService msgService = NIMClient.getService(MsgService.class);
        msgService.sendMessage(msg, resend).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                AppLogger.log("send p2p message success"); // 发送成功
                msg.setStatus(MsgStatusEnum.success);
                MessageHelper.updateMessageStatus(msg);
            }

            @Override
            public void onFailed(int i) {
                AppLogger.log("send p2p message failed:" + i); // 发送失败
                // callback is dereferenced only for these two codes and runs before the status
                // update. It must be non-null whenever either code can occur.
                if (i == 403 || i == 7101) {
                    callback.isInBlackList();
                }
                msg.setStatus(MsgStatusEnum.fail);
                MessageHelper.updateMessageStatus(msg);
                JsonObjectBuilder builder = JsonObjectBuilder.create();
                builder.put("nim_id", msg.getSessionId());
                builder.put("nim_fail_result", "" + i);
                String json = builder.build().toString();
                EventLogger.logEvent(App.getContext(), "send_fail", -1129L, 5, 1, "", json);
                ChatLogger.Reporter.reportError(i, msg.getMsgType().name(),
                        msg.getUuid(), msg.getSessionId(),
                        msg.getSessionType().name(),
                        msg.getFromAccount());
            }

            @Override
            public void onException(Throwable throwable) {
                AppLogger.log("send p2p message failed:" + throwable.getMessage()); // 发送异常
                msg.setStatus(MsgStatusEnum.fail);
                MessageHelper.updateMessageStatus(msg);
                ChatLogger.Reporter.reportWarn(throwable.getMessage());
            }
        });
    }

    /**
     * The payload always gets the sound key, and gets pushTitle only when pushCustomLeft is
     * non-empty. With a non-empty pushNick, text messages push nick plus a colon plus content,
     * e.g. "A" and "hi" give "A:hi". Image messages push the nick plus the fixed label. Other
     * types keep their push content. enablePushNick is turned off on the existing config, or on a
     * new one if none is set.
     */
    public static IMMessage attachPushInfo(IMMessage message, String pushNick, String pushCustomLeft) {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("sound", "push_volunteer.m4a");
        if (!TextUtils.isEmpty(pushCustomLeft)) {
            payload.put("pushTitle", pushCustomLeft);
        }
        if (!TextUtils.isEmpty(pushNick)) {
            if (message.getMsgType() == MsgTypeEnum.text) {
                message.setPushContent(pushNick + ":" + message.getContent());
            } else if (message.getMsgType() == MsgTypeEnum.image) {
                message.setPushContent(pushNick + ":" + "[图片]");
            }
        }
        CustomMessageConfig config = message.getConfig();
        if (config == null) {
            config = new CustomMessageConfig();
        }
        config.enablePushNick = false;
        message.setConfig(config);
        message.setPushPayload(payload);
        return message;
    }


    /**
     * A null anchor becomes an empty P2P message stamped with the current time. The query then
     * returns up to limit messages older than now. It uses the SDK's blocking query, so the list
     * is returned directly to the caller's thread.
     */
    public static List<IMMessage> queryMessageList(String sessionId, IMMessage anchor, int limit) {
        if (anchor == null) {
            anchor = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.P2P,
                    System.currentTimeMillis());
        }
        List<IMMessage> list = NIMClient.getService(MsgService.class).queryMessageListExBlock(anchor, QueryDirectionEnum.QUERY_OLD,
                limit, false);
        return list;
    }

    /**
     * Only a subType ending in "Command" turns off push, unread count, history, roaming and
     * self-sync; null is treated as empty. For example, "UserCommand" gets all five off, while
     * "UserText" keeps the defaults.
     */
    public static CustomMessageConfig buildCustomMessageConfig(String subType) {
        CustomMessageConfig config = new CustomMessageConfig();
        String type = subType == null ? "" : subType;
        if (type.endsWith("Command")) {
            config.enablePush = false;
            config.enableUnreadCount = false;
            config.enableHistory = false;
            config.enableRoaming = false;
            config.enableSelfSync = false;
        }
        return config;
    }

    /**
     * Used by tip messages and by custom messages of type 2. The message roams and self-syncs but
     * is neither persisted, routed, pushed nor counted as unread.
     */
    public static CustomMessageConfig createRoamingConfig() {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        config.enableHistory = false;
        config.enableRoaming = true;
        config.enableSelfSync = true;
        config.enablePersist = false;
        config.enableRoute = false;
        config.enablePushNick = false;
        return config;
    }

    /**
     * SDK defaults unchanged; used for custom message types other than 1 and 2.
     */
    public static CustomMessageConfig createDefaultConfig() {
        return new CustomMessageConfig();
    }

    /**
     * Used by custom messages of type 1. Like the roaming config, but with history, persistence
     * and routing on.
     */
    public static CustomMessageConfig createHistoryConfig() {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        config.enableHistory = true;
        config.enableRoaming = true;
        config.enableSelfSync = true;
        config.enablePersist = true;
        config.enableRoute = true;
        config.enablePushNick = false;
        return config;
    }


}
