/*
 * Holds direct references to a guard-list header: the root ConstraintLayout, an EmptyView, and for
 * each of three ranks an avatar, an intimacy text and a nickname text. inflate creates the tree
 * from the header layout resource and passes it to bind. bind looks up sixteen child ids in a
 * fixed order and builds the binding only when every one is found. Besides the exposed views, bind
 * also requires the guideline, dress-overlay and background ids, so a layout lacking any of them
 * fails to bind.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.view.EmptyView;

/**
 * A view Binding object that directly references the View in the layout.
 *
 * Use the static `inflate` methods to inflate the Views in this Binding, or
 * `bind` to bind it to an existing View hierarchy.
 */
public final class LayoutGuradListHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RoundedImageView avatarNo1Iv;

  @NonNull
  public final RoundedImageView avatarNo2Iv;

  @NonNull
  public final RoundedImageView avatarNo3Iv;

  @NonNull
  public final TextView tvIntimacyNo1;

  @NonNull
  public final TextView tvIntimacyNo2;

  @NonNull
  public final TextView tvIntimacyNo3;

  @NonNull
  public final TextView tvNickNo1;

  @NonNull
  public final TextView tvNickNo2;

  @NonNull
  public final TextView tvNickNo3;

  /**
   * Parameters follow bind's lookup order, and each rank-suffixed argument (No1 to No3) is stored
   * in the field with the same suffix, so argument order decides which rank each field refers to.
   */
  public LayoutGuradListHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
      @NonNull Guideline guideNo2, @NonNull Guideline guideNo3,
      @NonNull ImageView ivAvatarDressNo1, @NonNull ImageView ivAvatarDressNo2,
      @NonNull ImageView ivAvatarDressNo3, @NonNull RoundedImageView avatarNo1Iv,
      @NonNull RoundedImageView avatarNo2Iv, @NonNull RoundedImageView avatarNo3Iv,
      @NonNull ImageView ivBg, @NonNull TextView tvIntimacyNo1, @NonNull TextView tvIntimacyNo2,
      @NonNull TextView tvIntimacyNo3, @NonNull TextView tvNickNo1, @NonNull TextView tvNickNo2,
      @NonNull TextView tvNickNo3) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.avatarNo1Iv = avatarNo1Iv;
    this.avatarNo2Iv = avatarNo2Iv;
    this.avatarNo3Iv = avatarNo3Iv;
    this.tvIntimacyNo1 = tvIntimacyNo1;
    this.tvIntimacyNo2 = tvIntimacyNo2;
    this.tvIntimacyNo3 = tvIntimacyNo3;
    this.tvNickNo1 = tvNickNo1;
    this.tvNickNo2 = tvNickNo2;
    this.tvNickNo3 = tvNickNo3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuradListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent and without attaching, so no
    // parent-derived layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuradListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to generate fitting layout params. Attach stays false here and
    // the addView below does the attaching, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_gurad_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, and the final cast requires rootView
   * itself to be a ConstraintLayout, so pass the header's root rather than a parent or wrapper of
   * it.
   */
  @NonNull
  public static LayoutGuradListHeaderBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup sets id and, on a null result, records the view name in missingId and breaks out
    // of this labeled block. Only the first absent view is reported, and the normal path returns
    // from inside the block without reaching the throw.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        missingId = "emptyView";
        break missingId;
      }

      id = R.id.guide_no2;
      Guideline guideNo2 = rootView.findViewById(id);
      if (guideNo2 == null) {
        missingId = "guideNo2";
        break missingId;
      }

      id = R.id.guide_no3;
      Guideline guideNo3 = rootView.findViewById(id);
      if (guideNo3 == null) {
        missingId = "guideNo3";
        break missingId;
      }

      id = R.id.iv_avatar_dress_no1;
      ImageView ivAvatarDressNo1 = rootView.findViewById(id);
      if (ivAvatarDressNo1 == null) {
        missingId = "ivAvatarDressNo1";
        break missingId;
      }

      id = R.id.iv_avatar_dress_no2;
      ImageView ivAvatarDressNo2 = rootView.findViewById(id);
      if (ivAvatarDressNo2 == null) {
        missingId = "ivAvatarDressNo2";
        break missingId;
      }

      id = R.id.iv_avatar_dress_no3;
      ImageView ivAvatarDressNo3 = rootView.findViewById(id);
      if (ivAvatarDressNo3 == null) {
        missingId = "ivAvatarDressNo3";
        break missingId;
      }

      // The three ranks are bound by suffix: R.id.iv_avatar_no1 maps to avatarNo1Iv, and likewise
      // for no2 and no3.
      id = R.id.iv_avatar_no1;
      RoundedImageView avatarNo1Iv = rootView.findViewById(id);
      if (avatarNo1Iv == null) {
        // The reported name is ivAvatarNo1, not the field name avatarNo1Iv, so search for this
        // spelling when matching the error text; the same holds for ranks 2 and 3.
        missingId = "ivAvatarNo1";
        break missingId;
      }

      id = R.id.iv_avatar_no2;
      RoundedImageView avatarNo2Iv = rootView.findViewById(id);
      if (avatarNo2Iv == null) {
        missingId = "ivAvatarNo2";
        break missingId;
      }

      id = R.id.iv_avatar_no3;
      RoundedImageView avatarNo3Iv = rootView.findViewById(id);
      if (avatarNo3Iv == null) {
        missingId = "ivAvatarNo3";
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        missingId = "ivBg";
        break missingId;
      }

      id = R.id.tv_intimacy_no1;
      TextView tvIntimacyNo1 = rootView.findViewById(id);
      if (tvIntimacyNo1 == null) {
        missingId = "tvIntimacyNo1";
        break missingId;
      }

      id = R.id.tv_intimacy_no2;
      TextView tvIntimacyNo2 = rootView.findViewById(id);
      if (tvIntimacyNo2 == null) {
        missingId = "tvIntimacyNo2";
        break missingId;
      }

      id = R.id.tv_intimacy_no3;
      TextView tvIntimacyNo3 = rootView.findViewById(id);
      if (tvIntimacyNo3 == null) {
        missingId = "tvIntimacyNo3";
        break missingId;
      }

      id = R.id.tv_nick_no1;
      TextView tvNickNo1 = rootView.findViewById(id);
      if (tvNickNo1 == null) {
        missingId = "tvNickNo1";
        break missingId;
      }

      id = R.id.tv_nick_no2;
      TextView tvNickNo2 = rootView.findViewById(id);
      if (tvNickNo2 == null) {
        missingId = "tvNickNo2";
        break missingId;
      }

      id = R.id.tv_nick_no3;
      TextView tvNickNo3 = rootView.findViewById(id);
      if (tvNickNo3 == null) {
        missingId = "tvNickNo3";
        break missingId;
      }

      // The cast throws ClassCastException if rootView is some other ViewGroup, even when every
      // child id was found.
      return new LayoutGuradListHeaderBinding((ConstraintLayout) rootView, emptyView, guideNo2, guideNo3,
          ivAvatarDressNo1, ivAvatarDressNo2, ivAvatarDressNo3, avatarNo1Iv, avatarNo2Iv,
          avatarNo3Iv, ivBg, tvIntimacyNo1, tvIntimacyNo2, tvIntimacyNo3, tvNickNo1, tvNickNo2,
          tvNickNo3);
    }
    // Reached only through a break, so missingId is always set. For example, a layout missing
    // tv_nick_no3 but having all earlier ids yields "Missing required view with ID: tvNickNo3".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
