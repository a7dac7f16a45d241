// Stand-in for the NetEase IM SDK: which messages of a channel to read (toTime 0: up to now).
package com.netease.nimlib.sdk.qchat.param;

/**
 * Mutable query holder: fromTime and toTime start at 0 and limit at 100 until set.
 */
public class QChatGetMessageHistoryParam {
    private final long serverId;
    private final long channelId;
    private long fromTime;
    private long toTime;
    private int limit = 100;

    public QChatGetMessageHistoryParam(long serverId, long channelId) {
        this.serverId = serverId;
        this.channelId = channelId;
    }

    public long getServerId() {
        return serverId;
    }

    public long getChannelId() {
        return channelId;
    }

    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public long getToTime() {
        return toTime;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
