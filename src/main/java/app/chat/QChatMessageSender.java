/*
 * Builds QChat send parameters for text, mention, image and custom messages and funnels each
 * through sendMessageWithExtras, which merges extension data, sets mention and push fields,
 * applies the anti-spam helper and submits the send to the SDK's QChatMessageService. Send methods
 * return a wrapper around a locally built message at once and report the server's result later
 * through the ResultCallback. getMessageHistory2 fetches a time range of channel history and hands
 * the messages to a DataCallback in reversed order. All methods are static and share no state;
 * each call builds or mutates its own parameter object.
 */
package app.chat;

import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.QChatMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.qchat.QChatMessageService;
import com.netease.nimlib.sdk.qchat.model.QChatMessage;
import com.netease.nimlib.sdk.qchat.param.QChatGetMessageHistoryParam;
import com.netease.nimlib.sdk.qchat.param.QChatSendMessageParam;
import com.netease.nimlib.sdk.qchat.result.QChatGetMessageHistoryResult;
import com.netease.nimlib.sdk.qchat.result.QChatSendMessageResult;

import app.chat.callback.MessageHelper;
import app.chat.callback.QChatAntiSpamHelper;
import app.chat.callback.ResultCallback;

import app.core.common.DataCallback;
import lib.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class QChatMessageSender {

    /**
     * Looks the service up from NIMClient on each call rather than caching it; getMessageHistory2
     * uses this, while sendMessageWithExtras does the same lookup inline.
     */
    public static QChatMessageService getMessageService() {
        return NIMClient.getService(QChatMessageService.class);
    }

    /**
     * Sends with no command attachment and no extra map, so only the extension, if any, is merged
     * into the message extension.
     */
    public static QChatMessageWrapper sendMessage3  (
            QChatSendMessageParam builder,
            final boolean isMentionedAll,
            List<String> mentionedList,
            final boolean pushNeedBadge,
            final boolean pushNeedNick,
            final IMExtension extension,
            final ResultCallback<QChatMessageWrapper> callback ) {
        return sendMessageWithExtras(builder,isMentionedAll,mentionedList,null,pushNeedBadge,pushNeedNick,extension,null,callback);
    }

    /**
     * Like sendMessage3 but carries a command attachment, which sendMessageWithExtras sets on the
     * parameter only when it is non-null.
     */
    public static QChatMessageWrapper sendMessageWithAttachment(
            QChatSendMessageParam builder,
            final boolean isMentionedAll,
            List<String> mentionedList,
            final CommandAttachment attachment,
            final boolean pushNeedBadge,
            final boolean pushNeedNick,
            IMExtension extension,
            final ResultCallback<QChatMessageWrapper> callback ) {
        return sendMessageWithExtras(builder,isMentionedAll,mentionedList,attachment,pushNeedBadge,pushNeedNick,extension,null,callback);
    }

    /**
     * Mutates the given parameter object and then sends it, so a caller should not reuse that
     * object for another send. The callback may be null; the send outcome is then only logged.
     */
    public static QChatMessageWrapper sendMessageWithExtras(
            QChatSendMessageParam sendMessageBuilder,
            final boolean isMentionedAll,
            List<String> mentionedList,
            final CommandAttachment attachment,
            final boolean pushNeedBadge,
            final boolean pushNeedNick,
            IMExtension extension,
            Map<String, Object> extrasMap,
            final ResultCallback<QChatMessageWrapper> callback ) {
        if(extension != null){
            // Starts from the builder's current extension map, or a new one when it has none, so
            // existing keys survive; the IMExtension is stored under "info".
            Map<String, Object> extrasMapOld = sendMessageBuilder.getExtension();
            if(extrasMapOld == null) extrasMapOld = new HashMap<>();
            extrasMapOld.put("info", extension.format2JSONObject(false));
            // extrasMap is merged only in this branch, so it has effect only when an extension is
            // given; putAll runs after the "info" put, so an "info" key in extrasMap replaces the
            // formatted extension.
            if(extrasMap != null) extrasMapOld.putAll(extrasMap);
            sendMessageBuilder.setExtension(extrasMapOld);
        }
        sendMessageBuilder.setMentionedAll(isMentionedAll);
        // The push text is whatever body is set at this point; sendImageMessage sets no body
        // before calling in.
        sendMessageBuilder.setPushContent(sendMessageBuilder.getBody());
        if(mentionedList != null) {
            // Copies the list, so later changes to the caller's list do not reach the parameter.
            sendMessageBuilder.setMentionedAccidList(new ArrayList<>(mentionedList));
        }
        sendMessageBuilder.setPushEnable(true);
        sendMessageBuilder.setNeedPushNick(true);
        if(attachment != null) sendMessageBuilder.setAttachment(attachment);
        // The anti-spam helper's result, not the original builder, is both sent and turned into
        // the returned local message, so any change it makes shows up in both.
        QChatSendMessageParam finalMessage = QChatAntiSpamHelper.applyAntiSpam(sendMessageBuilder, true);
        // Built before the send is submitted, so the returned wrapper reflects the parameter as
        // sent; the server's copy arrives only through onSuccess.
        final QChatMessage msg = finalMessage.toQChatMessage();
        NIMClient.getService(QChatMessageService.class).sendMessage(finalMessage).setCallback(new RequestCallback<QChatSendMessageResult>() {
            @Override
            public void onSuccess(QChatSendMessageResult param) {
                LogUtil.info("send chatroom message success");
                if (callback != null) {
                    // Wraps the SDK's sent message, so the wrapper the callback receives can
                    // differ from the one this method returned.
                    callback.onSuccess(new QChatMessageWrapper(param.getSentMessage()));
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtil.error( "send chatroom message failed:" + code);
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.error( "send chatroom message failed:" + exception.getMessage());
                // Exceptions carry no SDK code, so the callback gets the fixed code 1000 and the
                // exception text is only logged.
                if (callback != null) {
                    callback.onFailed(1000);
                }
            }
        });
        // 立即返回本地构建的消息，发送结果通过回调通知
        return new QChatMessageWrapper(msg);
    }

    /**
     * Plain text with no mentions; the call goes through sendMessage3, so no attachment or extras
     * map is used.
     */
    public static QChatMessageWrapper sendTextMessage(long serverId, long channelId,
                                                      String text,
                                                      final boolean pushNeedBadge,
                                                      final boolean pushNeedNick,
                                                      IMExtension extension,
                                                      final ResultCallback<QChatMessageWrapper> callback ) {
        QChatSendMessageParam sendMessageBuilder = new QChatSendMessageParam(serverId,channelId,MsgTypeEnum.text);
        sendMessageBuilder.setBody(text);
        return sendMessage3(sendMessageBuilder, false, null, pushNeedBadge, pushNeedNick, extension, callback);
    }

    /**
     * isMentionedAll and mentionedList go straight through to sendMessageWithExtras; a null list
     * leaves the mentioned accounts unset.
     */
    public static QChatMessageWrapper sendTextMessageMentioning( long serverId, long channelId,
                                                                 String text,
                                                                 final boolean isMentionedAll,
                                                                 List<String> mentionedList,
                                                                 final boolean pushNeedBadge,
                                                                 final boolean pushNeedNick,
                                                                 IMExtension extension,
                                                                 ResultCallback<QChatMessageWrapper> callback ) {
        QChatSendMessageParam sendMessageBuilder = new QChatSendMessageParam(serverId,channelId,MsgTypeEnum.text);
        sendMessageBuilder.setBody(text);
        return sendMessage3(sendMessageBuilder, isMentionedAll, mentionedList, pushNeedBadge, pushNeedNick, extension, callback);
    }

    public static QChatMessageWrapper sendImageMessage( long serverId, long channelId,
                                                        File file, final boolean pushNeedBadge,
                                                        final boolean pushNeedNick,
                                                        IMExtension extension,
                                                        Map<String, Object> extras,
                                                        ResultCallback<QChatMessageWrapper> callback ) {
        QChatSendMessageParam builder = new QChatSendMessageParam(serverId,channelId, MsgTypeEnum.image);
        // The image is described by an ImageAttachment holding only the local file path,
        // serialized to JSON in the attach field; the attachment argument below stays null, so
        // setAttachment is not called for this message.
        FileAttachment attachment = new ImageAttachment();
        attachment.setPath(file.getPath());
        builder.setAttach(attachment.toJson(false));
        // extras reaches the message only when extension is non-null, since sendMessageWithExtras
        // merges it inside that branch.
        return sendMessageWithExtras(builder, false, null, null, pushNeedBadge, pushNeedNick, extension, extras, callback);
    }

    /**
     * Times and limit are passed through unchanged. The callback is held until the reply arrives,
     * so a caller may pass an object that nothing else holds.
     */
    public static void getMessageHistory2(long serverId, long channelId, long fromTime, long toTime, int limit, DataCallback<List<QChatMessage>> callback){
        // 强引用持有回调直到请求返回，调用方内联传入的回调不会在返回前被回收
        AtomicReference callbackRef = new AtomicReference<DataCallback<List<QChatMessage>>>(callback);
        QChatGetMessageHistoryParam builder=new QChatGetMessageHistoryParam(serverId,channelId);
        builder.setFromTime(fromTime);
        builder.setToTime(toTime);
        builder.setLimit(limit);
        final InvocationFuture future= getMessageService().getMessageHistory(builder);
        future.setCallback(new RequestCallback<QChatGetMessageHistoryResult>() {
            @Override
            public void onSuccess(QChatGetMessageHistoryResult params) {
                // Each outcome first detaches this listener from the future, so the future stops
                // referencing it and, through it, callbackRef.
                future.setCallback(null);
                // A null callback gets neither success nor failure.
                if(callbackRef.get() == null) return;
                // A null result is reported as a failure.
                if(params == null){
                    ((DataCallback)callbackRef.get()).onFail();
                    return;
                }
                try {
                    // Reverses the list from getMessages in place, then hands getMessages to the
                    // callback; an exception here or in the caller's onSuccess is caught and
                    // printed, and onFail is not called for it.
                    Collections.reverse(params.getMessages());
                    ((DataCallback)callbackRef.get()).onSuccess(params.getMessages());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code) {
                // The failure code is not passed on; the DataCallback only learns that the request
                // failed.
                future.setCallback(null);
                if(callbackRef.get() != null)
                    ((DataCallback)callbackRef.get()).onFail();
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions are reported the same way as failures, through a bare onFail.
                future.setCallback(null);
                if(callbackRef.get() != null)
                    ((DataCallback)callbackRef.get()).onFail();
            }
        });
    }

    public static QChatMessageWrapper sendCustomMessage(Long serverId,Long channelId,
                                                        String body,
                                                        IAttachmentBean data,
                                                        final boolean pushNeedBadge,
                                                        final boolean pushNeedNick,
                                                        IMExtension extension,
                                                        ResultCallback<QChatMessageWrapper> callback ) {
        // The body is sent as given, and the bean is converted by
        // MessageHelper.toCommandAttachment into the command attachment set on the message.
        QChatSendMessageParam sendMessageBuilder = new QChatSendMessageParam(serverId,channelId,MsgTypeEnum.custom);
        sendMessageBuilder.setBody(body);
        return sendMessageWithAttachment(sendMessageBuilder, false, null, MessageHelper.toCommandAttachment(data), pushNeedBadge, pushNeedNick, extension, callback);
    }

}
