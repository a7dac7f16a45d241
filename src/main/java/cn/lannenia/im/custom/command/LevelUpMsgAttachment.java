/*
 * Holds the display data of a level-up message: an icon, a title, text with its colour, an unlock
 * background and unlock text, content and a jump scheme. It has plain accessors over public
 * fields.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class LevelUpMsgAttachment implements IAttachmentBean{
    public String icon; // 图像链接
    public String title; // 主文案
    public String text;
    public String text_color; // text字体的颜色
    public String unlock_image; // 解锁背景图
    public String unlock_content; // 解锁后的文案
    public String content;
    public String scheme_url; // scheme 地址.

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getScheme_url() {
        return scheme_url;
    }

    public String getText() {
        return text;
    }

    /**
     * The accessor names are camel case while the fields use underscores, so getTextColor and
     * setTextColor read and write text_color. The unlock accessors map the same way onto
     * unlock_image and unlock_content.
     */
    public String getTextColor() {
        return text_color;
    }

    public String getTitle() {
        return title;
    }

    public String getUnlockContent() {
        return unlock_content;
    }

    public String getUnlockImage() {
        return unlock_image;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setScheme_url(String scheme_url) {
        this.scheme_url = scheme_url;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String textColor) {
        this.text_color = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlockContent(String unlockContent) {
        this.unlock_content = unlockContent;
    }

    public void setUnlockImage(String unlockImage) {
        this.unlock_image = unlockImage;
    }

    @Override
    public String getMsgType() {
        // Shares this type string with GuardTipAttachment, and getType gives the distinct value.
        return "LEVELUP";
    }

    @Override
    public String getDesc(boolean incoming) {
        return "LevelUpMsgAttachment";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_LEVEL_UP;
    }
}
