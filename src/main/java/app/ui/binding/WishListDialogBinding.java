/*
 * Builds typed access to the wish-list dialog layout, either by inflating it or by binding a view
 * already inflated. The one-argument inflate forwards to the three-argument one with no parent.
 * That method inflates the layout, attaches it to the parent only on request, then calls bind.
 * bind looks up nine children by ID in a fixed order and throws a NullPointerException naming the
 * first one missing. The root and six of the children are kept as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class WishListDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RoundedImageView avatarImg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llAvatar;

  @NonNull
  public final RecyclerView rvWishList;

  @NonNull
  public final TextView tvMeWishList;

  @NonNull
  public final TextView tvWishListHelp;

  public WishListDialogBinding(@NonNull ConstraintLayout root,
      @NonNull RoundedImageView avatarImg, @NonNull ImageView ivClose,
      @NonNull LinearLayoutCompat llAvatar,
      @NonNull RecyclerView rvWishList, @NonNull TextView tvMeWishList,
      @NonNull TextView tvWishListHelp, @NonNull TextView tvWishListHelpHint,
      @NonNull TextView tvWishListHint, @NonNull TextView tvWishListTitle) {
    this.root = root;
    this.avatarImg = avatarImg;
    this.ivClose = ivClose;
    this.llAvatar = llAvatar;
    this.rvWishList = rvWishList;
    this.tvMeWishList = tvMeWishList;
    this.tvWishListHelp = tvWishListHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters from, so the
   * root's layout attributes from the XML are not applied and the view stays detached.
   */
  @NonNull
  public static WishListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root, which bind
    // needs; attaching here would return the parent instead. A non-null parent still supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.wish_list_dialog, parent, false);
    // attachToParent may be true only when parent is non-null, since the view is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, and that cast runs only after all nine lookups succeed.
   */
  @NonNull
  public static WishListDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first view that is missing.
    String missingId;
    // missingId is updated before each lookup, so after a break it names the failed view. For
    // example, if tv_me_wish_list is absent, the first four lookups pass and the message ends in
    // tvMeWishList.
    missingId: {
      // The reported name here follows the resource ID, so a missing avatar view is reported as
      // ivWishListAvatar, not avatarImg.
      missingId = "ivWishListAvatar";
      RoundedImageView avatarImg = (RoundedImageView) rootView.findViewById(R.id.iv_wish_list_avatar);
      if (avatarImg == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "llAvatar";
      LinearLayoutCompat llAvatar = (LinearLayoutCompat) rootView.findViewById(R.id.ll_avatar);
      if (llAvatar == null) {
        break missingId;
      }

      missingId = "rvWishList";
      RecyclerView rvWishList = (RecyclerView) rootView.findViewById(R.id.rv_wish_list);
      if (rvWishList == null) {
        break missingId;
      }

      missingId = "tvMeWishList";
      TextView tvMeWishList = (TextView) rootView.findViewById(R.id.tv_me_wish_list);
      if (tvMeWishList == null) {
        break missingId;
      }

      missingId = "tvWishListHelp";
      TextView tvWishListHelp = (TextView) rootView.findViewById(R.id.tv_wish_list_help);
      if (tvWishListHelp == null) {
        break missingId;
      }

      // The help hint, hint and title texts must exist for bind to succeed, even though the
      // constructor does not keep them.
      missingId = "tvWishListHelpHint";
      TextView tvWishListHelpHint = (TextView) rootView.findViewById(R.id.tv_wish_list_help_hint);
      if (tvWishListHelpHint == null) {
        break missingId;
      }

      missingId = "tvWishListHint";
      TextView tvWishListHint = (TextView) rootView.findViewById(R.id.tv_wish_list_hint);
      if (tvWishListHint == null) {
        break missingId;
      }

      missingId = "tvWishListTitle";
      TextView tvWishListTitle = (TextView) rootView.findViewById(R.id.tv_wish_list_title);
      if (tvWishListTitle == null) {
        break missingId;
      }

      return new WishListDialogBinding((ConstraintLayout) rootView, avatarImg, ivClose, llAvatar,
          rvWishList, tvMeWishList, tvWishListHelp, tvWishListHelpHint, tvWishListHint,
          tvWishListTitle);
    }
    // Runs only after a break, with missingId naming the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
