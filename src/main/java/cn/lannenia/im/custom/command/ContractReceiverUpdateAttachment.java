/*
 * Carries a receiver-side contract update with an id, a gift icon, avatars, a string m and a
 * HighLightBean list h. getDesc returns m as is. getDescWithHighLight passes m and h to
 * SpanTextUtil.highLightText with the white colour resource and a null callback.
 */
package cn.lannenia.im.custom.command;

import android.content.Context;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.IAttachmentBean;

import app.im.listener.HighlightCallback;
import app.im.listener.SpanTextUtil;

import java.util.List;

/**
 * 契约被接受方更新消息
 */

public class ContractReceiverUpdateAttachment implements IAttachmentBean {

    public long id;
    public String gift_icon;
    public String m;
    public List<String> avatars;
    public List<HighLightBean> h;


    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getMsgType() {
        return "RECEIVER_UPDATE_CONTRACT";
    }

    @Override
    public String getDesc(boolean clicked) {
        return m;
    }

    public CharSequence getDescWithHighLight(Context context){
        return SpanTextUtil.highLightText(context, m, h, R.color.white, (HighlightCallback) null);
    }
}
