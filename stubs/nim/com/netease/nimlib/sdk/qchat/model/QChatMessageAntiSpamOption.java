// Stand-in for the NetEase IM SDK: the anti-spam check a QChat message asks for (kept, not run).
package com.netease.nimlib.sdk.qchat.model;

public class QChatMessageAntiSpamOption {
    private String antiSpamBusinessId;

    public void setAntiSpamBusinessId(String antiSpamBusinessId) {
        this.antiSpamBusinessId = antiSpamBusinessId;
    }
}
