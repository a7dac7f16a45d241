// Stand-in for the NetEase IM SDK: each account's blacklist. A blacklisted account's messages to it
// are refused (see MsgService). Friendships are made on the app's own server, not through this SDK.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendService {
    private final Map<String, Set<String>> blacklists = new HashMap<>();

    /**
     * The accounts that an account has blacklisted.
     */
    public synchronized Set<String> blacklist(String owner) {
        Set<String> accounts = blacklists.get(owner);
        if (accounts == null) {
            accounts = new LinkedHashSet<>();
            blacklists.put(owner, accounts);
        }
        return accounts;
    }

    public InvocationFuture<Void> addToBlackList(String account) {
        blacklist(NIMClient.getCurrentAccount()).add(account);
        return ResultFuture.success(null);
    }

    public InvocationFuture<Void> removeFromBlackList(String account) {
        blacklist(NIMClient.getCurrentAccount()).remove(account);
        return ResultFuture.success(null);
    }

    public boolean isInBlackList(String account) {
        return blacklist(NIMClient.getCurrentAccount()).contains(account);
    }

    public List<String> getBlackList() {
        return new ArrayList<>(blacklist(NIMClient.getCurrentAccount()));
    }

    /**
     * No friendship is ever made through this SDK here, so there is none to find.
     */
    public Friend getFriendByAccount(String account) {
        return null;
    }

    public boolean isMyFriend(String account) {
        return getFriendByAccount(account) != null;
    }
}
