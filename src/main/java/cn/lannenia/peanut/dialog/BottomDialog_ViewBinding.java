/*
 * Connects BottomDialog's three view fields to the inflated layout, routes taps on the cancel view
 * to cancelClick, and undoes both in unbind.
 */
package cn.lannenia.peanut.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mgg.planet.R;

public class BottomDialog_ViewBinding implements Unbinder {
    public BottomDialog target;
    public View cancelView;

    public BottomDialog_ViewBinding(BottomDialog target, View source) {
        this.target = target;
        // The required lookups throw if the layout lacks the id or the view has another type,
        // naming the field in the message.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContent'", LinearLayout.class);
        target.mFlTopContainer = Utils.findRequiredViewAsType(source, R.id.fl_top_container, "field 'mFlTopContainer'", FrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'cancelClick'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs,
        // so a rapid double tap reaches cancelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BottomDialog target = this.target;
        // Clearing target first makes a second unbind throw instead of touching the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mContent = null;
        target.mFlTopContainer = null;
        target.mTvCancel = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
