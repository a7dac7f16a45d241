/*
 * Attachment that shares a QChat star voice-room channel with its server, titles, star name and
 * cover. It is typed STAR_SHARE_TYPE and previews as "[星球消息]".
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class QChatStarVoiceRoomAttachment implements IAttachmentBean {

    public String share_type;
    public long channel_id;
    public String title;
    public String cover;
    /**
     * server_id is a boxed Long and may be null, unlike channel_id.
     */
    public Long server_id;
    public String sub_title;
    public String star_name;

    /**
     * The parameters do not follow the field order: cover comes last, after star_name and
     * sub_title.
     */
    public QChatStarVoiceRoomAttachment(String share_type, long channel_id, String title, Long server_id, String star_name, String sub_title, String cover) {
        this.share_type = share_type;
        this.channel_id = channel_id;
        this.title = title;
        this.cover = cover;
        this.server_id = server_id;
        this.sub_title = sub_title;
        this.star_name = star_name;
    }

    @Override
    public String getMsgType() {
        return "STAR_SHARE_TYPE";
    }

    @Override
    public CharSequence getDesc(boolean incoming) {
        return "[星球消息]";
    }

    @Override
    public int getType() {
        return ChatConstant.Q_CHAT_STAR_CHAT_MSG;
    }
}
