/*
 * Describes a red packet being opened between two users and builds a direction-dependent summary
 * from the stored sender and receiver names.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

public class OpenRedPackageAttachment extends ChatRoomBaseAttachment {
    public long r_sender_uid;
    public String r_sender;
    public long r_receiver_uid;
    public String r_receiver;
    public String msg_id;

    @Override
    public String getMsgType() {
        return "P2P_RED_PACK_TIP";
    }

    /**
     * For incoming messages the summary names r_sender. Otherwise it names r_receiver.
     * StringBuilder appends a null name as the text "null".
     */
    @Override
    public String getDesc(boolean incoming) {
        StringBuilder builder = new StringBuilder();
        if (incoming) {
            //你领取了"用户名"的红包
            builder.append("你领取了");
            builder.append(r_sender);
            builder.append("的红包");
        } else {
            //"用户名"领取了你的红包
            builder.append(r_receiver);
            builder.append("领取了你的红包");
        }
        return builder.toString();
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_OPEN_RED_PACKAGE;
    }
}
