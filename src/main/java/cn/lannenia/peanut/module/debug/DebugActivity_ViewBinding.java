/*
 * Connects a DebugActivity to its inflated views: the constructor looks up the three required
 * views by id and stores them in the activity's fields, then hooks the back button to clickFinish.
 * unbind reverses this, nulling the fields and detaching the listener, and may be called only
 * once.
 */
package cn.lannenia.peanut.module.debug;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mgg.planet.R;

public class DebugActivity_ViewBinding implements Unbinder {
    public DebugActivity target;

    /**
     * Kept so unbind can remove the click listener it attached.
     */
    public View viewBtnBack;

    public DebugActivity_ViewBinding(final DebugActivity target, View source) {
        this.target = target;

        // A required lookup fails with an error naming the given field when the id is missing from
        // the layout.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);

        viewBtnBack = Utils.findRequiredView(source, R.id.btn_back, "method 'clickFinish'");
        // The debouncing listener filters rapid repeated taps before calling doClick.
        viewBtnBack.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.clickFinish();
            }
        });
    }

    @Override
    public void unbind() {
        DebugActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws rather than clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.et_content = null;
        target.mRecyclerView = null;

        // Removing the listener drops its reference to the activity captured in the anonymous
        // class.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
