/*
 * Holds the display data for a floating screen message: a schema link, a background image, button
 * text, three colour strings, an icon, and a message with highlight ranges. It also holds a
 * millisecond duration and targeting fields such as platform, vest_bag, min_wealth_level and
 * voice_room_id. Getters and setters cover only some fields; the rest are used directly.
 * ContractCreateMesAttachment extends it, overriding getMsgType but inheriting getType, so both
 * report the same type constant.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

/**
 * 冒泡消息
 */

public class FloatScreenMsgAttachment implements IAttachmentBean{

    public String type;
    public String schema;
    public String bg_image;
    public String btn_text;
    public String start_color;
    public String end_color;
    public String border_color;
    public String icon;
    public String message;
    public int min_wealth_level;
    public String vest_bag;
    public String platform;
    public long duration_ms;
    public List<HighLightBean> hl_texts;
    public long voice_room_id;


    public String getSchema() {
        return schema;
    }


    public String getBtn_text() {
        return btn_text;
    }

    public long getDuration_ms() {
        return duration_ms;
    }

    public String getMessage() {
        return message;
    }


    @Override
    public String getDesc(boolean clicked) {
        // Returns a fixed class name string, not the message text; getMessage gives the text.
        return "FloatScreenMsgAttachment";
    }

    @Override
    public String getMsgType() {
        return "FLOAT_SCREEN_MSG";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_FLOAT_SCREEN_MSG;
    }


    public String getStart_color() {
        return start_color;
    }

    public String getEnd_color() {
        return end_color;
    }

    public String getBorder_color() {
        return border_color;
    }

    public String getIcon() {
        return icon;
    }

    public List<HighLightBean> getHl_texts() {
        return hl_texts;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setDuration_ms(long duration_ms) {
        this.duration_ms = duration_ms;
    }

    public void setStart_color(String start_color) {
        this.start_color = start_color;
    }

    public void setEnd_color(String end_color) {
        this.end_color = end_color;
    }

    public void setBorder_color(String border_color) {
        this.border_color = border_color;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setHl_texts(List<HighLightBean> hl_texts) {
        this.hl_texts = hl_texts;
    }
}
