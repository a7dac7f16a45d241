/*
 * Binds fragment_recommend_trend, a tree holding an empty view, a pull-to-refresh container, a
 * topic list and a coordinator layout with an app bar. inflate builds the tree and passes its root
 * to bind. bind checks seven IDs in order and throws on the first one absent. On success the
 * constructor keeps four of the children as fields: emptyView, topicListCl, trendPullRefresh and
 * trendTopicRv.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.peanut.view.EmptyView;

import com.google.android.material.appbar.AppBarLayout;

public final class FragmentRecommendTrendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Typed LinearLayout, and bind casts R.id.topic_list_cl to it. Changing that view to another
   * layout class in the XML makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout topicListCl;

  @NonNull
  public final PullRefreshLayout trendPullRefresh;

  @NonNull
  public final RecyclerView trendTopicRv;

  /**
   * Parameter order follows bind's lookup order, and the holder's fields are filled from four of
   * the eight arguments.
   */
  public FragmentRecommendTrendBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout topicListCl, @NonNull AppBarLayout trendAppBarAbl,
      @NonNull CoordinatorLayout trendCl, @NonNull PullRefreshLayout trendPullRefresh,
      @NonNull RecyclerView trendTopicRv) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.topicListCl = topicListCl;
    this.trendPullRefresh = trendPullRefresh;
    this.trendTopicRv = trendTopicRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. A true attachToParent with a null parent
   * throws NullPointerException from addView.
   */
  @NonNull
  public static FragmentRecommendTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommend_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendTrendBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    missingId: {
      missingId = "emptyView";
      EmptyView emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      missingId = "frameLayout";
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.frame_layout);
      if (frameLayout == null) {
        break missingId;
      }

      missingId = "topicListCl";
      LinearLayout topicListCl = (LinearLayout) rootView.findViewById(R.id.topic_list_cl);
      if (topicListCl == null) {
        break missingId;
      }

      // trend_app_bar_abl and trend_cl must both be present for bind to succeed, even though no
      // field exposes either of them.
      missingId = "trendAppBarAbl";
      AppBarLayout trendAppBarAbl = (AppBarLayout) rootView.findViewById(R.id.trend_app_bar_abl);
      if (trendAppBarAbl == null) {
        break missingId;
      }

      missingId = "trendCl";
      CoordinatorLayout trendCl = (CoordinatorLayout) rootView.findViewById(R.id.trend_cl);
      if (trendCl == null) {
        break missingId;
      }

      missingId = "trendPullRefresh";
      PullRefreshLayout trendPullRefresh =
          (PullRefreshLayout) rootView.findViewById(R.id.trend_pull_refresh);
      if (trendPullRefresh == null) {
        break missingId;
      }

      missingId = "trendTopicRv";
      // This ID is written in camel case, unlike the snake_case IDs above, so the XML must declare
      // exactly trendTopicRv for the lookup to match.
      RecyclerView trendTopicRv = (RecyclerView) rootView.findViewById(R.id.trendTopicRv);
      if (trendTopicRv == null) {
        break missingId;
      }

      return new FragmentRecommendTrendBinding((ConstraintLayout) rootView, emptyView, frameLayout,
          topicListCl, trendAppBarAbl, trendCl, trendPullRefresh, trendTopicRv);
    }
    // Example: if trend_pull_refresh is missing, the five earlier lookups pass, missingId is
    // trendPullRefresh, and the message ends with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
