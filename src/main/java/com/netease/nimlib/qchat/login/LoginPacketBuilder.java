/*
 * Builds the numbered field set sent to log in to QChat, combining the caller's login parameters
 * with SDK, device, network and push details. Optional string fields are added only when
 * non-empty, and isRetryCode decides which login failure codes allow another attempt.
 */
package com.netease.nimlib.qchat.login;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.ExtraInfo;
import com.netease.nimlib.plugin.interact.IMixPushInteract;
import com.netease.nimlib.plugin.interact.InteractRegistry;
import com.netease.nimlib.push.PushConfig;
import com.netease.nimlib.push.PushDefaults;
import com.netease.nimlib.push.packet.pack.PacketFields;
import com.netease.nimlib.qchat.QChatManager;
import com.netease.nimlib.sdk.qchat.enums.QChatAuthType;
import com.netease.nimlib.sdk.qchat.param.QChatLoginParam;
import com.netease.nimlib.util.DeviceInfo;
import com.netease.nimlib.util.NetworkUtil;

/**
 * 圈组登录信息创建
 */
public class LoginPacketBuilder {
	
	/**
	 * Returns true only for the six listed codes and only while QChatManager reports not offline;
	 * any other code returns false.
	 */
	public static boolean isRetryCode(int code) {
		// 以下错误码在未离线时可以重试
		if (code == 398
				|| code == 399
				|| code == 408
				|| code == 415
				|| code == 500
				|| code == 1001) {
			return !QChatManager.getInstance().isOffline();
		}
		return false;
	}
	
	/**
	 * 构建圈组登录消息
	 *
	 * @param info 登录信息
	 * @return 登录体
	 */
	public static PacketFields buildLoginPacket(QChatLoginParam info) {
		PacketFields fields = new PacketFields();
		final String appKey = info.getAppKey();
		fields.put(1, appKey);
		final String account = info.getAccount();
		fields.put(2, account);
		final int authType = info.getAuthType().getValue();
		fields.put(3, authType);
		// 动态登录时由 authProvider 提供 token
		if (authType == QChatAuthType.DYNAMIC.getValue() && NimCore.getOptions().authProvider != null) {
			String dynamicToken = NimCore.getOptions().authProvider.getToken(account);
			fields.put(4, dynamicToken);
		} else {
			fields.put(4, info.getToken());
		}
		String ext = info.getLoginExt();
		if (!TextUtils.isEmpty(ext)) { // 登录拓展字段
			fields.put(5, ext);
		}
		fields.put(6, 1);
		fields.put(7, QChatManager.getInstance().getLoginType());
		fields.put(8, PushConfig.getCurrentTime());
		fields.put(9, 90400);
		String appVersion = NimCore.getAppVersion();
		// With no app version, field 14 gets the SDK version string and field 10 the value 1;
		// otherwise field 14 gets the app version and field 10 the value 4.
		if (TextUtils.isEmpty(appVersion)) {
			fields.put(14, "9.4.0");
			fields.put(10, 1);
		} else {
			fields.put(14, appVersion);
			fields.put(10, 4);
		}
		fields.put(11, "Native/9.4.0.10932");
		String customTag = info.getCustomTag();
		if (!TextUtils.isEmpty(customTag)) { // 自定义标识
			fields.put(12, customTag);
		}
		Integer customClientType = info.getCustomClientType();
		if (customClientType != null) {
			fields.put(13, customClientType.intValue());
		}
		fields.put(30, DeviceInfo.getOsVersion());
		fields.put(32, NimCore.getSdkType());
		fields.put(33, NetworkUtil.getNetworkInfo(NimCore.getContext()));
		int netType = NetworkUtil.getNetworkType(NimCore.getContext());
		// Maps network types 1, 2 and 3 to themselves and type 10 to 4; any other type leaves -1
		// in field 35.
		int appLoginType = -1;
		switch (netType) {
		case 1:
			appLoginType = 1;
			break;
		case 2:
			appLoginType = 2;
			break;
		case 3:
			appLoginType = 3;
			break;
		case 10:
			appLoginType = 4;
			break;
		default:
			break;
		}
		fields.put(35, appLoginType);
		fields.put(37, DeviceInfo.getEnvFlag());
		String deviceToken = DeviceInfo.getDeviceToken();
		if (!TextUtils.isEmpty(deviceToken)) {
			fields.put(38, deviceToken);
		}
		// 推送通道
		fields.put(24, LoginPacketBuilder.getPushType());
		// 自定义推送内容类型
		String customPushContentType = info.getCustomPushContentType();
		if (!TextUtils.isEmpty(customPushContentType)) {
			fields.put(25, customPushContentType);
		}
		// 额外信息
		String extrasInfo = ExtraInfo.getExtras(NimCore.getContext());
		if (!TextUtils.isEmpty(extrasInfo)) {
			fields.put(42, extrasInfo);
		}
		return fields;
	}
	
	/**
	 * Uses the registered mixed-push interact's type when one is registered, otherwise the default
	 * push type.
	 */
	public static String getPushType() {
		IMixPushInteract mixPushInteract = (IMixPushInteract) InteractRegistry.getInstance()
				.getInteract(IMixPushInteract.class);
		return mixPushInteract != null ? mixPushInteract.getPushType() : PushDefaults.getDefaultPushType();
	}
}
