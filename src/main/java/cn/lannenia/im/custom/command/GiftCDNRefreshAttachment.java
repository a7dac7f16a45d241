/*
 * Carries a gift CDN refresh command holding one url. It reports type 0 and returns null from
 * getDesc, so it adds no preview text.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 礼物CDN刷新
 */

public class GiftCDNRefreshAttachment implements IAttachmentBean {

    public String url;


    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getMsgType() {
        return "GIFT_CDN_REFRESH";
    }

    @Override
    public CharSequence getDesc(boolean clicked) {
        return null;
    }
}
