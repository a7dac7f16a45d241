/*
 * Binds the layout_fragment_contract_rule layout, whose root is a NestedScrollView. bind requires
 * the cl_explain LinearLayout and the cl_explain_title TextView. It checks them with nested ifs
 * rather than a labeled block, and getRoot returns the scroll view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class LayoutFragmentContractRuleBinding implements ViewBinding {
    public final NestedScrollView rootView;

    public LayoutFragmentContractRuleBinding(NestedScrollView rootView, LinearLayout clExplain,
            TextView clExplainTitle) {
        this.rootView = rootView;
    }

    public static LayoutFragmentContractRuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutFragmentContractRuleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent, when given, affects only the root's layout params. Attaching happens below.
        View root = inflater.inflate(R.layout.layout_fragment_contract_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static LayoutFragmentContractRuleBinding bind(View rootView) {
        String missingId;
        // cl_explain is checked first. If both views are absent, the error names clExplain.
        LinearLayout clExplain = (LinearLayout) rootView.findViewById(R.id.cl_explain);

        if (clExplain != null) {
            TextView clExplainTitle = (TextView) rootView.findViewById(R.id.cl_explain_title);

            if (clExplainTitle != null) {
                // The cast requires a NestedScrollView root, or it throws a ClassCastException.
                return new LayoutFragmentContractRuleBinding((NestedScrollView) rootView, clExplain, clExplainTitle);
            }

            missingId = "clExplainTitle";
        } else {
            missingId = "clExplain";
        }

        // Reached only from the else branch or after a missing title, so missingId is always set
        // here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
