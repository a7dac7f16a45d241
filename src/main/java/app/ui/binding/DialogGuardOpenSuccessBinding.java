/*
 * Gives typed access to the views of the dialog_guard_open_success layout. inflate creates the
 * tree and passes its root to bind. bind checks eight views by ID in a fixed order, starting with
 * openAvatarCl, and builds the binding only when every one of them exists. The first missing view
 * stops the search and is named in a NullPointerException, so a binding returned by bind holds no
 * null view.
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
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class DialogGuardOpenSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView openCloseIv;

    @NonNull
    public final TextView openConfirmTxt;

    @NonNull
    public final RoundedImageView openGuardAnchorAvatar;

    @NonNull
    public final ImageView openGuardIv;

    @NonNull
    public final RoundedImageView openGuardMineAvatar;

    @NonNull
    public final TextView openNameTxt;

    @NonNull
    public final ConstraintLayout openParentCl;

    public DialogGuardOpenSuccessBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout openAvatarCl, @NonNull ImageView openCloseIv,
            @NonNull TextView openConfirmTxt, @NonNull RoundedImageView openGuardAnchorAvatar,
            @NonNull ImageView openGuardIv, @NonNull RoundedImageView openGuardMineAvatar,
            @NonNull TextView openNameTxt, @NonNull ConstraintLayout openParentCl) {
        this.root = root;
        this.openCloseIv = openCloseIv;
        this.openConfirmTxt = openConfirmTxt;
        this.openGuardAnchorAvatar = openGuardAnchorAvatar;
        this.openGuardIv = openGuardIv;
        this.openGuardMineAvatar = openGuardMineAvatar;
        this.openNameTxt = openNameTxt;
        this.openParentCl = openParentCl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogGuardOpenSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root gets no parent's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGuardOpenSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; attaching happens on the next line, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_guard_open_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGuardOpenSuccessBinding bind(@NonNull View rootView) {
        // missingId holds the name of the view being looked up; the block is left at the first missing one.
        String missingId;
        missingId: {
            missingId = "openAvatarCl";
            ConstraintLayout openAvatarCl = (ConstraintLayout) rootView.findViewById(R.id.open_avatar_cl);
            if (openAvatarCl == null) {
                break missingId;
            }

            missingId = "openCloseIv";
            ImageView openCloseIv = (ImageView) rootView.findViewById(R.id.open_close_iv);
            if (openCloseIv == null) {
                break missingId;
            }

            missingId = "openConfirmTxt";
            TextView openConfirmTxt = (TextView) rootView.findViewById(R.id.open_confirm_txt);
            if (openConfirmTxt == null) {
                break missingId;
            }

            missingId = "openGuardAnchorAvatar";
            // Both avatar fields share the RoundedImageView type, so only the ID tells them apart;
            // the cast would not catch two swapped IDs.
            RoundedImageView openGuardAnchorAvatar =
                    (RoundedImageView) rootView.findViewById(R.id.open_guard_anchor_avatar);
            if (openGuardAnchorAvatar == null) {
                break missingId;
            }

            missingId = "openGuardIv";
            ImageView openGuardIv = (ImageView) rootView.findViewById(R.id.open_guard_iv);
            if (openGuardIv == null) {
                break missingId;
            }

            missingId = "openGuardMineAvatar";
            RoundedImageView openGuardMineAvatar =
                    (RoundedImageView) rootView.findViewById(R.id.open_guard_mine_avatar);
            if (openGuardMineAvatar == null) {
                break missingId;
            }

            missingId = "openNameTxt";
            TextView openNameTxt = (TextView) rootView.findViewById(R.id.open_name_txt);
            if (openNameTxt == null) {
                break missingId;
            }

            missingId = "openParentCl";
            ConstraintLayout openParentCl = (ConstraintLayout) rootView.findViewById(R.id.open_parent_cl);
            if (openParentCl == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the layout's top view is of another
            // type. Arguments go to the constructor by position in its parameter order.
            return new DialogGuardOpenSuccessBinding((ConstraintLayout) rootView, openAvatarCl,
                    openCloseIv, openConfirmTxt, openGuardAnchorAvatar, openGuardIv, openGuardMineAvatar,
                    openNameTxt, openParentCl);
        }
        // For example, when open_guard_iv is absent, missingId was last set to "openGuardIv", so
        // the message ends with that name and the three later lookups are skipped.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
