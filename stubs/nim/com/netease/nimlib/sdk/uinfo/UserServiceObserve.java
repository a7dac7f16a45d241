// Stand-in for the NetEase IM SDK: profile changes.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserServiceObserve {
    /**
     * Profiles are set on the app's server, which this stand-in doesn't hear, so no change comes.
     */
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
    }
}
