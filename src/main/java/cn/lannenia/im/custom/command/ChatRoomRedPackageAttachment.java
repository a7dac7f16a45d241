/*
 * Models a red package message: diamonds, an id, a status string and a title. Helpers turn the
 * status into whether receiving is offered and into display text. getDesc builds the preview by
 * colouring a fixed label and appending getDescText.
 */
package cn.lannenia.im.custom.command;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import cn.lannenia.im.custom.ChatConstant;

public class ChatRoomRedPackageAttachment extends ChatRoomBaseAttachment {

    public long diamonds;
    public long rid;
    public String status;
    public String title = "";


    /**
     * 是否显示领取
     */
    public boolean enableReceive() {
        // TextUtils.isEmpty treats null and "" alike, so an unset status counts as receivable, as
        // does HAS_BEEN_SENT. RECEIVED or REFUND give false.
        return TextUtils.equals(status, "HAS_BEEN_SENT") || TextUtils.isEmpty(status);
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_RED_PACKAGE;
    }

    @Override
    public String getMsgType() {
        return "P2P_RED_PACK";
    }

    @Override
    public CharSequence getDesc(boolean clicked) {
        SpannableString s = new SpannableString("[红包]");
        // The colour span covers the whole label, from index 0 to its length.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FF164D")), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return TextUtils.concat(s, getDescText());
    }

    public long getRedPackageId() {
        return rid;
    }

    public String getStatus() {
        // RECEIVED and REFUND each map to their own text. Any other value, including null or
        // empty, falls through to the default text.
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "RECEIVED":
                    return "已领取";
                case "REFUND":
                    return "已过期";
            }
        }
        return "点击查看";
    }

    public String getTitle() {
        return title;
    }

    public String getDescText() {
        return "恭喜发财，大吉大利";
    }
}
