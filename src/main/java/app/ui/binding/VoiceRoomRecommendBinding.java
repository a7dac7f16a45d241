/*
 * Typed handles to the views of the voice room recommend fragment layout, found once so callers
 * need no findViewById of their own. Either inflate overload inflates the layout and passes the
 * root to bind. bind looks up ten required children and builds the binding only when all of them
 * are present; otherwise it throws, naming the first one missing. The fields are final and set
 * once in the constructor, so a binding always refers to the views of one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cn.mgg.planet.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.peanut.view.EmptyView;

import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.viewbinding.ViewBinding;

public final class VoiceRoomRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout bannerFl;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final PullRefreshLayout pullRefresh;

  @NonNull
  public final ImageView rankListIv;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final LinearLayout topLl;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewStatusBar;

  public VoiceRoomRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout bannerFl, @NonNull EmptyView emptyView,
      @NonNull MagicIndicator indicator, @NonNull PullRefreshLayout pullRefresh,
      @NonNull ImageView rankListIv, @NonNull ImageView searchIv, @NonNull LinearLayout topLl,
      @NonNull ViewPager viewPager, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerFl = bannerFl;
    this.emptyView = emptyView;
    this.indicator = indicator;
    this.pullRefresh = pullRefresh;
    this.rankListIv = rankListIv;
    this.searchIv = searchIv;
    this.topLl = topLl;
    this.viewPager = viewPager;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRoomRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRoomRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it. Inflation never
    // attaches; attaching is done separately below. parent must be non-null when attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_voice_room_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceRoomRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so a missing view breaks out with it.
    String missingId;
    // Labeled block: any break skips the return below and lands on the throw, with missingId still
    // holding the name set just before the failed lookup.
    missingId: {
      missingId = "appBar";
      AppBarLayout appBar = rootView.findViewById(R.id.app_bar);
      if (appBar == null) {
        break missingId;
      }

      missingId = "bannerFl";
      FrameLayout bannerFl = rootView.findViewById(R.id.banner_fl);
      if (bannerFl == null) {
        break missingId;
      }

      missingId = "emptyView";
      EmptyView emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      missingId = "indicator";
      MagicIndicator indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingId = "pullRefresh";
      PullRefreshLayout pullRefresh = rootView.findViewById(R.id.pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      missingId = "rankListIv";
      ImageView rankListIv = rootView.findViewById(R.id.rankListIv);
      if (rankListIv == null) {
        break missingId;
      }

      missingId = "searchIv";
      ImageView searchIv = rootView.findViewById(R.id.searchIv);
      if (searchIv == null) {
        break missingId;
      }

      missingId = "topLl";
      LinearLayout topLl = rootView.findViewById(R.id.top_ll);
      if (topLl == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      missingId = "viewStatusBar";
      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new VoiceRoomRecommendBinding((ConstraintLayout) rootView, appBar, bannerFl, emptyView,
          indicator, pullRefresh, rankListIv, searchIv, topLl, viewPager, viewStatusBar);
    }
    // The message uses the binding's field name, not the resource ID. For example, a layout
    // without R.id.banner_fl gives "Missing required view with ID: bannerFl".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
