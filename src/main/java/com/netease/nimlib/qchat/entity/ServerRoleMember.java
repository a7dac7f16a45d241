/*
 * Represents one account's membership in a server role, built from a packet's numbered fields by
 * fromPacket and read through the QChatServerRoleMember getters.
 */
package com.netease.nimlib.qchat.entity;

import com.netease.nimlib.push.packet.pack.PacketFields;
import com.netease.nimlib.sdk.qchat.enums.QChatMemberType;
import com.netease.nimlib.sdk.qchat.model.QChatServerRoleMember;

public class ServerRoleMember implements QChatServerRoleMember {
	
	public long serverId;
	
	public long roleId;
	
	public String accid;
	
	public long createTime;
	
	public long updateTime;
	
	public String nick;
	
	public String avatar;
	
	public String custom;
	
	public QChatMemberType type;
	
	/**
	 * Boxed Long so the getter can hand it out as an object; fromPacket fills it by autoboxing the
	 * long read from field 10.
	 */
	public Long jointime;
	
	public String inviter;
	
	/**
	 * Returns null for null input; otherwise reads fields 1 to 11 as server id, role id, account,
	 * create time, update time, nick, avatar, custom data, the member type converted from the int
	 * at 9, join time and inviter.
	 */
	public static ServerRoleMember fromPacket(PacketFields fields) {
		if (fields == null) {
			return null;
		}
		ServerRoleMember roleMember = new ServerRoleMember();
		roleMember.serverId = fields.getLong(1);
		roleMember.roleId = fields.getLong(2);
		roleMember.accid = fields.getString(3);
		roleMember.createTime = fields.getLong(4);
		roleMember.updateTime = fields.getLong(5);
		roleMember.nick = fields.getString(6);
		roleMember.avatar = fields.getString(7);
		roleMember.custom = fields.getString(8);
		roleMember.type = QChatMemberType.typeOfValue(fields.getInt(9));
		roleMember.jointime = fields.getLong(10);
		roleMember.inviter = fields.getString(11);
		return roleMember;
	}
	
	@Override
	public String getAccid() {
		return accid;
	}
	
	@Override
	public String getAvatar() {
		return avatar;
	}
	
	@Override
	public long getCreateTime() {
		return createTime;
	}
	
	@Override
	public String getCustom() {
		return custom;
	}
	
	@Override
	public String getInviter() {
		return inviter;
	}
	
	@Override
	public Long getJointime() {
		return jointime;
	}
	
	@Override
	public String getNick() {
		return nick;
	}
	
	@Override
	public long getRoleId() {
		return roleId;
	}
	
	@Override
	public long getServerId() {
		return serverId;
	}
	
	@Override
	public QChatMemberType getType() {
		return type;
	}
	
	@Override
	public long getUpdateTime() {
		return updateTime;
	}
}
