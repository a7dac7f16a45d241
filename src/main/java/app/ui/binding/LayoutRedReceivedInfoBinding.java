/*
 * Gives typed access to the views of a layout whose root is a FrameLayout, working from a view
 * tree that has already been created. The class has no inflate method, so callers get the root
 * elsewhere and pass it to bind. bind finds five views by ID in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.view.TypeFontTextView;

public final class LayoutRedReceivedInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final RoundedImageView rAvatarIv;

    @NonNull
    public final TypeFontTextView rDiamondTv;

    @NonNull
    public final TextView rNameTv;

    @NonNull
    public final TextView rTimeTv;

    public LayoutRedReceivedInfoBinding(@NonNull FrameLayout root, @NonNull LinearLayout diamondLl,
            @NonNull RoundedImageView rAvatarIv, @NonNull TypeFontTextView rDiamondTv,
            @NonNull TextView rNameTv, @NonNull TextView rTimeTv) {
        this.root = root;
        this.rAvatarIv = rAvatarIv;
        this.rDiamondTv = rDiamondTv;
        this.rNameTv = rNameTv;
        this.rTimeTv = rTimeTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * rootView must be the layout's top view, since it is cast to FrameLayout; findViewById
     * searches only rootView and its descendants, so passing a child view can miss siblings.
     */
    @NonNull
    public static LayoutRedReceivedInfoBinding bind(@NonNull View rootView) {
        // missingId holds the name of the view being looked up; the block is left at the first missing one.
        String missingId;
        missingId: {
            // diamondLl is looked up first, so its absence is reported before any other missing
            // view.
            missingId = "diamondLl";
            LinearLayout diamondLl = (LinearLayout) rootView.findViewById(R.id.diamond_ll);
            if (diamondLl == null) {
                break missingId;
            }

            missingId = "rAvatarIv";
            RoundedImageView rAvatarIv = (RoundedImageView) rootView.findViewById(R.id.r_avatar_iv);
            if (rAvatarIv == null) {
                break missingId;
            }

            missingId = "rDiamondTv";
            TypeFontTextView rDiamondTv = (TypeFontTextView) rootView.findViewById(R.id.r_diamond_tv);
            if (rDiamondTv == null) {
                break missingId;
            }

            missingId = "rNameTv";
            TextView rNameTv = (TextView) rootView.findViewById(R.id.r_name_tv);
            if (rNameTv == null) {
                break missingId;
            }

            missingId = "rTimeTv";
            TextView rTimeTv = (TextView) rootView.findViewById(R.id.r_time_tv);
            if (rTimeTv == null) {
                break missingId;
            }

            return new LayoutRedReceivedInfoBinding((FrameLayout) rootView, diamondLl, rAvatarIv, rDiamondTv,
                    rNameTv, rTimeTv);
        }
        // For example, when r_name_tv is missing, missingId holds "rNameTv" and rTimeTv is never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
