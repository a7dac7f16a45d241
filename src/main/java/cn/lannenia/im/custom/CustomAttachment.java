package cn.lannenia.im.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

/**
 * Base of the app's custom message attachments. On the wire an attachment is
 * {"msg_type": type, "msg_data": {...}} (CustomAttachParser); subclasses write and read the data
 * object.
 */
public abstract class CustomAttachment implements MsgAttachment {

    public String type;
    public int verCode;

    public CustomAttachment(String type, int verCode) {
        this.type = type;
        this.verCode = verCode;
    }

    public String getType() {
        return type;
    }

    public void fromJson(JSONObject data) {
        parseData(data);
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public abstract JSONObject packData();

    public abstract void parseData(JSONObject data);
}
