/*
 * Holds the icon and name of a dress-up item given as a gift, with a fixed summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class PackageDressUpAttachment implements IAttachmentBean {
    public PackageDressUpAttachment(String icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public String icon;
    public String name;

    @Override
    public String getMsgType() {
        return "PACKAGE_DRESS_UP";
    }

    @Override
    public String getDesc(boolean incoming) {
        return "赠送装扮";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_PACKAGE_DRESS_UP;
    }
}
