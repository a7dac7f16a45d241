/*
 * Holds the request id and expiry time of a server invite or apply entry, filled from a packet's
 * numbered fields and read back through the QChatInviteApplyServerMemberInfo getters.
 */
package com.netease.nimlib.qchat.entity;

import com.netease.nimlib.push.packet.pack.PacketFields;
import com.netease.nimlib.sdk.qchat.model.QChatInviteApplyServerMemberInfo;

public class InviteApplyMemberInfo implements QChatInviteApplyServerMemberInfo {
	
	public long requestId;
	public long expireTime;
	
	/**
	 * Returns null for null input; otherwise field 1 becomes the request id and field 2 the expiry
	 * time.
	 */
	public static InviteApplyMemberInfo parseFromPacket(PacketFields fields) {
		if (fields == null) {
			return null;
		}
		InviteApplyMemberInfo inviteInfo = new InviteApplyMemberInfo();
		inviteInfo.requestId = fields.getLong(1);
		inviteInfo.expireTime = fields.getLong(2);
		return inviteInfo;
	}
	
	
	@Override
	public long getExpireTime() {
		return expireTime;
	}
	
	@Override
	public long getRequestId() {
		return requestId;
	}
}
