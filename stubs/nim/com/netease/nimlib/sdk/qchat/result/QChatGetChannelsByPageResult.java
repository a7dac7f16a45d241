// Stand-in for the NetEase IM SDK: a page of channels, newest first.
package com.netease.nimlib.sdk.qchat.result;

import com.netease.nimlib.sdk.qchat.model.QChatChannel;

import java.util.List;

public class QChatGetChannelsByPageResult {
    private final List<QChatChannel> channels;

    public QChatGetChannelsByPageResult(List<QChatChannel> channels) {
        this.channels = channels;
    }

    public List<QChatChannel> getChannels() {
        return channels;
    }
}
