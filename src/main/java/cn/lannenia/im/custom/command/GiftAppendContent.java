/*
 * Plain holder pairing extra text with its HighLightBean list, each exposed through a getter and a
 * setter. Neither field has a default, so both start null.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightBean;

import java.util.List;

public class GiftAppendContent {
    public String appendContent;
    public List<HighLightBean> highLightBeans;

    public String getAppendContent() {
        return appendContent;
    }

    public void setAppendContent(String appendContent) {
        this.appendContent = appendContent;
    }

    public List<HighLightBean> getHighLightBeans() {
        return highLightBeans;
    }

    public void setHighLightBeans(List<HighLightBean> highLightBeans) {
        this.highLightBeans = highLightBeans;
    }
}
