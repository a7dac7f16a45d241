// Stand-in for the NetEase IM SDK: whether an attachment's file is at hand.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
