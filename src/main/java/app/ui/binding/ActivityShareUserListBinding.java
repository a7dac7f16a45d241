/*
 * Inflates or wraps the activity_share_user_list layout and exposes its root ConstraintLayout, a
 * MagicIndicator, a toolbar binding and a ViewPager as final fields. Both inflate overloads end in
 * bind, which does every lookup, so a layout change only has to be matched there and in the
 * constructor. The one-argument inflate leaves the new root detached from any parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityShareUserListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ToolbarBinding titleBar;

  @NonNull
  public final ViewPager viewPager;

  public ActivityShareUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull ToolbarBinding titleBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view; attaching is done explicitly below, so parent must be non-null whenever
    // attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.activity_share_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareUserListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its name.
    String missingId;
    missingId: {
      missingId = "indicator";
      MagicIndicator indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingId = "titleBarCl";
      View titleBarCl = rootView.findViewById(R.id.title_bar_cl);
      if (titleBarCl == null) {
        break missingId;
      }
      // The included toolbar root is bound by ToolbarBinding.bind, so an exception from that call
      // propagates as is rather than as the missing-ID message below.
      ToolbarBinding titleBar = ToolbarBinding.bind(titleBarCl);

      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type raises
      // ClassCastException even when all three IDs are found.
      return new ActivityShareUserListBinding((ConstraintLayout) rootView, indicator, titleBar,
          viewPager);
    }
    // missingId names the last lookup tried: with indicator and title_bar_cl present but
    // view_pager absent, the message ends in viewPager.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
