package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

/**
 * Base of the attachments that chat rooms and voice rooms broadcast. A non-empty visible_uids
 * limits who is shown the message.
 */
public abstract class ChatRoomBaseAttachment implements IAttachmentBean {

    public List<Long> visible_uids;
}
