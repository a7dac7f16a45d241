/*
 * Inflates or wraps the layout_world_head_lines layout and exposes its root, an avatar, a grab
 * image, a content and a nickname text, two TypeFontTextView texts and a separately found
 * ConstraintLayout as final fields. Both inflate overloads delegate to bind, which checks ten
 * children in order and stops at the first missing one. A Lottie view, a background image and a
 * top-right image are also required by bind even though no field keeps them.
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
import cn.lannenia.peanut.view.TypeFontTextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of layout_world_head_lines. The root must be a ConstraintLayout. parentCl is found
 * separately by its own ID, so the two fields need not be the same view.
 */
public final class LayoutWorldHeadLinesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView worldHeadAvatarIv;

  @NonNull
  public final TextView worldHeadContentTxt;

  @NonNull
  public final TypeFontTextView worldHeadDiamondsTxt;

  @NonNull
  public final ImageView worldHeadGrabIv;

  @NonNull
  public final TextView worldHeadNikeNameTxt;

  @NonNull
  public final TypeFontTextView worldHeadTimerTxt;

  @NonNull
  public final ConstraintLayout parentCl;

  /**
   * Takes the root and all ten resolved children; the Lottie view and the two extra images are
   * accepted but only the other seven children are assigned to fields.
   */
  public LayoutWorldHeadLinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull RoundedImageView worldHeadAvatarIv,
      @NonNull ImageView worldHeadBgIv, @NonNull TextView worldHeadContentTxt,
      @NonNull TypeFontTextView worldHeadDiamondsTxt, @NonNull ImageView worldHeadGrabIv,
      @NonNull TextView worldHeadNikeNameTxt, @NonNull ImageView worldHeadRightTopIv,
      @NonNull TypeFontTextView worldHeadTimerTxt, @NonNull ConstraintLayout parentCl) {
    this.rootView = rootView;
    this.worldHeadAvatarIv = worldHeadAvatarIv;
    this.worldHeadContentTxt = worldHeadContentTxt;
    this.worldHeadDiamondsTxt = worldHeadDiamondsTxt;
    this.worldHeadGrabIv = worldHeadGrabIv;
    this.worldHeadNikeNameTxt = worldHeadNikeNameTxt;
    this.worldHeadTimerTxt = worldHeadTimerTxt;
    this.parentCl = parentCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorldHeadLinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorldHeadLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching is explicit below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_world_head_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorldHeadLinesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its name.
    String missingId;
    missingId: {
      // The first check is the Lottie view, so a layout without lottie_view fails with lottieView
      // before any other child is looked at.
      missingId = "lottieView";
      LottieAnimationView lottieView = rootView.findViewById(R.id.lottie_view);
      if (lottieView == null) {
        break missingId;
      }

      missingId = "worldHeadAvatarIv";
      RoundedImageView worldHeadAvatarIv = rootView.findViewById(R.id.world_head_avatar_iv);
      if (worldHeadAvatarIv == null) {
        break missingId;
      }

      missingId = "worldHeadBgIv";
      ImageView worldHeadBgIv = rootView.findViewById(R.id.world_head_bg_iv);
      if (worldHeadBgIv == null) {
        break missingId;
      }

      missingId = "worldHeadContentTxt";
      TextView worldHeadContentTxt = rootView.findViewById(R.id.world_head_content_txt);
      if (worldHeadContentTxt == null) {
        break missingId;
      }

      missingId = "worldHeadDiamondsTxt";
      // findViewById returns this under the declared TypeFontTextView type, so a plain TextView
      // with this ID makes the assignment throw ClassCastException.
      TypeFontTextView worldHeadDiamondsTxt = rootView.findViewById(R.id.world_head_diamonds_txt);
      if (worldHeadDiamondsTxt == null) {
        break missingId;
      }

      missingId = "worldHeadGrabIv";
      ImageView worldHeadGrabIv = rootView.findViewById(R.id.world_head_grab_iv);
      if (worldHeadGrabIv == null) {
        break missingId;
      }

      missingId = "worldHeadNikeNameTxt";
      TextView worldHeadNikeNameTxt = rootView.findViewById(R.id.world_head_nike_name_txt);
      if (worldHeadNikeNameTxt == null) {
        break missingId;
      }

      missingId = "worldHeadRightTopIv";
      ImageView worldHeadRightTopIv = rootView.findViewById(R.id.world_head_right_top_iv);
      if (worldHeadRightTopIv == null) {
        break missingId;
      }

      missingId = "worldHeadTimerTxt";
      TypeFontTextView worldHeadTimerTxt = rootView.findViewById(R.id.world_head_timer_txt);
      if (worldHeadTimerTxt == null) {
        break missingId;
      }

      // The reported name is worldParentCl, matching the ID world_parent_cl, while the field is
      // called parentCl.
      missingId = "worldParentCl";
      ConstraintLayout parentCl = rootView.findViewById(R.id.world_parent_cl);
      if (parentCl == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, checked only after all ten children
      // are found.
      return new LayoutWorldHeadLinesBinding((ConstraintLayout) rootView, lottieView,
          worldHeadAvatarIv, worldHeadBgIv, worldHeadContentTxt, worldHeadDiamondsTxt,
          worldHeadGrabIv, worldHeadNikeNameTxt, worldHeadRightTopIv, worldHeadTimerTxt,
          parentCl);
    }
    // If world_head_timer_txt and world_parent_cl are both absent, the message ends in
    // worldHeadTimerTxt, as lookups stop at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
