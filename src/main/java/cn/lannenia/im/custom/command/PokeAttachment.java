/*
 * Builds the text of a poke message, with one name chosen by direction. getDesc returns the plain
 * string. getContentDesc returns the same string with the chosen name coloured, using the app-wide
 * context for both resources.
 */
package cn.lannenia.im.custom.command;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import cn.lannenia.im.R;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import app.App;

public class PokeAttachment implements IAttachmentBean {
    public String m_sender;
    public String m_receiver;
    public boolean poke_anim;

    public PokeAttachment(String m_sender, String m_receiver) {
        this.m_sender = m_sender;
        this.m_receiver = m_receiver;
    }

    @Override
    public String getMsgType() {
        return "P2P_POKE_TIP";
    }

    /**
     * Branch order matters: an incoming message with an empty m_receiver falls through to the
     * sender branch, and an empty result comes only when the chosen name is empty too.
     */
    public CharSequence getContentDesc(boolean incoming) {
        String content;
        SpannableString ss;
        if (incoming && !TextUtils.isEmpty(m_receiver)) {
            content = App.getInstance().getString(R.string.poke_to, m_receiver);
            ss = new SpannableString(content);
            // The span covers the first match of the name in the formatted text. For example, a
            // name of length 3 found at index 4 is coloured over the range 4 to 7.
            int startIndex = content.indexOf(m_receiver);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_333333)), startIndex, startIndex + m_receiver.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } else if (!TextUtils.isEmpty(m_sender)) {
            content = App.getInstance().getString(R.string.poke_from, m_sender);
            ss = new SpannableString(content);
            int startIndex = content.indexOf(m_sender);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_333333)), startIndex, startIndex + m_sender.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            return "";
        }
    }

    @Override
    public CharSequence getDesc(boolean incoming) {
        // Follows the same branching as getContentDesc, so both methods always pick the same name
        // and format.
        if (incoming && !TextUtils.isEmpty(m_receiver)) {
            return App.getInstance().getString(R.string.poke_to, m_receiver);
        } else if (!TextUtils.isEmpty(m_sender)) {
            return App.getInstance().getString(R.string.poke_from, m_sender);
        } else {
            return "";
        }
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_POKE;
    }
}
