/*
 * Shows the result of removing the peer from the blacklist as a toast, with one text for success
 * and another for failure.
 */
package cn.lannenia.peanut.module.message.singlechat;

import app.ui.toast.ToastUtils;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * Tells whether taking the peer off the blacklist worked.
 */
public class RemoveBlacklistCallback implements RequestCallback<Void> {

    public final SingleChatExActivity activity;

    public RemoveBlacklistCallback(SingleChatExActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void unused) {
        ToastUtils.showToast(activity, "已移除黑名单");
    }

    @Override
    public void onFailed(int code) {
        ToastUtils.showToast(activity, "移除失败");
    }

    @Override
    public void onException(Throwable exception) {
        // An exception goes through onFailed with code -1, so it shows the same failure toast.
        onFailed(-1);
    }
}
