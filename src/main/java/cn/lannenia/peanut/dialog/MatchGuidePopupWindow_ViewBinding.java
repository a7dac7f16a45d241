/*
 * Fills MatchGuidePopupWindow's tip and close-image fields from a source view and forwards
 * debounced clicks on the close image to the popup's onClick.
 */
package cn.lannenia.peanut.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mgg.planet.R;

public class MatchGuidePopupWindow_ViewBinding implements Unbinder {
    public MatchGuidePopupWindow target;
    public View closeView;

    public MatchGuidePopupWindow_ViewBinding(MatchGuidePopupWindow target, View source) {
        this.target = target;
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        View view;
        // One lookup both checks that the id exists and casts it to ImageView; the view is kept so
        // unbind can detach its listener.
        target.ivClose = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'"),
                R.id.iv_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                throw null;
            }
        });
    }

    @Override
    public void unbind() {
        MatchGuidePopupWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw; the listener is removed from
        // closeView before the reference is dropped.
        this.target = null;
        target.tvTips = null;
        target.ivClose = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
