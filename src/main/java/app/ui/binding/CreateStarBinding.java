/*
 * Gives typed access to the views of the activity_create_star layout. inflate builds the tree from
 * that layout and passes its root to bind. bind looks up ten views by ID in a fixed order, wraps
 * the included toolbar in its own ToolbarBinding, and returns a binding only when all of them
 * exist. A missing view ends the lookup at once with a NullPointerException that names it, so a
 * layout change that drops or renames an ID fails on the first bind, not later on field access.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.LoadingView;

public final class CreateStarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView countHintTv;

    @NonNull
    public final ImageView iconAddIv;

    @NonNull
    public final TextView immediatelyCreateTv;

    /**
     * Holds the nested binding for the included toolbar layout rather than a plain view, so the
     * toolbar's children are reached through it.
     */
    @NonNull
    public final ToolbarBinding includeTitleBar;

    @NonNull
    public final LoadingView loadView;

    @NonNull
    public final ImageView starCoverAddIv;

    @NonNull
    public final RoundedImageView starCoverIv;

    @NonNull
    public final EditText starNameEt;

    public CreateStarBinding(@NonNull ConstraintLayout root, @NonNull TextView countHintTv,
            @NonNull ImageView iconAddIv, @NonNull TextView immediatelyCreateTv,
            @NonNull ToolbarBinding includeTitleBar, @NonNull LoadingView loadView,
            @NonNull ImageView starCoverAddIv, @NonNull RoundedImageView starCoverIv,
            @NonNull EditText starNameEt, @NonNull TextView starNameHintTv,
            @NonNull TextView uploadCoverHintTv) {
        this.root = root;
        this.countHintTv = countHintTv;
        this.iconAddIv = iconAddIv;
        this.immediatelyCreateTv = immediatelyCreateTv;
        this.includeTitleBar = includeTitleBar;
        this.loadView = loadView;
        this.starCoverAddIv = starCoverAddIv;
        this.starCoverIv = starCoverIv;
        this.starNameEt = starNameEt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CreateStarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root is left detached and gets no parent-specific
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateStarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the root detached while still using parent for layout params;
        // the optional addView then attaches it, and attachToParent true with a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.activity_create_star, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateStarBinding bind(@NonNull View rootView) {
        // missingId holds the name of the view being looked up; the block is left at the first missing one.
        String missingId;
        missingId: {
            missingId = "countHintTv";
            TextView countHintTv = (TextView) rootView.findViewById(R.id.count_hint_tv);
            if (countHintTv == null) {
                break missingId;
            }

            missingId = "iconAddIv";
            ImageView iconAddIv = (ImageView) rootView.findViewById(R.id.icon_add_iv);
            if (iconAddIv == null) {
                break missingId;
            }

            missingId = "immediatelyCreateTv";
            TextView immediatelyCreateTv = (TextView) rootView.findViewById(R.id.immediately_create_tv);
            if (immediatelyCreateTv == null) {
                break missingId;
            }

            missingId = "includeTitleBar";
            // Looked up as a plain View because it is the top of an included layout; the null
            // check must run before ToolbarBinding.bind, which is given this view.
            View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
            if (includeTitleBar == null) {
                break missingId;
            }
            // Any exception from the nested bind propagates from here, before the lookups that
            // follow run.
            ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(includeTitleBar);

            missingId = "loadView";
            LoadingView loadView = (LoadingView) rootView.findViewById(R.id.load_view);
            if (loadView == null) {
                break missingId;
            }

            missingId = "starCoverAddIv";
            ImageView starCoverAddIv = (ImageView) rootView.findViewById(R.id.star_cover_add_iv);
            if (starCoverAddIv == null) {
                break missingId;
            }

            missingId = "starCoverIv";
            RoundedImageView starCoverIv = (RoundedImageView) rootView.findViewById(R.id.star_cover_iv);
            if (starCoverIv == null) {
                break missingId;
            }

            missingId = "starNameEt";
            EditText starNameEt = (EditText) rootView.findViewById(R.id.star_name_et);
            if (starNameEt == null) {
                break missingId;
            }

            missingId = "starNameHintTv";
            TextView starNameHintTv = (TextView) rootView.findViewById(R.id.star_name_hint_tv);
            if (starNameHintTv == null) {
                break missingId;
            }

            missingId = "uploadCoverHintTv";
            TextView uploadCoverHintTv = (TextView) rootView.findViewById(R.id.upload_cover_hint_tv);
            if (uploadCoverHintTv == null) {
                break missingId;
            }

            // Arguments are matched to the constructor by position, not by name. The root cast
            // holds only when the layout's top view is a ConstraintLayout.
            return new CreateStarBinding((ConstraintLayout) rootView, countHintTv, iconAddIv,
                    immediatelyCreateTv, binding_includeTitleBar, loadView, starCoverAddIv, starCoverIv,
                    starNameEt, starNameHintTv, uploadCoverHintTv);
        }
        // Reached only through a break above, so missingId holds the last name assigned. For
        // example, if star_cover_iv is absent the message ends with "starCoverIv" and no later
        // lookup runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
