/*
 * Describes a photo being unlocked, with an outgoing summary that depends on how many diamonds
 * were spent.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class PrivacyImageAttachment implements IAttachmentBean {

    public int diamond_cost = 0;

    @Override
    public String getMsgType() {
        return "P2P_MYSTERY_PHOTO_TIP";
    }

    @Override
    public CharSequence getDesc(boolean incoming) {
        StringBuilder builder = new StringBuilder();
        if (incoming) {
            builder.append("你成功解锁了TA的心动照");
        } else {
            // A diamond_cost of 0 counts as a free unlock, so the text mentions the free chance
            // instead of a price.
            if (diamond_cost == 0) {
                builder.append("对方已使用").append("免费机会").append("解锁照片");
            } else {
                // For example, a diamond_cost of 50 gives "对方已消耗50钻石解锁照片".
                builder.append("对方已消耗").append(diamond_cost).append("钻石").append("解锁照片");
            }
        }
        return builder.toString();
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_PRIVACY_IMAGE_TYPE;
    }
}
