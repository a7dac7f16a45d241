/*
 * Shows the dialog_activity_privacy layout in a full-width, content-height window, centered
 * vertically, and closes when tv_close is tapped. It uses the default dialog theme, since the
 * constructor passes only the context.
 */
package cn.lannenia.peanut.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mgg.planet.R;

public class ActivityPrivacyDialog extends Dialog {
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_privacy);
        // Binding must follow setContentView, because the lookups search the content just set.
        ButterKnife.bind(this);
        final Window window = getWindow();
        if (null != window) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the content's
            // height.
            window.setLayout(-1, -2);
            window.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    @OnClick(R.id.tv_close)
    public void onViewClicked(View view) {
        // Only tv_close is wired to this handler, so the default branch is never expected to run.
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public ActivityPrivacyDialog(Context context) {
        super(context);
    }
}
