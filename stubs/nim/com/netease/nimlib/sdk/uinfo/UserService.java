// Stand-in for the NetEase IM SDK: the profiles of the accounts that the app has met, as the app
// gave them: at login its own name and avatar (the user-info provider of SDKOptions, whose account
// is the user's uid), and with each message it sends the sender's profile that the message carries
// (its remote extension "info": uid, nick_name, avatar, gender, age ...), kept as the extension; an
// account it hasn't met, with the profile that the app's server gave NIM.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserService {
    private final Map<String, NimUserInfo> users = new HashMap<>();

    /**
     * Called by AuthService when an account logs in: the app's user-info provider tells its name,
     * avatar and uid.
     */
    public void register(String account) {
        UserInfoProvider provider = NIMClient.getUserInfoProvider();
        UserInfo given = provider == null ? null : provider.getUserInfo(account);
        Map<String, Object> extension = new HashMap<>();
        if (given != null && given.getAccount() != null && given.getAccount().matches("\\d+")) {
            extension.put("uid", Long.parseLong(given.getAccount()));
        }
        update(account, given == null ? null : given.getName(), given == null ? null : given.getAvatar(), extension);
    }

    /**
     * Keeps what is given of the account (a null leaves a value as it was) and tells the
     * observers of profile changes.
     */
    public void update(String account, String name, String avatar, Map<String, Object> extension) {
        NimUserInfo info;
        synchronized (this) {
            info = users.get(account);
            if (info == null) {
                info = new NimUserInfo(account);
                users.put(account, info);
            }
        }
        info.update(name, avatar, extension);
        UserServiceObserve.UPDATE.notify(Collections.singletonList(info));
    }

    /**
     * An account that the app hasn't met has the profile that the app's server gave NIM for it
     * (nim/user/{accid} at the base URL that the app uses, the system property planet.baseUrl).
     */
    public synchronized NimUserInfo getUserInfo(String account) {
        if (!users.containsKey(account)) {
            try {
                String base = System.getProperty("planet.baseUrl", "http://localhost:8866/");
                HttpURLConnection connection = (HttpURLConnection) new URL(base + "nim/user/" + account).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    if (answer.optInt("status") == 1000) {
                        JSONObject data = answer.getJSONObject("data");
                        NimUserInfo info = new NimUserInfo(account);
                        Map<String, Object> extension = new HashMap<>();
                        JSONObject given = data.getJSONObject("extension");
                        for (Iterator<String> keys = given.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            extension.put(key, given.get(key));
                        }
                        info.update(data.getString("name"), data.getString("avatar"), extension);
                        users.put(account, info);
                    }
                }
            } catch (IOException | JSONException e) {
                // the app's server can't be reached: the account stays unknown
            }
        }
        return users.get(account);
    }

    public synchronized InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : accounts) {
            if (users.containsKey(account)) {
                result.add(users.get(account));
            }
        }
        return ResultFuture.success(result);
    }
}
