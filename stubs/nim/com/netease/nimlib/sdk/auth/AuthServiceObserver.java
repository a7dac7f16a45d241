// Stand-in for the NetEase IM SDK: login state changes.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    static final ObserverList<StatusCode> ONLINE_STATUS = new ObserverList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        ONLINE_STATUS.register(observer, register);
    }
}
