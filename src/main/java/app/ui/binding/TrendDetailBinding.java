/*
 * Binds the activity_trend_detail layout to a title bar with back and right icons, a title text
 * and a status-bar view. bind requires six ids in a fixed order and throws a NullPointerException
 * naming the first one missing. frameLayout and titleBarCl are checked but not kept as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class TrendDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final ImageView titleRightIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Looked up without a cast, so any View subclass with id view_status_bar is accepted.
   */
  @NonNull
  public final View viewStatusBar;

  public TrendDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView titleBackIv,
      @NonNull ConstraintLayout titleBarCl, @NonNull ImageView titleRightIv,
      @NonNull TextView titleTv, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.titleBackIv = titleBackIv;
    this.titleRightIv = titleRightIv;
    this.titleTv = titleTv;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The class name does not follow the layout name, so renaming activity_trend_detail has to be
    // matched here.
    View root = inflater.inflate(R.layout.activity_trend_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendDetailBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String name;
    missingId: {
      // The lookups run in the same order as the constructor's parameters, which is the order in
      // which missing ids are reported.
      name = "frameLayout";
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.frame_layout);
      if (frameLayout == null) {
        break missingId;
      }

      name = "titleBackIv";
      ImageView titleBackIv = (ImageView) rootView.findViewById(R.id.title_back_iv);
      if (titleBackIv == null) {
        break missingId;
      }

      name = "titleBarCl";
      ConstraintLayout titleBarCl = (ConstraintLayout) rootView.findViewById(R.id.title_bar_cl);
      if (titleBarCl == null) {
        break missingId;
      }

      name = "titleRightIv";
      ImageView titleRightIv = (ImageView) rootView.findViewById(R.id.title_right_iv);
      if (titleRightIv == null) {
        break missingId;
      }

      name = "titleTv";
      TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      name = "viewStatusBar";
      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all six children have been found.
      return new TrendDetailBinding((ConstraintLayout) rootView, frameLayout, titleBackIv,
          titleBarCl, titleRightIv, titleTv, viewStatusBar);
    }
    // Example: if view_status_bar is absent, the exception reads Missing required view with ID:
    // viewStatusBar.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
