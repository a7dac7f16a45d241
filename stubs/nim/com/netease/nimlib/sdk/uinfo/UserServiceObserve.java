// Stand-in for the NetEase IM SDK: profile changes (see UserService).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserServiceObserve {
    static final ObserverList<List<NimUserInfo>> UPDATE = new ObserverList<>();

    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        UPDATE.register(observer, register);
    }
}
