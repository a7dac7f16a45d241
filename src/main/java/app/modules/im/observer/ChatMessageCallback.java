package app.modules.im.observer;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Hears each message that reaches this account while it is registered (ChatMessageHelper.register). */
public interface ChatMessageCallback {
    void onReceiveMessage(IMMessage msg);
}
