/*
 * Binds activity_star_user_list, which holds an included toolbar, a tab indicator and a ViewPager.
 * inflate builds the tree and hands its root to bind. bind wraps the included toolbar root in its
 * own ToolbarBinding, then checks the remaining two IDs in order and throws on the first one
 * missing.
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

public final class StarUserListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ToolbarBinding built by bind from the view with ID include_title_bar, not the raw View.
   */
  @NonNull
  public final ToolbarBinding titleBar;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager viewPager;

  public StarUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding titleBar, @NonNull MagicIndicator indicator,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is activity_star_user_list. parent only supplies layout params, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_star_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarUserListBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    missingId: {
      View titleBar;
      missingId = "includeTitleBar";
      // The view found here is passed to ToolbarBinding.bind below, so it must be the root of the
      // tree that binding expects.
      titleBar = rootView.findViewById(R.id.include_title_bar);
      if (titleBar == null) {
        break missingId;
      }
      // This runs before indicator and viewPager are checked. Any exception from
      // ToolbarBinding.bind therefore surfaces first, even when later views are also missing.
      ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(titleBar);

      missingId = "indicator";
      MagicIndicator indicator = (MagicIndicator) rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      return new StarUserListBinding((ConstraintLayout) rootView, binding_includeTitleBar,
          indicator, viewPager);
    }
    // A missing include root reports includeTitleBar, while the stored field is named titleBar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
