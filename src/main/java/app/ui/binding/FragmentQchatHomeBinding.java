/*
 * Binds the fragment_qchat_home layout: a banner and its container, two LinearLayout containers,
 * an included icon grid and a pull-to-refresh layout. The inflate overloads create the tree and
 * hand it to bind, which checks seven children by id in a fixed order and throws a
 * NullPointerException naming the first missing one. The entry view is wrapped by
 * IconGridBinding.bind, so callers get a nested binding instead of a raw view. The root must be a
 * ConstraintLayout for the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;

public final class FragmentQchatHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout bannerRoot;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout containerExtraView;

  /**
   * Nested binding for the included icon grid, created in bind from the view under
   * R.id.entry_view.
   */
  @NonNull
  public final IconGridBinding entryView;

  @NonNull
  public final PullRefreshLayout pullRefreshView;

  public FragmentQchatHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ConstraintLayout bannerRoot, @NonNull LinearLayout container,
      @NonNull LinearLayout containerExtraView, @NonNull IconGridBinding entryView,
      @NonNull ConstraintLayout layoutCl, @NonNull PullRefreshLayout pullRefreshView) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerRoot = bannerRoot;
    this.container = container;
    this.containerExtraView = containerExtraView;
    this.entryView = entryView;
    this.pullRefreshView = pullRefreshView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQchatHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQchatHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters because attachToRoot is false. The addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_qchat_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQchatHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a failed one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "banner";
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      missingId = "bannerRoot";
      ConstraintLayout bannerRoot = rootView.findViewById(R.id.banner_root);
      if (bannerRoot == null) {
        break missingId;
      }

      missingId = "container";
      LinearLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      missingId = "containerExtraView";
      LinearLayout containerExtraView = rootView.findViewById(R.id.container_extra_view);
      if (containerExtraView == null) {
        break missingId;
      }

      missingId = "entryView";
      View entryView = rootView.findViewById(R.id.entry_view);
      if (entryView == null) {
        break missingId;
      }
      // Built right after the entry view is found and before layout_cl and pull_refresh_view are
      // searched, so it is created even when one of those later lookups fails.
      IconGridBinding binding_entryView = IconGridBinding.bind(entryView);

      missingId = "layoutCl";
      ConstraintLayout layoutCl = rootView.findViewById(R.id.layout_cl);
      if (layoutCl == null) {
        break missingId;
      }

      missingId = "pullRefreshView";
      PullRefreshLayout pullRefreshView = rootView.findViewById(R.id.pull_refresh_view);
      if (pullRefreshView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentQchatHomeBinding((ConstraintLayout) rootView, banner, bannerRoot, container,
          containerExtraView, binding_entryView, layoutCl, pullRefreshView);
    }
    // For example, a layout lacking only pull_refresh_view passes every earlier step and fails
    // here with a message ending in "pullRefreshView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
