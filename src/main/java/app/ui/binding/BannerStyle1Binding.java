/*
 * Binds the views of a layout whose root is a ConstraintLayout to typed fields. Only bind is
 * offered, so the caller supplies an already inflated hierarchy. bind looks up six children by
 * R.id in a fixed order and throws a NullPointerException naming the first absent one. Otherwise
 * it builds the binding from rootView and those six views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;

public final class BannerStyle1Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final NetImageView contentBgIv;

    /**
     * A ConstraintLayout Group references other views by ID so that their visibility can change
     * together. It is not itself the parent of those views.
     */
    @NonNull
    public final Group foldView;

    @NonNull
    public final TextView line1Tv;

    @NonNull
    public final TextView line2Tv;

    @NonNull
    public final NetImageView titleBgIv;

    @NonNull
    public final TextView titleTv;

    public BannerStyle1Binding(@NonNull ConstraintLayout root, @NonNull NetImageView contentBgIv,
                           @NonNull Group foldView, @NonNull TextView line1Tv,
                           @NonNull TextView line2Tv, @NonNull NetImageView titleBgIv,
                           @NonNull TextView titleTv) {
        this.root = root;
        this.contentBgIv = contentBgIv;
        this.foldView = foldView;
        this.line1Tv = line1Tv;
        this.line2Tv = line2Tv;
        this.titleBgIv = titleBgIv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * rootView must be a ConstraintLayout. The cast happens only after all six lookups succeed, so
     * a missing child is reported before a wrong root type would be.
     */
    @NonNull
    public static BannerStyle1Binding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is named in the exception.
        int id;
        String missingId;
        missingId: {
            id = R.id.content_bg_iv;
            NetImageView contentBgIv = rootView.findViewById(id);
            if (contentBgIv == null) {
                missingId = "contentBgIv";
                break missingId;
            }

            id = R.id.fold_view;
            // A Group is itself a view in the hierarchy, so findViewById finds it like any other
            // child.
            Group foldView = rootView.findViewById(id);
            if (foldView == null) {
                missingId = "foldView";
                break missingId;
            }

            id = R.id.line1_tv;
            TextView line1Tv = rootView.findViewById(id);
            if (line1Tv == null) {
                missingId = "line1Tv";
                break missingId;
            }

            id = R.id.line2_tv;
            TextView line2Tv = rootView.findViewById(id);
            if (line2Tv == null) {
                missingId = "line2Tv";
                break missingId;
            }

            id = R.id.title_bg_iv;
            NetImageView titleBgIv = rootView.findViewById(id);
            if (titleBgIv == null) {
                missingId = "titleBgIv";
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                missingId = "titleTv";
                break missingId;
            }

            return new BannerStyle1Binding((ConstraintLayout) rootView, contentBgIv, foldView, line1Tv,
                    line2Tv, titleBgIv, titleTv);
        }
        // Worked example: if only R.id.line2_tv is absent, contentBgIv, foldView and line1Tv are
        // found, titleBgIv and titleTv are never searched, and the message ends in line2Tv.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
