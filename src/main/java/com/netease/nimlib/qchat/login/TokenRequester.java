/*
 * Obtains the list of QChat link addresses and caches it as an address pool that LinkManager draws
 * from. requestToken either asks the app's login callback on the dispatcher thread or sends a
 * link-address request to the server. Both paths end in handleTokenResult, which stores the
 * addresses on success and reports the result code once to the caller's callback. A successful
 * fetch replaces the pool, while link events invalidate or clear it.
 */
package com.netease.nimlib.qchat.login;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.RequestSender;
import com.netease.nimlib.biz.request.qchat.QChatLinkAddressRequest;
import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.qchat.QChatLinkAddressResponse;
import com.netease.nimlib.biz.task.RequestTask;
import com.netease.nimlib.biz.task.RetryPolicy;
import com.netease.nimlib.executor.dispatch.TaskDispatcher;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.net.lbs.LbsAddress;
import com.netease.nimlib.push.net.lbs.LbsAddressPool;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.qchat.QChatManager;
import com.netease.nimlib.sdk.qchat.param.QChatLoginParam;

import java.util.Arrays;
import java.util.List;

public class TokenRequester {
	
	public static TokenRequester instance = new TokenRequester();
	/**
	 * 圈组地址池
	 */
	public LbsAddressPool linkClient;
	
	/**
	 * 当前正在使用的ip地址
	 */
	public String lastAddress;
	
	/**
	 * Each call advances the pool and records the chosen address in lastAddress; returns null
	 * while no pool has been saved.
	 */
	public synchronized LbsAddress getAddress() {
		if (linkClient != null) {
			lastAddress = linkClient.nextAddress();
			return new LbsAddress(lastAddress);
		}
		return null;
	}
	
	public synchronized String getLastAddress() {
		return lastAddress;
	}
	
	public synchronized void stopClient() {
		if (linkClient != null) {
			linkClient.invalidate();
		}
	}
	
	/**
	 * Dropping the pool makes the next getAddress return null, which forces a new address request.
	 */
	public synchronized void resetClient() {
		linkClient = null;
	}
	
	public static TokenRequester getInstance() {
		return instance;
	}
	
	/**
	 * 拉取IP地址列表
	 *
	 * @param callback 请求结果回调
	 */
	public void requestToken(TokenCallback callback) {
		final TokenRequest request = new TokenRequest();
		request.callback = callback;
		// Converts the configured request timeout to seconds with a floor of 15; for example 10000
		// ms gives 10, which is raised to 15.
		int timeout = NimCore.getServerConfig().getRequestTimeout() / 1000;
		if (timeout < 15) {
			timeout = 15;
		}
		final QChatLoginParam enterData = QChatManager.getInstance().getLoginParam();
		// 是否应用层的回调
		if (enterData.getLoginCallback() != null) {
			TaskDispatcher.getInstance().getHandler().post(() -> processLoginParam(enterData, request));
		} else {
			QChatLinkAddressRequest requestBody = new QChatLinkAddressRequest();
			RequestTask task = new RequestTask(requestBody, new RetryPolicy(0, timeout)) {
				@Override
				public void onResponse(BaseResponse response) {
					TokenRequester.this.handleTokenResult((QChatLinkAddressResponse) response, request);
				}
			};
			RequestSender.getInstance().send(task);
		}
		NimLog.info("send qchat token request, set timeout=" + timeout * 1000);
	}
	
	private void processLoginParam(final QChatLoginParam enterData, TokenRequest request) {
		QChatLinkAddressResponse fromAppResponse = fetchTokenFromApp(enterData);
		handleTokenResult(fromAppResponse, request);
	}
	
	/**
	 * A failed response still reaches the callback with its code; the callback reference is
	 * cleared after that single call.
	 */
	private void handleTokenResult(QChatLinkAddressResponse response, TokenRequest request) {
		if (response.isSuccess()) { // 缓存圈组地址
			List<String> tokenAddress = response.getAddresses();
			saveLinkAddresses(tokenAddress);
		}
		request.callback.onGetQChatToken(response.getResCode());
		request.callback = null;
	}
	
	/**
	 * 更新圈组地址
	 *
	 * @param tokenAddress 地址列表
	 */
	private synchronized void saveLinkAddresses(List<String> tokenAddress) {
		// A null or empty list leaves the current pool unchanged; otherwise a new pool replaces
		// it.
		if (tokenAddress == null || tokenAddress.size() == 0) {
			return;
		}
		LbsAddressPool linkClient = new LbsAddressPool("ServerDataKeyQChat", null, null, 3);
		String[] ipList = new String[tokenAddress.size()];
		tokenAddress.toArray(ipList);
		linkClient.setAddresses(ipList);
		this.linkClient = linkClient;
	}
	
	/**
	 * 应用获取token地址
	 */
	private QChatLinkAddressResponse fetchTokenFromApp(final QChatLoginParam enterData) {
		// Builds a local response instead of calling the server; it carries code 1001 when the
		// callback returns null, an empty list or throws, and 1001 is one of the codes isRetryCode
		// accepts.
		QChatLinkAddressResponse response = new QChatLinkAddressResponse();
		PacketHeader packet = new PacketHeader();
		response.setHeader(packet);
		boolean failed = true;
		try {
			List<String> addresses = enterData.getLoginCallback().getQChatLinkAddresses(enterData.getAccount());
			if (addresses != null && !addresses.isEmpty()) {
				response.setAddresses(addresses);
				NimLog.info("get qchat token from app success, tokens are " + Arrays.toString(addresses.toArray()));
				failed = false;
			} else {
				NimLog.info("get qchat token from app failed, as get empty");
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			if (enterData == null) {
				NimLog.info("get qchat token from app exception, enter qchat data is null! Maybe the qchat has been reset before");
			} else {
				NimLog.info("get qchat token from app exception, error=" + throwable.getMessage() + ", maybe the callback throws exception!");
			}
		}
		if (failed) {
			packet.setResCode((short) 1001);
		}
		return response;
	}
	
	public interface TokenCallback {
		
		void onGetQChatToken(int resCode);
	}
	
	public static class TokenRequest {
		
		public TokenCallback callback;
		
		private TokenRequest() {
		}
	}
}
