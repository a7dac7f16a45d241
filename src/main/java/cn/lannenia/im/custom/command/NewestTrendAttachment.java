/*
 * Holds a trend id, an attention value, an image URL and a creation time for a trend-preview chat
 * message.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class NewestTrendAttachment implements IAttachmentBean {

    public long trendId;
    public int attention;
    public String trendImageUrl;
    public long createTime;

    @Override
    public String getMsgType() {
        return "TREND_CHAT_MSG";
    }

    @Override
    public CharSequence getDesc(boolean incoming) {
        // Gives a fixed preview label whatever the direction.
        return "[动态预览]";
    }

    @Override
    public int getType() {
        return ChatConstant.NEWEST_TREND_CHAT_MSG;
    }
}
