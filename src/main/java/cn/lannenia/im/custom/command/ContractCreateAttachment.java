/*
 * Carries a contract creation message with gift details, an avatar list, a string m and a
 * HighLightBean list h. getDesc returns m unchanged. getDescWithHighLight hands m and h to
 * SpanTextUtil.highLightText with the white colour resource and no click callback.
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
 * 契约建立消息
 */

public class ContractCreateAttachment implements IAttachmentBean {

    public long id;
    public String gift_icon;
    public String gift_name;
    public String from_nick_name;
    public String m;
    public List<String> avatars;
    public List<HighLightBean> h;


    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getMsgType() {
        return "CREATE_CONTRACT";
    }

    @Override
    public String getDesc(boolean clicked) {
        return m;
    }

    public CharSequence getDescWithHighLight(Context context){
        return SpanTextUtil.highLightText(context, m, h, R.color.white, (HighlightCallback) null);
    }
}
