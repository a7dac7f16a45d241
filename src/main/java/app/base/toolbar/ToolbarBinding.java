/*
 * Holds direct references to the toolbar's views, looked up from an inflated root. bind checks six
 * ids in a fixed order and throws a NullPointerException naming the first missing view. When all
 * are found it builds the binding with the root cast to LinearLayout. The fl_contain view must be
 * present, though the binding keeps no field for it.
 */
package app.base.toolbar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.lannenia.base.R;
import cn.lannenia.base.view.IconButtonTextView;

/**
 * A {@link ViewBinding} for the toolbar layout.
 */
public final class ToolbarBinding implements ViewBinding {
    /**
     * Returned by getRoot.
     */
    public final LinearLayout root;

    public final IconButtonTextView btnBack;

    public final IconButtonTextView btnMore;

    public final TextView tvRightTitle;

    public final TextView tvTitle;

    public final View viewStatusBar;

    public ToolbarBinding(LinearLayout rootView, IconButtonTextView btnBack,
                          IconButtonTextView btnMore, FrameLayout flContain,
                          TextView tvRightTitle, TextView tvTitle,
                          View viewStatusBar) {
        this.root = rootView;
        this.btnBack = btnBack;
        this.btnMore = btnMore;
        this.tvRightTitle = tvRightTitle;
        this.tvTitle = tvTitle;
        this.viewStatusBar = viewStatusBar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * rootView must be a LinearLayout, or the cast at construction throws ClassCastException.
     */
    public static ToolbarBinding bind(View rootView) {
        // Each lookup first records its own name here, so a break leaves the name of the view that
        // was not found.
        String missingId;
        missingId:
        {
            missingId = "btnBack";
            IconButtonTextView btnBack = rootView.findViewById(R.id.btn_back);
            if (btnBack == null) {
                // Leaves the labeled block, skipping the return and reaching the throw.
                break missingId;
            }

            missingId = "btnMore";
            IconButtonTextView btnMore = rootView.findViewById(R.id.btn_more);
            if (btnMore == null) {
                break missingId;
            }

            missingId = "flContain";
            FrameLayout flContain = rootView.findViewById(R.id.fl_contain);
            if (flContain == null) {
                break missingId;
            }

            missingId = "tvRightTitle";
            TextView tvRightTitle = rootView.findViewById(R.id.tv_right_title);
            if (tvRightTitle == null) {
                break missingId;
            }

            missingId = "tvTitle";
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            missingId = "viewStatusBar";
            View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
            if (viewStatusBar == null) {
                break missingId;
            }

            // Reached only when all six lookups found a view.
            return new ToolbarBinding((LinearLayout) rootView, btnBack, btnMore, flContain,
                    tvRightTitle, tvTitle, viewStatusBar);
        }
        // Reached only through a break. Example: no btn_more view gives the message ending in
        // btnMore.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
