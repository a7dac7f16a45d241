/*
 * Binds the activity_key_value layout to typed fields. inflate creates the view tree and hands it
 * to bind, which looks up the two required children in order. If one is absent, bind throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;
import cn.mgg.planet.R;

public final class ActivityKeyValueBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LinearLayout keyParentLl;

    public final ToolbarBinding keyTitleIn;

    public ActivityKeyValueBinding(ConstraintLayout rootView, LinearLayout keyParentLl,
            ToolbarBinding keyTitleIn) {
        this.rootView = rootView;
        this.keyParentLl = keyParentLl;
        this.keyTitleIn = keyTitleIn;
    }

    public static ActivityKeyValueBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityKeyValueBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false lets the parent supply layout params without adding
        // the view. addView then attaches it only on request, and a true flag with a null parent
        // throws there.
        View root = inflater.inflate(R.layout.activity_key_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityKeyValueBinding bind(View rootView) {
        String missingId;
        LinearLayout keyParentLl = (LinearLayout) rootView.findViewById(R.id.key_parent_ll);

        if (keyParentLl != null) {
            View keyTitleInView = rootView.findViewById(R.id.key_title_in);

            if (keyTitleInView != null) {
                // The included toolbar gets its own binding, built from that child view.
                ToolbarBinding keyTitleIn = ToolbarBinding.bind(keyTitleInView);
                // The root must itself be a ConstraintLayout, or this cast throws
                // ClassCastException.
                return new ActivityKeyValueBinding((ConstraintLayout) rootView, keyParentLl, keyTitleIn);
            }

            missingId = "keyTitleIn";
        } else {
            missingId = "keyParentLl";
        }

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
