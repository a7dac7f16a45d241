/*
 * Command for VOICE_ROOM_USER_ROLE_UPDATE that carries a user id and that user's new role;
 * isManager compares the role with "MANAGER".
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class VoiceRoomUserRoleUpdateAttachment implements IAttachmentBean {

    public long uid;
    /**
     * Starts empty rather than null. isManager calls equals on the constant, so a null role still
     * yields false instead of throwing.
     */
    public String role = "";

    public boolean isManager(){
        return "MANAGER".equals(role);
    }

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_USER_ROLE_UPDATE";
    }

    @Override
    public String getDesc(boolean incoming) {
        return "VoiceRoomUserRoleUpdateAttachment:" + "uid= " + uid + ",role=" + role;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_USER_ROLE_UPDATE;
    }
}
