/*
 * Binds the layout_fast_two_banner layout: a ConstraintLayout root with a guideline and two
 * SVGAImageView banners. Inflation delegates to bind, which requires all three children in the
 * order guideline, first banner, second banner. Only the two banners are exposed; the guideline is
 * checked for presence and passed to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutFastTwoBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView homeBannerImage1;

  @NonNull
  public final SVGAImageView homeBannerImage2;

  /**
   * guideLine is accepted here, but no field keeps it.
   */
  public LayoutFastTwoBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine, @NonNull SVGAImageView homeBannerImage1,
      @NonNull SVGAImageView homeBannerImage2) {
    this.rootView = rootView;
    this.homeBannerImage1 = homeBannerImage1;
    this.homeBannerImage2 = homeBannerImage2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFastTwoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFastTwoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater derive layout params for the root from
    // parent. Adding the root to parent is done by addView below, and only on request.
    View root = inflater.inflate(R.layout.layout_fast_two_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFastTwoBannerBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a break reports it as missing.
    String missingId;
    missingId: {
      // The guideline is checked first, so a layout lacking both guide_line and a banner reports
      // guideLine.
      missingId = "guideLine";
      Guideline guideLine = rootView.findViewById(R.id.guide_line);
      if (guideLine == null) {
        break missingId;
      }

      missingId = "homeBannerImage1";
      SVGAImageView homeBannerImage1 = rootView.findViewById(R.id.home_banner_image_1);
      if (homeBannerImage1 == null) {
        break missingId;
      }

      missingId = "homeBannerImage2";
      SVGAImageView homeBannerImage2 = rootView.findViewById(R.id.home_banner_image_2);
      if (homeBannerImage2 == null) {
        break missingId;
      }

      return new LayoutFastTwoBannerBinding((ConstraintLayout) rootView, guideLine,
          homeBannerImage1, homeBannerImage2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
