// Stand-in for the NetEase IM SDK: the members of QChat servers (see QChatData); a search matches
// a member's name or account.
package com.netease.nimlib.sdk.qchat;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.qchat.model.QChatServerMember;
import com.netease.nimlib.sdk.qchat.param.QChatGetServerMembersByPageParam;
import com.netease.nimlib.sdk.qchat.param.QChatSearchServerMemberByPageParam;
import com.netease.nimlib.sdk.qchat.result.QChatGetServerMembersByPageResult;
import com.netease.nimlib.sdk.qchat.result.QChatSearchServerMemberByPageResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers member queries from the in-memory QChatData while locked on that class: a page keeps up
 * to limit members joined at or before timeTag, in reverse map order; a search matches account or
 * nick, unpaged.
 */
public class QChatServerService {
    public InvocationFuture<QChatGetServerMembersByPageResult> getServerMembersByPage(QChatGetServerMembersByPageParam param) {
        List<QChatServerMember> result = new ArrayList<>();
        synchronized (QChatData.class) {
            List<QChatServerMember> members = new ArrayList<>(QChatData.server(param.getServerId()).members.values());
            Collections.reverse(members);
            for (QChatServerMember member : members) {
                if (member.getJoinTime() <= param.getTimeTag() && result.size() < param.getLimit()) {
                    result.add(member);
                }
            }
        }
        return ResultFuture.success(new QChatGetServerMembersByPageResult(result));
    }

    public InvocationFuture<QChatSearchServerMemberByPageResult> searchServerMemberByPage(QChatSearchServerMemberByPageParam param) {
        List<QChatServerMember> result = new ArrayList<>();
        synchronized (QChatData.class) {
            for (QChatServerMember member : QChatData.server(param.getServerId()).members.values()) {
                if (member.getAccid().contains(param.getKeyword())
                        || member.getNick() != null && member.getNick().contains(param.getKeyword())) {
                    result.add(member);
                }
            }
        }
        return ResultFuture.success(new QChatSearchServerMemberByPageResult(result));
    }
}
