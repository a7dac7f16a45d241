/*
 * Describes who changed a message and the push and routing settings sent with that change.
 * fromJson and fromPacket map the same keys: 1 operator account, 2 client type, 3 msg, 4 ext, 5
 * push content, 6 push payload, 7 env and 100 route flag. fromJson reads them from JSON text and
 * fromPacket from a packet. The message class's copyFromPacket uses fromJson on packet key 40.
 */
package com.netease.nimlib.qchat.entity;

import android.text.TextUtils;

import com.netease.nimlib.push.packet.property.PropertyMap;
import com.netease.nimlib.sdk.qchat.model.QChatMsgUpdateInfo;

import org.json.JSONObject;

public class QChatMsgUpdateInfoImpl implements QChatMsgUpdateInfo {

    public String operatorAccount;

    public int operatorClientType;

    public String msg;

    public String ext;

    public String pushContent;

    public String pushPayload;

    /**
     * Boxed, so null means key 100 was absent; otherwise a nonzero value gives true and 0 gives
     * false.
     */
    public Boolean routeEnable;

    public String env;

    /**
     * Only keys present in the JSON are set, and the others stay null, or 0 for the client type.
     * Empty input or any parse error returns null.
     */
    public static QChatMsgUpdateInfoImpl fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)){
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            QChatMsgUpdateInfoImpl qChatMsgUpdateInfo = new QChatMsgUpdateInfoImpl();
            if (jsonObject.has("1")) {
                qChatMsgUpdateInfo.setOperatorAccount(jsonObject.optString("1"));
            }
            if (jsonObject.has("2")) {
                qChatMsgUpdateInfo.setOperatorClientType(jsonObject.optInt("2"));;
            }
            if (jsonObject.has("3")) {
                qChatMsgUpdateInfo.setMsg(jsonObject.optString("3"));
            }
            if (jsonObject.has("4")) {
                qChatMsgUpdateInfo.setExt(jsonObject.optString("4"));
            }
            if (jsonObject.has("5")) {
                qChatMsgUpdateInfo.setPushContent(jsonObject.optString("5"));
            }
            if (jsonObject.has("6")) {
                qChatMsgUpdateInfo.setPushPayload(jsonObject.optString("6"));
            }
            if (jsonObject.has("100")) {
                // For example, "100": 0 gives false and "100": 2 gives true.
                qChatMsgUpdateInfo.setRouteEnable(jsonObject.optInt("100") == 0 ? false : true);
            }
            if (jsonObject.has("7")) {
                qChatMsgUpdateInfo.setEnv(jsonObject.optString("7"));
            }
            return qChatMsgUpdateInfo;
        }catch (Throwable e) {
            return null;
        }

    }


    public void setRouteEnable(Boolean routeEnable) {
        this.routeEnable = routeEnable;
    }

    @Override
    public String getEnv() {
        return this.env;
    }

    @Override
    public String getExt() {
        return this.ext;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }

    @Override
    public String getOperatorAccount() {
        return this.operatorAccount;
    }

    @Override
    public int getOperatorClientType() {
        return this.operatorClientType;
    }

    @Override
    public String getPushContent() {
        return this.pushContent;
    }

    @Override
    public String getPushPayload() {
        return this.pushPayload;
    }

    @Override
    public Boolean getRouteEnable() {
        return this.routeEnable;
    }

    @Override
    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void setOperatorAccount(String operatorAccount) {
        this.operatorAccount = operatorAccount;
    }

    @Override
    public void setOperatorClientType(int operatorClientType) {
        this.operatorClientType = operatorClientType;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public void setPushPayload(String pushPayload) {
        this.pushPayload = pushPayload;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    /**
     * Unlike fromJson, keys 1 to 7 are read without a presence check, so absent keys take whatever
     * PropertyMap returns for them; only the route flag is guarded by has(100), leaving it null
     * when missing.
     */
    public static QChatMsgUpdateInfoImpl fromPacket(PropertyMap packet) {
        if (packet == null) {
            return null;
        }
        QChatMsgUpdateInfoImpl infoImpl = new QChatMsgUpdateInfoImpl();
        infoImpl.setOperatorAccount(packet.getString(1));
        infoImpl.setOperatorClientType(packet.getInteger(2));
        infoImpl.setMsg(packet.getString(3));
        infoImpl.setExt(packet.getString(4));
        infoImpl.setPushContent(packet.getString(5));
        infoImpl.setPushPayload(packet.getString(6));
        if (packet.has(100)) {
            infoImpl.setRouteEnable(packet.getInteger(100) == 0 ? false : true);
        }
        infoImpl.setEnv(packet.getString(7));
        return infoImpl;
    }

}
