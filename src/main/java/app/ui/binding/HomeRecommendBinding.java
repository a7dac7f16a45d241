/*
 * Binds the fragment_home_recommend layout, turning an inflated tree into one object with typed
 * references to its root and chosen children. Both inflate overloads end in bind, which checks
 * seven ids in order and throws for the first one that is absent. The binding only holds the views
 * it is given; it installs no listeners and alters none of the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.peanut.view.EmptyView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.fragment_home_recommend}.
 */
public final class HomeRecommendBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned unchanged by getRoot.
   */
  public final ConstraintLayout rootView;

  public final FrameLayout homeFastEntranceBannerFl;

  public final EmptyView recommendEmptyView;

  public final RecyclerView recommendHotRoomRv;

  public final TextView recommendMoreTxt;

  public final PullRefreshLayout recommendPullRefresh;

  /**
   * Arguments are positional and follow bind's lookup order; nothing is checked here.
   */
  public HomeRecommendBinding(ConstraintLayout rootView, AppBarLayout appBarLayout,
      FrameLayout homeFastEntranceBannerFl, EmptyView recommendEmptyView,
      RecyclerView recommendHotRoomRv, TextView recommendMoreTxt,
      PullRefreshLayout recommendPullRefresh, ImageView recommendTitleTxt) {
    this.rootView = rootView;
    this.homeFastEntranceBannerFl = homeFastEntranceBannerFl;
    this.recommendEmptyView = recommendEmptyView;
    this.recommendHotRoomRv = recommendHotRoomRv;
    this.recommendMoreTxt = recommendMoreTxt;
    this.recommendPullRefresh = recommendPullRefresh;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, nothing attached.
   */
  public static HomeRecommendBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached even when attaching and then adds the root itself, so the view handed to
   * bind is always the layout's own root and never parent.
   */
  public static HomeRecommendBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A successful return needs all seven views, app_bar_layout and recommend_title_txt among them;
   * a tree lacking any of them, such as a different layout passed here, ends in the exception
   * below.
   */
  public static HomeRecommendBinding bind(View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.app_bar_layout;
      missingId = "appBarLayout";
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.home_fast_entrance_banner_fl;
      missingId = "homeFastEntranceBannerFl";
      FrameLayout homeFastEntranceBannerFl = rootView.findViewById(id);
      if (homeFastEntranceBannerFl == null) {
        break missingId;
      }

      id = R.id.recommend_empty_view;
      missingId = "recommendEmptyView";
      EmptyView recommendEmptyView = rootView.findViewById(id);
      if (recommendEmptyView == null) {
        break missingId;
      }

      id = R.id.recommend_hot_room_rv;
      missingId = "recommendHotRoomRv";
      RecyclerView recommendHotRoomRv = rootView.findViewById(id);
      if (recommendHotRoomRv == null) {
        break missingId;
      }

      id = R.id.recommend_more_txt;
      missingId = "recommendMoreTxt";
      TextView recommendMoreTxt = rootView.findViewById(id);
      if (recommendMoreTxt == null) {
        break missingId;
      }

      id = R.id.recommend_pull_refresh;
      missingId = "recommendPullRefresh";
      PullRefreshLayout recommendPullRefresh = rootView.findViewById(id);
      if (recommendPullRefresh == null) {
        break missingId;
      }

      id = R.id.recommend_title_txt;
      missingId = "recommendTitleTxt";
      // The view with this id must be an ImageView; a view of another class here fails the generic
      // cast with a ClassCastException.
      ImageView recommendTitleTxt = rootView.findViewById(id);
      if (recommendTitleTxt == null) {
        break missingId;
      }

      return new HomeRecommendBinding((ConstraintLayout) rootView, appBarLayout,
          homeFastEntranceBannerFl, recommendEmptyView, recommendHotRoomRv, recommendMoreTxt,
          recommendPullRefresh, recommendTitleTxt);
    }
    // The message uses the field name, for example "recommendMoreTxt" when recommend_more_txt is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
