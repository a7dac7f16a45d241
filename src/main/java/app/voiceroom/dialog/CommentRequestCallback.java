/*
 * Handles the result of posting a comment from CommentDialog: an error is shown as a toast,
 * falling back to a server error message when the error text is empty; success shows a
 * confirmation, passes the new comment to the dialog's listener if one is set, and dismisses the
 * dialog.
 */
package app.voiceroom.dialog;

import cn.mgg.planet.R;
import cn.lannenia.peanut.bean.CommentsBean;

import app.ui.toast.ToastUtils;
import app.net.ApiCallback;

public class CommentRequestCallback extends ApiCallback<CommentsBean> {
    public final CommentDialog dialog;

    public CommentRequestCallback(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(String error, String code) {
        ToastUtils.showToast(dialog.getContext(), error.isEmpty() ? dialog.getString(R.string.server_error) : error);
    }

    @Override
    public void onSuccess(CommentsBean data) {
        ToastUtils.showToast(dialog.getContext(), dialog.getString(R.string.trend_comment_success));
        if (CommentDialog.getListener(dialog) != null) CommentDialog.getListener(dialog).onCommentSent(data);
        dialog.dismiss();
    }
}
