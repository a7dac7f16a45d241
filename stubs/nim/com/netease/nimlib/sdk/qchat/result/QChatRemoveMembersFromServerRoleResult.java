// Stand-in for the NetEase IM SDK: which accounts a role change took and which it refused.
package com.netease.nimlib.sdk.qchat.result;

import java.util.List;

public class QChatRemoveMembersFromServerRoleResult {
    private final List<String> successAccids;
    private final List<String> failedAccids;

    public QChatRemoveMembersFromServerRoleResult(List<String> successAccids, List<String> failedAccids) {
        this.successAccids = successAccids;
        this.failedAccids = failedAccids;
    }

    public List<String> getSuccessAccids() {
        return successAccids;
    }

    public List<String> getFailedAccids() {
        return failedAccids;
    }
}
