/*
 * Fills BaseFragmentActivity's view fields from the given root and sends back-button clicks to
 * clickBack; unbind undoes both. Every lookup is required, so a layout missing one of these ids
 * fails here when the binding is constructed.
 */
package cn.lannenia.peanut.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.mgg.planet.R;
import cn.lannenia.base.view.IconButtonTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseFragmentActivity_ViewBinding implements Unbinder {
    public BaseFragmentActivity target;
    public View btnBackView;

    public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target, View source) {
        this.target = target;

        target.statusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'statusBar'");
        // The back button is kept in btnBackView so unbind can remove its click listener.
        View view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'clickBack'");
        target.btnBack = Utils.castView(view, R.id.btn_back,
                "field 'btnBack'", IconButtonTextView.class);
        btnBackView = view;
        // The debouncing listener drops repeated clicks that arrive before the previous one has
        // been handled, so back fires once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
        target.mBtnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'mBtnMore'", IconButtonTextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'mTvTitleRight'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseFragmentActivity target = this.target;
        // this.target is cleared on the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.statusBar = null;
        target.btnBack = null;
        target.mBtnMore = null;
        target.mTvTitle = null;
        target.mTvTitleRight = null;

        // Removing the listener stops the view from holding the activity through the anonymous
        // listener.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
