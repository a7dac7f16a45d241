// Stand-in for the NetEase IM SDK: QChat logs in with the IM account, so there is nothing to set.
package com.netease.nimlib.sdk.qchat.param;

public class QChatLoginParam {
}
