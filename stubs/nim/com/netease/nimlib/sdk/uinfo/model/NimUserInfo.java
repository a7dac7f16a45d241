// Stand-in for the NetEase IM SDK: the profile that the IM server keeps for an account: its name,
// avatar and extension (a JSON object), as the app gave them (see UserService).
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NimUserInfo implements UserInfo {
    private final String account;
    private String name;
    private String avatar;
    private String extension;

    public NimUserInfo(String account) {
        this.account = account;
    }

    /**
     * Called by UserService: what is given replaces what was known, keys of the extension one by
     * one; a null leaves the value as it is.
     */
    public synchronized void update(String name, String avatar, Map<String, Object> extension) {
        if (name != null) {
            this.name = name;
        }
        if (avatar != null) {
            this.avatar = avatar;
        }
        if (extension != null) {
            try {
                JSONObject merged = this.extension == null ? new JSONObject() : new JSONObject(this.extension);
                for (Map.Entry<String, Object> entry : extension.entrySet()) {
                    merged.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                }
                this.extension = merged.toString();
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public synchronized String getName() {
        return name;
    }

    @Override
    public synchronized String getAvatar() {
        return avatar;
    }

    public synchronized String getExtension() {
        return extension;
    }

    public synchronized Map<String, Object> getExtensionMap() {
        if (extension == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(extension);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    public GenderEnum getGenderEnum() {
        return GenderEnum.UNKNOWN;
    }
}
