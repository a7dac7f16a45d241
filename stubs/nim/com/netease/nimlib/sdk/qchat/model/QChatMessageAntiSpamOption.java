// Stand-in for the NetEase IM SDK: the anti-spam check a QChat message asks for (kept, not run).
package com.netease.nimlib.sdk.qchat.model;

import java.io.Serializable;

public class QChatMessageAntiSpamOption implements Serializable {
    private String antiSpamBusinessId;

    public void setAntiSpamBusinessId(String antiSpamBusinessId) {
        this.antiSpamBusinessId = antiSpamBusinessId;
    }

    public String getAntiSpamBusinessId() {
        return antiSpamBusinessId;
    }
}
