/*
 * Gives typed access to the dialog_welfare_pay layout's closeImg and guangImg images, a reward
 * icon, and reward name and price texts. bind checks nine child ids in order. clRoot,
 * clSurpriseBenefits, tipTxt and titleTxt are among them, and the constructor accepts these four
 * but does not keep them. The first missing id ends the search with a NullPointerException that
 * names it. On success, the root is cast to ConstraintLayout and wrapped.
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

public final class DialogWelfarePayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final ImageView guangImg;

  @NonNull
  public final ImageView rewardIconImg;

  @NonNull
  public final TextView rewardNameTxt;

  @NonNull
  public final TextView rewardPriceTxt;

  /**
   * Takes nine views plus the root but stores five; the other four are dropped once bind has
   * confirmed that they exist.
   */
  public DialogWelfarePayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clSurpriseBenefits,
      @NonNull ImageView closeImg, @NonNull ImageView guangImg, @NonNull ImageView rewardIconImg,
      @NonNull TextView rewardNameTxt, @NonNull TextView rewardPriceTxt, @NonNull TextView tipTxt,
      @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.closeImg = closeImg;
    this.guangImg = guangImg;
    this.rewardIconImg = rewardIconImg;
    this.rewardNameTxt = rewardNameTxt;
    this.rewardPriceTxt = rewardPriceTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelfarePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelfarePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only on request; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_welfare_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelfarePayBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String name;
    missingId: {
      // findViewById also checks rootView itself, so if the root carries id cl_root, clRoot is the
      // same object as the root.
      name = "clRoot";
      ConstraintLayout clRoot = (ConstraintLayout) rootView.findViewById(R.id.cl_root);
      if (clRoot == null) {
        break missingId;
      }

      name = "clSurpriseBenefits";
      ConstraintLayout clSurpriseBenefits = (ConstraintLayout) rootView.findViewById(R.id.cl_surprise_benefits);
      if (clSurpriseBenefits == null) {
        break missingId;
      }

      name = "closeImg";
      ImageView closeImg = (ImageView) rootView.findViewById(R.id.close_img);
      if (closeImg == null) {
        break missingId;
      }

      name = "guangImg";
      ImageView guangImg = (ImageView) rootView.findViewById(R.id.guang_img);
      if (guangImg == null) {
        break missingId;
      }

      name = "rewardIconImg";
      ImageView rewardIconImg = (ImageView) rootView.findViewById(R.id.reward_icon_img);
      if (rewardIconImg == null) {
        break missingId;
      }

      name = "rewardNameTxt";
      // Each TextView and ImageView cast assumes the matching layout type; a mismatch throws
      // ClassCastException instead of the missing-id exception.
      TextView rewardNameTxt = (TextView) rootView.findViewById(R.id.reward_name_txt);
      if (rewardNameTxt == null) {
        break missingId;
      }

      name = "rewardPriceTxt";
      TextView rewardPriceTxt = (TextView) rootView.findViewById(R.id.reward_price_txt);
      if (rewardPriceTxt == null) {
        break missingId;
      }

      name = "tipTxt";
      TextView tipTxt = (TextView) rootView.findViewById(R.id.tip_txt);
      if (tipTxt == null) {
        break missingId;
      }

      name = "titleTxt";
      TextView titleTxt = (TextView) rootView.findViewById(R.id.title_txt);
      if (titleTxt == null) {
        break missingId;
      }

      return new DialogWelfarePayBinding((ConstraintLayout) rootView, clRoot, clSurpriseBenefits,
          closeImg, guangImg, rewardIconImg, rewardNameTxt, rewardPriceTxt, tipTxt, titleTxt);
    }
    // Example: with reward_price_txt absent, the last name set is rewardPriceTxt, and tip_txt and
    // title_txt are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
