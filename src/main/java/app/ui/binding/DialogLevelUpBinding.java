/*
 * Binds the dialog_level_up layout: the inflate overloads inflate it and hand the tree to bind,
 * which resolves nine child views by id and stores them with the root in final fields. A view
 * missing from the tree stops binding with a NullPointerException instead of leaving a null field,
 * so a binding returned by bind has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.dialog_level_up}.
 */
public final class DialogLevelUpBinding implements ViewBinding {
  /**
   * Root of the dialog tree; bind casts the passed view to ConstraintLayout, so binding a tree
   * with any other root type fails with a ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final LinearLayoutCompat areaUnlock;

  public final ImageView closeIv;

  public final TextView contentTxt;

  public final RoundedImageView iconImg;

  public final LottieAnimationView lottie;

  public final TextView privilegeTxt;

  public final TextView titleTxt;

  public final ImageView unlockIconIv;

  public final TextView unlockTv;

  /**
   * Does no lookup or null check; only bind verifies that the views exist.
   */
  public DialogLevelUpBinding(ConstraintLayout rootView, LinearLayoutCompat areaUnlock,
      ImageView closeIv, TextView contentTxt, RoundedImageView iconImg,
      LottieAnimationView lottie, TextView privilegeTxt, TextView titleTxt,
      ImageView unlockIconIv, TextView unlockTv) {
    this.rootView = rootView;
    this.areaUnlock = areaUnlock;
    this.closeIv = closeIv;
    this.contentTxt = contentTxt;
    this.iconImg = iconImg;
    this.lottie = lottie;
    this.privilegeTxt = privilegeTxt;
    this.titleTxt = titleTxt;
    this.unlockIconIv = unlockIconIv;
    this.unlockTv = unlockTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root is inflated detached and keeps no parent-derived layout params.
   */
  public static DialogLevelUpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while inflating detached still lets the inflater build layout params for the
   * root from parent, while nothing is added to it until the addView step.
   */
  public static DialogLevelUpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_level_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for nine ids in a fixed order; the first null jumps past
   * the constructor call to the throw, so ids later in the order are not looked up at all.
   */
  public static DialogLevelUpBinding bind(View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.area_unlock;
      missingId = "areaUnlock";
      LinearLayoutCompat areaUnlock = rootView.findViewById(id);
      if (areaUnlock == null) {
        break missingId;
      }

      id = R.id.close_iv;
      missingId = "closeIv";
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.content_txt;
      missingId = "contentTxt";
      TextView contentTxt = rootView.findViewById(id);
      if (contentTxt == null) {
        break missingId;
      }

      id = R.id.icon_img;
      missingId = "iconImg";
      // The declared type drives the cast of the result: a view with this id that is not a
      // RoundedImageView fails here with a ClassCastException instead of yielding null.
      RoundedImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.lottie;
      missingId = "lottie";
      LottieAnimationView lottie = rootView.findViewById(id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.privilege_txt;
      missingId = "privilegeTxt";
      TextView privilegeTxt = rootView.findViewById(id);
      if (privilegeTxt == null) {
        break missingId;
      }

      // DialogAnswerTextBinding also looks up title_txt. Lookups are scoped to rootView, so the
      // same id in two layouts does not clash.
      id = R.id.title_txt;
      missingId = "titleTxt";
      TextView titleTxt = rootView.findViewById(id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.unlock_icon_iv;
      missingId = "unlockIconIv";
      ImageView unlockIconIv = rootView.findViewById(id);
      if (unlockIconIv == null) {
        break missingId;
      }

      id = R.id.unlock_tv;
      missingId = "unlockTv";
      TextView unlockTv = rootView.findViewById(id);
      if (unlockTv == null) {
        break missingId;
      }

      return new DialogLevelUpBinding((ConstraintLayout) rootView, areaUnlock, closeIv, contentTxt,
          iconImg, lottie, privilegeTxt, titleTxt, unlockIconIv, unlockTv);
    }
    // Reached only through a break; missingId holds the field name, such as "lottie", not the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
