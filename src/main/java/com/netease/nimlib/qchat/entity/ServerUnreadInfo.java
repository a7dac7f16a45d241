/*
 * Holds unread and mention counts for one server, with value equality over all four fields so
 * instances carrying the same numbers compare and hash alike.
 */
package com.netease.nimlib.qchat.entity;

import com.netease.nimlib.sdk.qchat.model.QChatServerUnreadInfo;

import java.util.Objects;

public class ServerUnreadInfo implements QChatServerUnreadInfo {
	
	public long serverId;
	
	public int unreadCount;
	
	public int mentionedCount;
	
	public int maxCount;
	
	/**
	 * Fixes the server and the maximum count; the unread and mention counts start at 0 until their
	 * setters run.
	 */
	public ServerUnreadInfo(long serverId, int maxCount) {
		this.serverId = serverId;
		this.maxCount = maxCount;
	}
	
	public ServerUnreadInfo() {
	}
	
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
	
	public void setMentionedCount(int mentionedCount) {
		this.mentionedCount = mentionedCount;
	}
	
	@Override
	public int getMaxCount() {
		return maxCount;
	}
	
	@Override
	public int getMentionedCount() {
		return mentionedCount;
	}
	
	@Override
	public long getServerId() {
		return serverId;
	}
	
	@Override
	public int getUnreadCount() {
		return unreadCount;
	}
	
	/**
	 * Compares server id, unread count, mention count and max count; hashCode hashes the same four
	 * fields, which keeps the two consistent in hashed collections.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ServerUnreadInfo)) {
			return false;
		}
		ServerUnreadInfo other = (ServerUnreadInfo) obj;
		return this.serverId == other.serverId
				&& this.unreadCount == other.unreadCount
				&& this.mentionedCount == other.mentionedCount
				&& this.maxCount == other.maxCount;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(serverId, unreadCount, mentionedCount, maxCount);
	}
}
