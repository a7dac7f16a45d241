// Stand-in for the NetEase IM SDK: decides which received messages are dropped before they are kept.
package com.netease.nimlib.sdk.msg.model;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
