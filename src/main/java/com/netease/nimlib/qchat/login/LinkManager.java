/*
 * Owns the one socket used for QChat traffic and forwards its state changes and packets to a
 * LinkListener. connect and reconnect take the next address from TokenRequester's pool; with no
 * valid address they report state 1, request an address list, and call connect again from the
 * callback when it returns 200. Every public method that touches the socket is synchronized on
 * this manager.
 */
package com.netease.nimlib.qchat.login;

import com.netease.nimlib.ConnectionTracker;
import com.netease.nimlib.ModeManager;
import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.ipc.model.IpcMessage;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.log.trace.core.Tracer;
import com.netease.nimlib.push.net.SocketClient;
import com.netease.nimlib.push.net.lbs.LbsAddress;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.qchat.QChatManager;
import com.netease.nimlib.qchat.util.QChatPacketChecker;
import com.netease.nimlib.sdk.ModeCode;

/**
 * 圈组连接管理器
 */
public class LinkManager {
	
	/**
	 * 圈组连接
	 */
	public SocketClient linkClient;
	
	public LinkListener listener;
	
	public LinkManager(LinkListener listener) {
		this.listener = listener;
	}
	
	public static LinkListener getListener(LinkManager manager) {
		return manager.listener;
	}
	
	/**
	 * Builds the callback for each new SocketClient; it reads the listener field when an event
	 * arrives, so with a null listener state and packet events are dropped.
	 */
	private SocketClient.Listener createLinkListener() {
		return new SocketClient.Listener() {
			@Override
			public void onStateChanged(int state) {
				if (listener != null) {
					listener.onStateChanged(state);
				}
				// On state 2 the cached address pool is cleared, so the next connect goes back
				// through the address request.
				if (state == 2) {
					TokenRequester.getInstance().resetClient();
				}
			}
			
			@Override
			public void onLinkBroken() {
				// A broken link invalidates the pool and resets the connection tracker entry for
				// the default QChat id.
				TokenRequester.getInstance().stopClient();
				ConnectionTracker.getInstance().reset("Default_QChat_Id");
			}
			
			@Override
			public void onPacket(BaseResponse.Result result) {
				if (listener != null) {
					listener.onPacketReceived(result);
				}
			}
			
			@Override
			public void onLinkEstablished() {
			}
		};
	}
	
	public synchronized void pauseLink() {
		if (linkClient != null) {
			linkClient.pause();
		}
	}
	
	/**
	 * Pauses before shutting down, then clears the field, so reconnect does nothing until connect
	 * creates a new client.
	 */
	public synchronized void closeLink() {
		pauseLink();
		if (linkClient != null) {
			linkClient.shutdown();
			linkClient = null;
			NimLog.info("quit qchat link");
		}
	}
	
	/**
	 * 重新连接
	 */
	public synchronized void reconnect() {
		// Acts only when a client exists and is not connected: it pauses it, then connects to the
		// next pooled address or, with no valid address, takes the address request path.
		if (linkClient != null) {
			String msg = ModeManager.getModeCode() == ModeCode.IM ? "SDK logined" : "network available";
			if (!linkClient.isConnected()) {
				NimLog.info("reconnect qchat link after " + msg);
				linkClient.pause();
				LbsAddress address = TokenRequester.getInstance().getAddress();
				if (address == null || !address.isValid()) {
					// 只有当前没有有链接的地址列表时才获取token
					requestAddressesThenConnect(QChatManager.getInstance().getAccount());
				} else {
					NimLog.info("reconnect qchat link , address=" + address.toString());
					linkClient.connect(address);
				}
			} else {
				NimLog.info("no need to reconnect qchat link after" + msg + ", as link is always connected");
			}
		}
	}
	
	/**
	 * 获取可用地址后再连接
	 *
	 * @param account 需要连接的账号
	 */
	private void requestAddressesThenConnect(String account) {
		LinkListener listener = this.listener;
		if (listener != null) {
			listener.onStateChanged(1);
		}
		TokenRequester.getInstance().requestToken(resCode -> LinkManager.this.onAddressesResult(account, resCode));
	}
	
	/**
	 * 连接圈组服务器
	 *
	 * @param account 账号
	 */
	public synchronized boolean connect(final String account) {
		LbsAddress address = TokenRequester.getInstance().getAddress();
		if (address == null || !address.isValid()) {
			// 只有当前没有有链接的地址列表时才获取token
			requestAddressesThenConnect(account);
			// True here means only that the address request was started; the real connect happens
			// later in onAddressesResult.
			return true;
		} else {
			// 关闭之前打开的链接
			closeLink();
			SocketClient alive = linkClient = new SocketClient(createLinkListener(), SocketClient.Type.QCHAT, "", account);
			NimLog.info("connect qchat link , address=" + address.toString());
			return alive.connect(address);
		}
	}
	
	/**
	 * 发送数据包
	 *
	 * @param packet 包内容
	 */
	public synchronized void sendPacket(IpcMessage packet) {
		SocketClient targetClient = selectLink(packet.getHeader());
		if (targetClient != null) {
			targetClient.send(packet);
		} else {
			Tracer.error("LM", "can not find link client to send");
		}
	}
	
	private void onAddressesResult(String account, int resCode) {
		if (resCode == 200) { // 获取成功，开始链接服务器
			connect(account);
		} else {
			NimLog.info("request qchat link ip addresses failed, resCode=" + resCode);
			LinkListener listener = this.listener;
			if (listener != null) {
				listener.onError(resCode);
			}
		}
	}
	
	private synchronized SocketClient selectLink(PacketHeader packet) {
		// Service 24 routes to the QChat link except command 1, and service 25 or any packet
		// QChatPacketChecker accepts does too; each route returns linkClient, which is null before
		// connect or after closeLink.
		if (packet.getServiceId() == 24 && packet.getCommandId() != 1) {
			return linkClient;
		} else if (packet.getServiceId() == 25) {
			return linkClient;
		} else if (QChatPacketChecker.isQChatPacket(packet)) {
			return linkClient;
		}
		return null;
	}
	
	public interface LinkListener {
		
		/**
		 * 状态切换
		 *
		 * @param linkState 状态
		 */
		void onStateChanged(int linkState);
		
		/**
		 * 接收到响应包
		 *
		 * @param result 包实体
		 */
		void onPacketReceived(BaseResponse.Result result);
		
		/**
		 * 异常回调
		 *
		 * @param code 状态码
		 */
		void onError(int code);
	}
}
