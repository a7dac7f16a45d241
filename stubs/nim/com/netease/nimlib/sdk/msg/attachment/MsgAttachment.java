// Stand-in for the NetEase IM SDK: what a message carries besides its text.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /**
     * The attachment as it goes over the wire; the receiver's MsgAttachmentParser reads it back.
     */
    String toJson(boolean send);
}
