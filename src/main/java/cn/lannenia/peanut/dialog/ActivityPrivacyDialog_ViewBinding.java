/*
 * Wires ActivityPrivacyDialog to its views: it assigns ll_content to the dialog's field and routes
 * tv_close taps to onViewClicked through a debouncing listener. The tv_close view is kept so
 * unbind can later detach that listener and clear the field.
 */
package cn.lannenia.peanut.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mgg.planet.R;

public class ActivityPrivacyDialog_ViewBinding implements Unbinder {
    public ActivityPrivacyDialog target;

    public View closeView;


    public ActivityPrivacyDialog_ViewBinding(ActivityPrivacyDialog target, View source) {
        this.target = target;
        // Required lookups throw when source lacks the id or holds a view of another type, and the
        // quoted text names the culprit in the message.
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityPrivacyDialog target = this.target;
        // target is cleared before anything else, so a second unbind throws instead of running
        // twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ll_content = null;
        // Removing the listener drops its reference to the dialog.
        closeView.setOnClickListener(null);
        closeView = null;

    }
}
