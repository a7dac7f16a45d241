// Stand-in for the NetEase IM SDK: a friendship and the extension its server side set.
package com.netease.nimlib.sdk.friend.model;

public interface Friend {
    String getAccount();

    String getServerExtension();
}
