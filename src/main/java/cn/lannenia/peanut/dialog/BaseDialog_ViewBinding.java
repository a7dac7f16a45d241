/*
 * Binds BaseDialog's six views from source and sends taps on iv_close, tv_confirm and tv_cancel to
 * the dialog's click method through debouncing listeners. It keeps those three views so unbind can
 * detach them. Every lookup is required, so a layout without one of these ids, or with a view of
 * another type, fails during binding. unbind nulls the dialog's fields and listeners and may run
 * only once.
 */
package cn.lannenia.peanut.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mgg.planet.R;

public class BaseDialog_ViewBinding implements Unbinder {
    public BaseDialog target;

    public View closeView;
    public View confirmView;
    public View cancelView;


    public BaseDialog_ViewBinding(BaseDialog target, View source) {
        this.target = target;
        View view;
        // One lookup serves both the field and the click listener. castView then checks the type,
        // and the quoted text appears in any failure message.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'click'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        // Kept so unbind can remove the listener, which otherwise holds the dialog.
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        View view1;
        view1 = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'click'");
        target.mTvConfirm = Utils.castView(view1, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view1;
        // Confirm and cancel share click with close; click tells them apart by view id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View view2;
        view2 = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'click'");
        target.mTvCancel = Utils.castView(view2, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // root_view must be a ConstraintLayout, or the typed lookup throws.
        target.mRooView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRooView'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        BaseDialog target = this.target;
        // target is nulled before clearing, so a repeated unbind throws rather than running on
        // cleared state.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvClose = null;
        target.mTvTitle = null;
        target.mTvMessage = null;
        target.mTvConfirm = null;
        target.mTvCancel = null;
        target.mRooView = null;
        // Removing each listener drops its reference to the dialog before the view fields are
        // nulled.
        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

    }
}
