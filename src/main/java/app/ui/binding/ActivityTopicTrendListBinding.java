/*
 * Holds typed references to the views of the activity_topic_trend_list layout so callers can reach
 * them without repeated lookups. Both inflate overloads inflate that layout and hand its root to
 * bind. bind finds each required child by ID in a fixed order, then either builds the holder
 * through the constructor or throws on the first child it cannot find. All fields are final and
 * set once in the constructor, so a holder keeps pointing at the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.view.EmptyView;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityTopicTrendListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView joinTopicTxt;

  @NonNull
  public final LoadingView loadView;

  @NonNull
  public final Toolbar profileToolbar;

  @NonNull
  public final TextView topicDescTv;

  @NonNull
  public final RoundedImageView topicIconImg;

  @NonNull
  public final TextView topicTitleTv;

  /**
   * Typed RoundedImageView like topicIconImg, so bind's cast throws ClassCastException if the
   * layout declares a plain ImageView for either of them.
   */
  @NonNull
  public final RoundedImageView topicTrendBg;

  @NonNull
  public final LinearLayout topicTrendJoinLl;

  @NonNull
  public final View topicTrendObscuration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewStatusBar;

  /**
   * Parameters come in the same order as bind's lookups, and several neighbours share a type, such
   * as the TextViews and the two RoundedImageViews. The compiler therefore cannot catch an
   * argument passed in the wrong position.
   */
  public ActivityTopicTrendListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnBack,
      @NonNull EmptyView emptyView, @NonNull FrameLayout frameLayout,
      @NonNull TextView joinTopicTxt, @NonNull LoadingView loadView,
      @NonNull Toolbar profileToolbar, @NonNull ConstraintLayout titleBar,
      @NonNull TextView topicDescTv, @NonNull RoundedImageView topicIconImg,
      @NonNull TextView topicTitleTv, @NonNull RoundedImageView topicTrendBg,
      @NonNull LinearLayout topicTrendJoinLl, @NonNull View topicTrendObscuration,
      @NonNull TextView tvTitle, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.emptyView = emptyView;
    this.frameLayout = frameLayout;
    this.joinTopicTxt = joinTopicTxt;
    this.loadView = loadView;
    this.profileToolbar = profileToolbar;
    this.topicDescTv = topicDescTv;
    this.topicIconImg = topicIconImg;
    this.topicTitleTv = topicTitleTv;
    this.topicTrendBg = topicTrendBg;
    this.topicTrendJoinLl = topicTrendJoinLl;
    this.topicTrendObscuration = topicTrendObscuration;
    this.tvTitle = tvTitle;
    this.viewStatusBar = viewStatusBar;
  }

  /**
   * Returns the same object bind received as its root, so callers attach or display this view to
   * show the whole layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing resolves the root's layout params against a container, and the caller
   * must attach the returned root itself.
   */
  @NonNull
  public static ActivityTopicTrendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root gets layout params suited to it, with
   * attaching turned off there. When attachToParent is true, parent must be non-null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityTopicTrendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_topic_trend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown while the root
    // stays added to parent.
    return bind(root);
  }

  /**
   * Example: if the tree lacks R.id.btn_back, appBarLayout is found, missingId is then set to
   * btnBack, the lookup returns null and the break leads to an exception whose message ends in
   * btnBack.
   */
  @NonNull
  public static ActivityTopicTrendListBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    missingId: {
      missingId = "appBarLayout";
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
      if (appBarLayout == null) {
        break missingId;
      }

      missingId = "btnBack";
      ImageView btnBack = (ImageView) rootView.findViewById(R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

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

      missingId = "joinTopicTxt";
      TextView joinTopicTxt = (TextView) rootView.findViewById(R.id.join_topic_txt);
      if (joinTopicTxt == null) {
        break missingId;
      }

      missingId = "loadView";
      LoadingView loadView = (LoadingView) rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      missingId = "profileToolbar";
      Toolbar profileToolbar = (Toolbar) rootView.findViewById(R.id.profile_toolbar);
      if (profileToolbar == null) {
        break missingId;
      }

      // title_bar is required for bind to succeed. A layout without it throws with titleBar in the
      // message, even though no field exposes that view.
      missingId = "titleBar";
      ConstraintLayout titleBar = (ConstraintLayout) rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      missingId = "topicDescTv";
      TextView topicDescTv = (TextView) rootView.findViewById(R.id.topic_desc_tv);
      if (topicDescTv == null) {
        break missingId;
      }

      missingId = "topicIconImg";
      RoundedImageView topicIconImg = (RoundedImageView) rootView.findViewById(R.id.topic_icon_img);
      if (topicIconImg == null) {
        break missingId;
      }

      missingId = "topicTitleTv";
      TextView topicTitleTv = (TextView) rootView.findViewById(R.id.topic_title_tv);
      if (topicTitleTv == null) {
        break missingId;
      }

      missingId = "topicTrendBg";
      RoundedImageView topicTrendBg = (RoundedImageView) rootView.findViewById(R.id.topic_trend_bg);
      if (topicTrendBg == null) {
        break missingId;
      }

      missingId = "topicTrendJoinLl";
      LinearLayout topicTrendJoinLl = (LinearLayout) rootView.findViewById(R.id.topic_trend_join_ll);
      if (topicTrendJoinLl == null) {
        break missingId;
      }

      missingId = "topicTrendObscuration";
      // There is no cast here because the holder types this view, and viewStatusBar below, as
      // plain View, so any view class in the layout is accepted.
      View topicTrendObscuration = rootView.findViewById(R.id.topic_trend_obscuration);
      if (topicTrendObscuration == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "viewStatusBar";
      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. rootView is cast only here, so a root
      // that is not a ConstraintLayout throws ClassCastException instead of the missing-view
      // error.
      return new ActivityTopicTrendListBinding((ConstraintLayout) rootView, appBarLayout, btnBack,
          emptyView, frameLayout, joinTopicTxt, loadView, profileToolbar, titleBar, topicDescTv,
          topicIconImg, topicTitleTv, topicTrendBg, topicTrendJoinLl, topicTrendObscuration, tvTitle,
          viewStatusBar);
    }
    // Reached only through a break, so missingId holds the name set just before the failed lookup.
    // That name is written in camel case, for example btnBack rather than the resource ID
    // btn_back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
