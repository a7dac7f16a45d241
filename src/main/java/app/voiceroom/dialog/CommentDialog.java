/*
 * Bottom dialog for writing a comment or reply on a post and sending it through TrendRepository.
 * newInstance stores the post and reply ids and the reply nickname in the arguments, sets the
 * listener and shows the dialog, and onCreate reads them back. onViewCreated creates the
 * repository and wires the input and send button, CommentRequestCallback handles the result, and
 * onDestroyView disposes the repository.
 */
package app.voiceroom.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.mgg.planet.R;
import cn.lannenia.peanut.bean.CommentsBean;
import cn.lannenia.peanut.bean.TrendCommentBody;

import app.util.KeyboardUtils;
import app.ui.toast.ToastUtils;
import app.trend.api.TrendRepository;

public class CommentDialog extends DialogFragment {
    /**
     * Created in onViewCreated, then disposed and nulled in onDestroyView, so it exists only while
     * the view does.
     */
    public TrendRepository request;
    public long trendId;
    public long replyId;
    public long replyUid;
    public String replyNick;

    /**
     * Set directly on the instance rather than through the arguments bundle, and read by
     * CommentRequestCallback after a successful send.
     */
    public CommentSentListener listener;

    public interface CommentSentListener {
        void onCommentSent(CommentsBean comment);
    }

    public static CommentSentListener getListener(CommentDialog dialog) {
        return dialog.listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_bottom_anim);

        Bundle bundle = getArguments();
        // Missing keys read as 0 or null; a null replyNick leaves the default hint.
        if (bundle != null) {
            trendId = bundle.getLong("trend_id");
            replyId = bundle.getLong("reply_id");
            replyUid = bundle.getLong("reply_uid");
            replyNick = bundle.getString("reply_nick");
        }
    }

    @Override
    public void onDestroyView() {
        releaseRequest();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The dialog window exists once the fragment has started, so its layout is applied here:
        // full width, content height, pinned to the bottom.
        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Creates, configures and shows the dialog in one call, using the class name as the fragment
     * tag, and returns it.
     */
    public static CommentDialog newInstance(FragmentManager fft, long trendId, long replyId, long replyUid, String replyNick, CommentSentListener listener) {
        CommentDialog dlg = new CommentDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("trend_id", trendId);
        bundle.putLong("reply_id", replyId);
        bundle.putLong("reply_uid", replyUid);
        bundle.putString("reply_nick", replyNick);
        dlg.setArguments(bundle);
        dlg.setListener(listener);
        dlg.show(fft, CommentDialog.class.getName());
        return dlg;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_comment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        request = new TrendRepository();

        EditText etMessage = itemView.findViewById(R.id.et_message);
        TextView tvSend = itemView.findViewById(R.id.tv_send);

        // Opens the soft keyboard on the input as soon as the view is ready.
        KeyboardUtils.showKeyboard(etMessage);

        // When a reply nickname is present, it is used in the input hint.
        if (!TextUtils.isEmpty(replyNick)) etMessage.setHint("" + replyNick + "");

        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send button dims to 30% opacity while the input holds only whitespace and
                // returns to full opacity once it has real text; it stays clickable in both
                // states, so the click handler checks the text again.
                if (charSequence.toString().trim().length() > 0) {
                    tvSend.setAlpha(1f);
                } else {
                    tvSend.setAlpha(0.3f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvSend.setOnClickListener(view -> {
            // The keyboard is hidden before the check, so it closes even when the empty-input
            // toast is shown.
            KeyboardUtils.hideKeyboard(etMessage);
            String content = etMessage.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(getContext(), "");
                return;
            }
            // The trimmed content plus the post id, reply id and reply user id from the arguments
            // make up the request body.
            TrendCommentBody body = new TrendCommentBody();
            body.setContent(content);
            body.setPost_id(trendId);
            body.setReply_id(replyId);
            body.setReply_uid(replyUid);
            request.postComment(body, new CommentRequestCallback(this));
        });
    }

    /**
     * Pairs with the repository creation in onViewCreated.
     */
    public final void releaseRequest() {
        request.dispose();
        request = null;
    }

    public final void setListener(CommentSentListener listener) {
        this.listener = listener;
    }
}
