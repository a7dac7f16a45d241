// Stand-in for the NetEase IM SDK: the answer to a QChat login.
package com.netease.nimlib.sdk.qchat.result;

public class QChatLoginResult {
}
