/*
 * Static helpers that pull the command payload out of a message wrapper or a recent-contact entry,
 * answering null, an empty string or the undefined type constant when the attachment is not a
 * CommandAttachment or holds no bean. The wrapper overloads chain: getCommandType calls
 * getCommand, which unwraps through getCommandAttachment.
 */
package cn.lannenia.im.custom;

import cn.lannenia.im.bean.IMessageWrapper;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class CommandAttachmentUtil {

    public static IAttachmentBean getCommand(IMessageWrapper msg) {
        return getCommand(getCommandAttachment(msg));
    }

    public static int getCommandType(IMessageWrapper msg) {
        IAttachmentBean data = getCommand(msg);
        return data != null ? data.getType() : ChatConstant.MESSAGE_TYPE_UNDEF;
    }

    public static IAttachmentBean getCommand(CommandAttachment attachment) {
        return attachment != null ? attachment.getData() : null;
    }

    /**
     * msg itself must be non-null; a null attachment simply fails the instanceof check and yields
     * null.
     */
    public static CommandAttachment getCommandAttachment(IMessageWrapper msg) {
        MsgAttachment attachment = msg.getAttachment();
        if (attachment instanceof CommandAttachment) {
            return (CommandAttachment) attachment;
        } else {
            return null;
        }
    }

    public static IAttachmentBean getAttachment(RecentContact recentContact) {
        MsgAttachment attachment = recentContact.getAttachment();
        return attachment instanceof CommandAttachment ? ((CommandAttachment) attachment).getData() : null;
    }

    /**
     * @param recentContact 最近回话保存的数据
     */
    public static String getCommandMsgType(RecentContact recentContact) {
        // Starts from an empty string, so callers get "" rather than null when there is no command
        // payload.
        MsgAttachment attachment = recentContact.getAttachment();
        String type = "";
        if (attachment instanceof CommandAttachment) {
            IAttachmentBean attachmentBean = ((CommandAttachment) attachment).getData();
            if (attachmentBean != null) {
                type = attachmentBean.getMsgType();
            }
        }
        return type;
    }
}
