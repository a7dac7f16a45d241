/*
 * Gives typed access to the dialog_intimacy layout, including a nested binding for one sub-view.
 * inflate builds the hierarchy and passes its root to bind. bind finds each child by R.id and
 * wraps the view under R.id.include_im_title_intimacy with TitleIntimacyBinding.bind before it
 * continues. The first absent view ends binding with a NullPointerException naming it; otherwise
 * everything is handed to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class IntimacyDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout csRoot;

    @NonNull
    public final ImageView ivArrow;

    /**
     * The include parameter arrives already wrapped as a TitleIntimacyBinding. The nested binding
     * is built in bind, not here.
     */
    public IntimacyDialogBinding(@NonNull ConstraintLayout root,
                                 @NonNull ConstraintLayout csRoot,
                                 @NonNull TitleIntimacyBinding includeImTitleIntimacy,
                                 @NonNull ImageView ivArrow, @NonNull RecyclerView rvList,
                                 @NonNull TextView tvIntimate, @NonNull TextView tvIntimateNext,
                                 @NonNull TextView tvIntimateTip) {
        this.root = root;
        this.csRoot = csRoot;
        this.ivArrow = ivArrow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static IntimacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the dialog root's layout_ attributes are not turned into
        // LayoutParams, and the view is left unattached.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static IntimacyDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the inflated root rather than the parent. Attaching
        // then happens manually below.
        View root = inflater.inflate(R.layout.dialog_intimacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IntimacyDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is named in the exception.
        int id;
        String missingId;
        missingId: {
            id = R.id.cs_root;
            ConstraintLayout csRoot = rootView.findViewById(id);
            if (csRoot == null) {
                missingId = "csRoot";
                break missingId;
            }

            id = R.id.include_im_title_intimacy;
            // Typed as plain View because it is only handed to TitleIntimacyBinding.bind as that
            // binding's root.
            View includeImTitleIntimacy = rootView.findViewById(id);
            if (includeImTitleIntimacy == null) {
                missingId = "includeImTitleIntimacy";
                break missingId;
            }
            // The nested binding is created as soon as its root is found, before ivArrow and the
            // later children are checked. Anything it throws propagates out of this bind
            // unchanged.
            TitleIntimacyBinding binding_includeImTitleIntimacy =
                    TitleIntimacyBinding.bind(includeImTitleIntimacy);

            id = R.id.iv_arrow;
            ImageView ivArrow = rootView.findViewById(id);
            if (ivArrow == null) {
                missingId = "ivArrow";
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                missingId = "rvList";
                break missingId;
            }

            id = R.id.tv_intimate;
            TextView tvIntimate = rootView.findViewById(id);
            if (tvIntimate == null) {
                missingId = "tvIntimate";
                break missingId;
            }

            id = R.id.tv_intimate_next;
            TextView tvIntimateNext = rootView.findViewById(id);
            if (tvIntimateNext == null) {
                missingId = "tvIntimateNext";
                break missingId;
            }

            id = R.id.tv_intimate_tip;
            TextView tvIntimateTip = rootView.findViewById(id);
            if (tvIntimateTip == null) {
                missingId = "tvIntimateTip";
                break missingId;
            }

            return new IntimacyDialogBinding((ConstraintLayout) rootView, csRoot,
                    binding_includeImTitleIntimacy, ivArrow, rvList, tvIntimate, tvIntimateNext,
                    tvIntimateTip);
        }
        // Worked example: if R.id.rv_list is absent, csRoot, the nested binding and ivArrow are
        // already resolved, and the message ends in rvList.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
