// Stand-in for the NetEase IM SDK: the channels of QChat servers (see QChatData).
package com.netease.nimlib.sdk.qchat;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.qchat.model.QChatChannel;
import com.netease.nimlib.sdk.qchat.param.QChatGetChannelsByPageParam;
import com.netease.nimlib.sdk.qchat.result.QChatGetChannelsByPageResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SDK's QChatChannelService is an interface. Here pages come from QChatData in reverse of the
 * order channels were first stored, keeping those created by timeTag, up to limit.
 */
public class QChatChannelService {
    public InvocationFuture<QChatGetChannelsByPageResult> getChannelsByPage(QChatGetChannelsByPageParam param) {
        List<QChatChannel> result = new ArrayList<>();
        synchronized (QChatData.class) {
            QChatData.Server server = QChatData.server(param.getServerId());
            List<QChatData.Channel> channels = new ArrayList<>();
            for (QChatData.Channel channel : server.channels.values()) {
                if (server.listed.contains(channel.id)) {
                    channels.add(channel);
                }
            }
            Collections.reverse(channels);
            for (QChatData.Channel channel : channels) {
                if (channel.createTime <= param.getTimeTag() && result.size() < param.getLimit()) {
                    result.add(new QChatChannel(param.getServerId(), channel.id, channel.categoryId, channel.name, channel.createTime));
                }
            }
        }
        return ResultFuture.success(new QChatGetChannelsByPageResult(result));
    }
}
