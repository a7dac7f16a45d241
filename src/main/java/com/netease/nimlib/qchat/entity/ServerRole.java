/*
 * Models a role within a server as a plain bean that two factories fill from the same numbered
 * layout. fromPacket reads typed PacketFields, and fromJson reads a JSONObject whose keys are the
 * decimal strings of those same numbers. Both parse the permission string at key 6 through
 * AuthsParser and map the int at key 7 to a QChatRoleType. The public setters and fields allow
 * unchecked changes after parsing.
 */
package com.netease.nimlib.qchat.entity;

import com.netease.nimlib.push.packet.pack.PacketFields;
import com.netease.nimlib.qchat.util.AuthsParser;
import com.netease.nimlib.sdk.qchat.enums.QChatRoleOption;
import com.netease.nimlib.sdk.qchat.enums.QChatRoleResource;
import com.netease.nimlib.sdk.qchat.enums.QChatRoleType;
import com.netease.nimlib.sdk.qchat.model.QChatServerRole;

import java.util.Map;

import org.json.JSONObject;

public class ServerRole implements QChatServerRole {
	
	public long serverId;
	
	public long roleId;
	
	public String name;
	
	public String icon;
	
	public String extension;
	
	/**
	 * Per-resource permission options produced by AuthsParser from the serialized string;
	 * getResourceAuths returns this same map reference.
	 */
	public Map<QChatRoleResource, QChatRoleOption> resourceAuths;
	
	public QChatRoleType type;
	
	public long memberCount;
	
	public long priority;
	
	public long createTime;
	
	public long updateTime;
	
	public void setServerId(long serverId) {
		this.serverId = serverId;
	}
	
	public void setRoleId(long roleId) {
		this.roleId = roleId;
	}
	
	public void setExtension(String extension) {
		this.extension = extension;
	}
	
	public void setPriority(long priority) {
		this.priority = priority;
	}
	
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	
	@Override
	public long getCreateTime() {
		return createTime;
	}
	
	@Override
	public String getExtension() {
		return extension;
	}
	
	@Override
	public String getIcon() {
		return icon;
	}
	
	@Override
	public long getMemberCount() {
		return memberCount;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public long getPriority() {
		return priority;
	}
	
	@Override
	public Map<QChatRoleResource, QChatRoleOption> getResourceAuths() {
		return resourceAuths;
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
	public QChatRoleType getType() {
		return type;
	}
	
	@Override
	public long getUpdateTime() {
		return updateTime;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public void setMemberCount(long memberCount) {
		this.memberCount = memberCount;
	}
	
	public void setType(QChatRoleType type) {
		this.type = type;
	}
	
	public void setResourceAuths(Map<QChatRoleResource, QChatRoleOption> resourceAuths) {
		this.resourceAuths = resourceAuths;
	}
	
	/**
	 * Returns null for null input; otherwise copies fields 1 to 11 in order, reading 3 to 6 as
	 * strings, 7 as an int converted to a role type and the rest as longs.
	 */
	public static ServerRole fromPacket(PacketFields fields) {
		if (fields == null) {
			return null;
		}
		ServerRole serverRole = new ServerRole();
		serverRole.serverId = fields.getLong(1);
		serverRole.roleId = fields.getLong(2);
		serverRole.name = fields.getString(3);
		serverRole.icon = fields.getString(4);
		serverRole.extension = fields.getString(5);
		String resourceAuthString = fields.getString(6);
		serverRole.resourceAuths = AuthsParser.parse(resourceAuthString);
		serverRole.type = QChatRoleType.typeOfValue(fields.getInt(7));
		serverRole.memberCount = fields.getLong(8);
		serverRole.priority = fields.getLong(9);
		serverRole.createTime = fields.getLong(10);
		serverRole.updateTime = fields.getLong(11);
		return serverRole;
	}
	
	/**
	 * Mirrors fromPacket using string keys "1" to "11"; an absent key falls back to 0 for numbers
	 * and the empty string for text, so a missing key 7 still looks up a role type for value 0.
	 */
	public static ServerRole fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		ServerRole serverRole = new ServerRole();
		serverRole.setServerId(jsonObject.optLong(String.valueOf(1), 0));
		serverRole.setRoleId(jsonObject.optLong(String.valueOf(2), 0));
		serverRole.setName(jsonObject.optString(String.valueOf(3), ""));
		serverRole.setIcon(jsonObject.optString(String.valueOf(4), ""));
		serverRole.setExtension(jsonObject.optString(String.valueOf(5), ""));
		// Key 6 holds the serialized permissions; when it is absent the empty string is still
		// passed to AuthsParser, so that parser decides what map an empty input yields.
		String resourceAuthString = jsonObject.optString(String.valueOf(6), "");
		serverRole.setResourceAuths(AuthsParser.parse(resourceAuthString));
		serverRole.setType(QChatRoleType.typeOfValue(jsonObject.optInt(String.valueOf(7), 0)));
		serverRole.setMemberCount(jsonObject.optLong(String.valueOf(8), 0));
		serverRole.setPriority(jsonObject.optLong(String.valueOf(9), 0));
		serverRole.setCreateTime(jsonObject.optLong(String.valueOf(10), 0));
		serverRole.setUpdateTime(jsonObject.optLong(String.valueOf(11), 0));
		return serverRole;
	}
}
