/*
 * Handles the result of sending a lucky red packet. On success it toasts through the fragment's
 * activity and dismisses the send dialog. On failure it opens the recharge dialog for code 6600
 * and toasts the server message or an empty fallback, leaving the dialog open so the user can
 * retry.
 */
package app.chatroom.message;

import android.text.TextUtils;

import cn.lannenia.common.dialog.manager.DialogManager;
import cn.lannenia.peanut.dialog.SendLuckyRedPackageDialog;

import app.voiceroom.dialog.RechargeDialog;
import app.net.ApiCallback;
import app.core.common.net.exception.ApiException;
import app.ui.toast.ToastUtils;

public class SendLuckyRedPacketCallback extends ApiCallback<String> {
    public final SendLuckyRedPackageDialog dialog;
    public final ChatRoomFragment presenter;

    public SendLuckyRedPacketCallback(ChatRoomFragment presenter, SendLuckyRedPackageDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);

        //显示成功
        ToastUtils.showToast(presenter.activity, "");
        dialog.dismiss();
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);

        // The 6600 branch does not return, so the error toast below still appears alongside the
        // recharge dialog.
        if (e != null && e.getCode() == 6600) {
            DialogManager.showDialog(presenter.activity, RechargeDialog.class, null);
        }

        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.showToast(e.getMessage());
        } else {
            ToastUtils.showToast("");
        }

    }
}
