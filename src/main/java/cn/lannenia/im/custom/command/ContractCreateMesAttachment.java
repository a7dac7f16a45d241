/*
 * Adds an avatar list to a float screen message and reports a contract create message type.
 * getType stays inherited from FloatScreenMsgAttachment.
 */
package cn.lannenia.im.custom.command;

import java.util.List;

/**
 * 创建契约消息
 */

public class ContractCreateMesAttachment extends FloatScreenMsgAttachment implements TwinAvatar {

    public List<String> avatars;


    @Override
    public String getFirstAvatar() {
        return (avatars != null && avatars.size() > 0) ? avatars.get(0) : "";
    }

    @Override
    public String getSecondAvatar() {
        // Needs at least two entries; with a null list or fewer entries it returns "".
        return (avatars != null && avatars.size() > 1) ? avatars.get(1) : "";
    }

    @Override
    public String getMsgType() {
        return "CONTRACT_CREATE";
    }
}
