/*
 * Decides which incoming messages and recent-contact entries are hidden. Only custom messages
 * whose attachment is a CommandAttachment can be hidden. They are hidden when the command needs a
 * newer app version than the installed one, or when its type is one of a fixed set of command
 * names. Messages, wrappers and recent contacts all lead to isAttachmentFiltered, and
 * removeFiltered strips hidden messages from a list in place.
 */
package app.chat;

import android.content.Context;
import android.text.TextUtils;

import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.App;

import java.util.Iterator;
import java.util.List;

public class MessageFilter {


    /**
     * A null message counts as filtered, so removeFiltered also drops nulls; messages of any type
     * other than custom are always shown.
     */
    public static boolean isFiltered(Context context, IMMessage message) {
        if (message == null) {
            return true;
        }
        if (message.getMsgType() == MsgTypeEnum.custom) {
            return isAttachmentFiltered(context, message.getAttachment());
        }
        return false;
    }

    /**
     * Only wrappers holding an IMMessage are checked; any other package object is shown.
     */
    public static boolean isWrapperFiltered(Context context, IMessageWrapper wrapper) {
        Object object = wrapper.getPackageObj();
        if (object instanceof IMMessage) {
            return isFiltered(context, (IMMessage) object);
        }
        return false;
    }

    public static boolean isRecentFiltered(Context context, RecentContact recent) {
        return isAttachmentFiltered(context, recent.getAttachment());
    }

    public static boolean isAttachmentFiltered(Context context, MsgAttachment attachment) {
        if (attachment instanceof CommandAttachment) {
            return isCommandFiltered(context, ((CommandAttachment) attachment));
        }
        return false;
    }

    /**
     * This app's version code, from its package info.
     */
    public static long appVersionCode() {
        try {
            Context app = App.getContext();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any failure reads as version 0, so every command with a positive verCode is then
            // hidden.
            return 0;
        }
    }

    public static boolean isCommandFiltered(Context context, CommandAttachment attachment) {
        if (attachment == null) {
            return false;
        }
        // A command made for a later app release is hidden: verCode 120 against an installed 118
        // is hidden, while equal versions move on to the type checks.
        if (attachment.getVerCode() > appVersionCode()) {
            return true;
        }
        IAttachmentBean attachmentBean = attachment.getData();
        // A command with no data, or with a type not named below, is shown.
        if (attachmentBean == null) {
            return false;
        }
        String type = attachmentBean.getMsgType();
        // Each type named below is hidden. Matching is exact and case-sensitive, and a null type
        // matches none of them.
        if (TextUtils.equals(type, "CHAT_INTIMACY_INCR_COMMAND")) {
            return true;
        }
        if (TextUtils.equals(type, "CHAT_DELETE_FRIEND_COMMAND")) {
            return true;
        }
        if (TextUtils.equals(type, "CHAT_REFRESH_COMMAND")) {
            return true;
        }
        if (TextUtils.equals(type, "VIDEO_HANG_UP_FAIL")) {
            return true;
        }
        if (TextUtils.equals(type, "CHAT_ROOM_TOP_MSG")) {
            return true;
        }
        if (TextUtils.equals(type, "VIDEO_VIOLATION_WARN")) {
            return true;
        }
        if (TextUtils.equals(type, "VOICE_LIVE_INTERACTIVE_MSG")) {
            return true;
        }
        if (TextUtils.equals(type, "CHAT_ROOM_REFRESH_MSG")) {
            return true;
        }
        if (TextUtils.equals(type, "REFRESH_USER_INFO")) {
            return true;
        }
        if (TextUtils.equals(type, "CLOSE_VOICE_ROOM")) {
            return true;
        }
        if (TextUtils.equals(type, "VOICE_ROOM_AWAIT_MIKE_UPDATE")) {
            return true;
        }
        if (TextUtils.equals(type, "CHARGE_DIALOG")) {
            return true;
        }
        if (TextUtils.equals(type, "VOICE_ROOM_COUNT_DOWN_NEW")) {
            return true;
        }
        if (TextUtils.equals(type, "VOICE_ROOM_REFRESH_HEAT")) {
            return true;
        }
        if (TextUtils.equals(type, "VOICE_ROOM_PLAY_MUSIC")) {
            return true;
        }

        if (TextUtils.equals(type, "VOICE_ROOM_DYNAMIC_DATA")) {
            return true;
        }

        if (TextUtils.equals(type, "VOICE_ROOM_INFO_SETTING")) {
            return true;
        }

        if (TextUtils.equals(type, "CHAT_ROOM_TIP")) {
            return true;
        }

        if (TextUtils.equals(type, "VOICE_ROOM_CLEAN_MESSAGE")) {
            return true;
        }

        if (TextUtils.equals(type, "PRIVILEGE_UPGRADE_MSG")) {
            return true;
        }

        if (TextUtils.equals(type, "VOICE_ROOM_RED_PACKET")) {
            return true;
        }
        if (TextUtils.equals(type, "VOICE_ROOM_BLIND_DATE_PUBLISH_HEART")) {
            return true;
        }
        return false;
    }

    /**
     * Removes through the iterator so the list can shrink while it is walked; the list must
     * support remove.
     */
    public static void removeFiltered(List<IMMessage> messageWrapperList) {
        for (Iterator<IMMessage> it = messageWrapperList.iterator(); it.hasNext(); ) {
            IMMessage message = it.next();
            if (MessageFilter.isFiltered(null, message)) {
                it.remove();
            }
        }
    }
}
