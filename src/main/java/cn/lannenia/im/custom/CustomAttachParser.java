/*
 * Turns the SDK's attachment JSON string into a CommandAttachment and builds that string for
 * outgoing messages. parse reads msg_type and msg_ver_code, which default to "" and 0 when absent,
 * and passes msg_data to the attachment unless msg_ex is present.
 */
package cn.lannenia.im.custom;

import androidx.annotation.Keep;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息Attachment解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {
    @Keep
    public static final String KEY_TYPE = "msg_type";
    @Keep
    public static final String KEY_VER_CODE = "msg_ver_code";
    @Keep
    public static final String KEY_DATA = "msg_data";
    public static final String KEY_EXTENSION = "msg_ex";

    @Override
    public MsgAttachment parse(String json) {
        // Stays null if the input is not valid JSON, so the parser then returns null instead of an
        // attachment.
        CustomAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(json);
            String msgType = object.optString(KEY_TYPE);
            int verCode = object.optInt(KEY_VER_CODE);
            attachment = new CommandAttachment(msgType, verCode);
            // When msg_ex is present the data is not passed on, so the attachment comes back from
            // this call with no parsed bean.
            if (!object.has(KEY_EXTENSION)) {
                JSONObject data = object.optJSONObject(KEY_DATA);
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }

    /**
     * Writes only the type and, when non-null, the data; no version code is included.
     */
    public static String packData(String type, JSONObject data) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_TYPE, type);
            if (data != null) {
                object.put(KEY_DATA, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
