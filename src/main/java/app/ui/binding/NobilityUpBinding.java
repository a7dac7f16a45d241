/*
 * Connects the layout_nobility_up layout to typed fields for a Banner, LottieAnimationView and
 * SVGAImageView, plus images and text. inflate builds the tree unattached, optionally adds it to a
 * parent and calls bind. bind finds ten views by ID in order and throws a NullPointerException
 * naming the first absent one. When all exist, the constructor keeps most of them, with the root,
 * in public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.base.view.banner.Banner;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;

public final class NobilityUpBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Banner banner;

  public final ImageView closeImage;

  public final ImageView iconBgIv;

  public final TextView lookPrivilegeText;

  public final LottieAnimationView lottie;

  public final TextView nobilityContentTxt;

  public final SVGAImageView nobilitySvga;

  public final TextView nobilityTitleHintTv;

  public final TextView nobilityTitleTv;

  /**
   * Fields are assigned directly without null checks. bind is the path that ensures each argument
   * is a view it actually found.
   */
  public NobilityUpBinding(ConstraintLayout rootView, Banner banner, ImageView closeImage,
      ImageView iconBgIv, ConstraintLayout layoutCl, TextView lookPrivilegeText,
      LottieAnimationView lottie, TextView nobilityContentTxt, SVGAImageView nobilitySvga,
      TextView nobilityTitleHintTv, TextView nobilityTitleTv) {
    this.rootView = rootView;
    this.banner = banner;
    this.closeImage = closeImage;
    this.iconBgIv = iconBgIv;
    this.lookPrivilegeText = lookPrivilegeText;
    this.lottie = lottie;
    this.nobilityContentTxt = nobilityContentTxt;
    this.nobilitySvga = nobilitySvga;
    this.nobilityTitleHintTv = nobilityTitleHintTv;
    this.nobilityTitleTv = nobilityTitleTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NobilityUpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NobilityUpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout root, which is what bind casts. A non-null
    // parent still provides the layout parameters.
    View root = inflater.inflate(R.layout.layout_nobility_up, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView rather
    // than being ignored.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides a missing ID, bind can fail with ClassCastException when a found view is not of the
   * declared local type, or when the root is not a ConstraintLayout.
   */
  public static NobilityUpBinding bind(View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "banner";
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      // Reported names follow the ID names: this lookup uses close_iv and reports closeIv, while
      // the local and field are called closeImage.
      missingId = "closeIv";
      ImageView closeImage = rootView.findViewById(R.id.close_iv);
      if (closeImage == null) {
        break missingId;
      }

      missingId = "iconBgIv";
      ImageView iconBgIv = rootView.findViewById(R.id.icon_bg_iv);
      if (iconBgIv == null) {
        break missingId;
      }

      missingId = "layoutCl";
      ConstraintLayout layoutCl = rootView.findViewById(R.id.layout_cl);
      if (layoutCl == null) {
        break missingId;
      }

      // Likewise, look_privilege_iv is reported as lookPrivilegeIv, while the value lands in
      // lookPrivilegeText, typed as TextView.
      missingId = "lookPrivilegeIv";
      TextView lookPrivilegeText = rootView.findViewById(R.id.look_privilege_iv);
      if (lookPrivilegeText == null) {
        break missingId;
      }

      missingId = "lottie";
      LottieAnimationView lottie = rootView.findViewById(R.id.lottie);
      if (lottie == null) {
        break missingId;
      }

      missingId = "nobilityContentTxt";
      TextView nobilityContentTxt = rootView.findViewById(R.id.nobility_content_txt);
      if (nobilityContentTxt == null) {
        break missingId;
      }

      missingId = "nobilitySvga";
      SVGAImageView nobilitySvga = rootView.findViewById(R.id.nobility_svga);
      if (nobilitySvga == null) {
        break missingId;
      }

      missingId = "nobilityTitleHintTv";
      TextView nobilityTitleHintTv = rootView.findViewById(R.id.nobility_title_hint_tv);
      if (nobilityTitleHintTv == null) {
        break missingId;
      }

      missingId = "nobilityTitleTv";
      TextView nobilityTitleTv = rootView.findViewById(R.id.nobility_title_tv);
      if (nobilityTitleTv == null) {
        break missingId;
      }

      // All ten lookups returned non-null views to get here, so every argument passed to the
      // constructor is non-null.
      return new NobilityUpBinding((ConstraintLayout) rootView, banner, closeImage, iconBgIv, layoutCl,
          lookPrivilegeText, lottie, nobilityContentTxt, nobilitySvga, nobilityTitleHintTv,
          nobilityTitleTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
