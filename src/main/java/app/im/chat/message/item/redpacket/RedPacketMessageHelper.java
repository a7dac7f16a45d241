/*
 * Fills the red packet views of one chat row from the message's command attachment, and is shared
 * by the incoming and outgoing red packet items. If the attachment is not a command attachment
 * carrying chat-room red packet data, the row is left untouched.
 */
package app.im.chat.message.item.redpacket;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

//红包消息
public class RedPacketMessageHelper {
    public static void bindRedPacketMessage(final Context context, final DefaultViewHolder helper, final IMessageWrapper message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof CommandAttachment) {
            IAttachmentBean data = ((CommandAttachment) attachment).getData();
            if (data instanceof ChatRoomRedPackageAttachment) {
                ChatRoomRedPackageAttachment chatRoomRedPackageAttachment = (ChatRoomRedPackageAttachment) data;
                helper.setText(R.id.tv_desc, chatRoomRedPackageAttachment.getDescText());
                helper.setText(R.id.tv_title, chatRoomRedPackageAttachment.getTitle());
                helper.setText(R.id.tv_status, chatRoomRedPackageAttachment.getStatus());
                View iv_bg = helper.getView(R.id.iv_bg);

                // When the packet can no longer be received, the background view is marked
                // selected and the status colour and icon switch to the read variants. Otherwise
                // both are reset, which matters because recycled rows keep whatever state they
                // were last given.
                if (!chatRoomRedPackageAttachment.enableReceive()) {
                    iv_bg.setSelected(true);
                    helper.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.color_a3a4a6));
                    helper.setImageResource(R.id.iv_icon, R.mipmap.icon_red_package_read);
                } else {
                    iv_bg.setSelected(false);
                    helper.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.color_c0c0c0));
                    helper.setImageResource(R.id.iv_icon, R.mipmap.icon_red_package_unread);
                }
                // The tap is not handled here; the area is registered with the view holder so the
                // adapter's child-click callback receives it.
                helper.addOnClickListener(R.id.red_packet_space);
            }
        }
    }
}
