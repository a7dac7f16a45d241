/*
 * Gives typed access to the desc_tv text view and the progressbar view inside a LinearLayout root.
 * No inflate is provided, so the caller inflates the layout itself and passes its root to bind.
 * bind checks both views in order and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/**
 * Binding class with zero reflection.
 */
public final class DescProgressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView descTv;

    @NonNull
    public final ProgressBar progressbar;

    public DescProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView descTv,
            @NonNull ProgressBar progressbar) {
        this.rootView = rootView;
        this.descTv = descTv;
        this.progressbar = progressbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DescProgressBinding bind(@NonNull View rootView) {
        String viewName;
        // If desc_tv is absent, the error names descTv even when progressbar is missing too,
        // because desc_tv is checked first.
        missingId: {
            viewName = "descTv";
            TextView descTv = rootView.findViewById(R.id.desc_tv);
            if (descTv == null) {
                break missingId;
            }

            viewName = "progressbar";
            ProgressBar progressbar = rootView.findViewById(R.id.progressbar);
            if (progressbar == null) {
                break missingId;
            }

            // Casts the root to LinearLayout, so a root of any other type throws
            // ClassCastException.
            return new DescProgressBinding((LinearLayout) rootView, descTv, progressbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
