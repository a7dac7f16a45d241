/*
 * Groups a list of tag beans with a desc string and a type string; the getters and setters pass
 * the list reference through without copying it.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class AccompanyTagsBean {
    public List<AccompanyTagVoListBean> data;
    public String desc;
    public String type;

    public List<AccompanyTagVoListBean> getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public void setData(List<AccompanyTagVoListBean> data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(String type) {
        this.type = type;
    }
}
