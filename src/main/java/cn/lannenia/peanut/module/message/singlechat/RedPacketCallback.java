/*
 * Handles the result of sending a red packet. It builds an attachment from the bean's id and
 * diamonds and marks it HAS_BEEN_SENT. That attachment goes out as a custom message to the peer
 * through the activity's chat panel.
 */
package cn.lannenia.peanut.module.message.singlechat;

import android.view.View;

import app.base.ValueCallback;
import app.chat.IMManager;
import app.chat.callback.MessageHelper;

import cn.lannenia.im.bean.RedPackageBean;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;
import cn.lannenia.im.ui.ChatPanel;

/**
 * A red packet was sent to the peer: the chat gets its message (P2P_RED_PACK) and the entry can be
 * tapped again.
 */
public class RedPacketCallback implements ValueCallback<RedPackageBean> {

    public final SingleChatExActivity activity;
    public final View entry;

    public RedPacketCallback(SingleChatExActivity activity, View entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void accept(RedPackageBean bean) {
        // The entry is re-enabled before the null checks, so it can be tapped again even when no
        // message goes out.
        entry.setEnabled(true);
        ChatPanel panel = activity.getChatPanel();
        if (bean == null || panel == null) {
            return;
        }
        ChatRoomRedPackageAttachment attachment = new ChatRoomRedPackageAttachment();
        attachment.rid = bean.red_packet_id;
        attachment.diamonds = bean.diamonds;
        attachment.status = "HAS_BEEN_SENT";
        panel.sendMessage(MessageHelper.createCustomMessage(activity.imId, "", attachment, 3), true,
                IMManager.getAccountInfo().buildExtension(true));
    }
}
