/*
 * Holds the data of a noble level-up message: SVG URLs, display text, level, a jump schema and a
 * list of privileges, with plain accessors.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.NoblePrivilegesBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

public class NobilityUpMsgAttachment implements IAttachmentBean {
    /**
     * The string fields start as "", so their getters return an empty string until a setter stores
     * something else, null included.
     */
    public String svg_url = ""; //贵族svg url
    public String svg_ext_url = "";
    public String text = ""; // 点亮txt
    public String level = ""; // 等级
    public String schema = ""; // 点击跳转路径
    /**
     * Unlike the string fields, this list has no default and stays null until it is set.
     */
    public List<NoblePrivilegesBean> noble_privileges;

    public String getLevel() {
        return level;
    }

    public List<NoblePrivilegesBean> getNoble_privileges() {
        return noble_privileges;
    }

    public String getSchema() {
        return schema;
    }

    /**
     * Camel-case accessors map onto the underscored fields: getSvgExtUrl and setSvgExtUrl use
     * svg_ext_url, and getSvgUrl and setSvgUrl use svg_url.
     */
    public String getSvgExtUrl() {
        return svg_ext_url;
    }

    public String getSvgUrl() {
        return svg_url;
    }

    public String getText() {
        return text;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNoble_privileges(List<NoblePrivilegesBean> noble_privileges) {
        this.noble_privileges = noble_privileges;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setSvgExtUrl(String svgExtUrl) {
        this.svg_ext_url = svgExtUrl;
    }

    public void setSvgUrl(String svgUrl) {
        this.svg_url = svgUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getMsgType() {
        return "NOBLE_LEVEL_UP";
    }

    @Override
    public String getDesc(boolean incoming) {
        return "NobilityUpMsgAttachment";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_NOBLE_LEVEL_UP;
    }
}
