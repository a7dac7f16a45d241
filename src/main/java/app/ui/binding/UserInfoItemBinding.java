/*
 * Binds the views of the layout_user_info_item layout, whose ConstraintLayout root contains an app
 * bar, a banner, a ViewPager with a MagicIndicator, a ViewStub, an avatar and profile texts,
 * follow and chat containers, and title controls. inflate builds the layout and hands the root to
 * bind. bind looks up twenty-nine child IDs in a fixed order and throws NullPointerException
 * naming the first that is absent; otherwise it constructs the binding. Twenty-one of those views,
 * plus the root, are kept as public fields, and the other eight must exist but are not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.mgg.planet.R;
import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.common.view.AvatarView;
import cn.lannenia.peanut.view.GradientTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.lihang.ShadowLayout;
import com.opensource.svgaplayer.SVGAImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class UserInfoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Banner banner;

  /**
   * A ConstraintLayout Group helper. It has no children and sets visibility for the widgets it
   * references in the layout, so hiding it hides those widgets together.
   */
  @NonNull
  public final Group bottomOperatorGroup;

  @NonNull
  public final IconButtonTextView btnBack;

  @NonNull
  public final IconButtonTextView btnMore;

  @NonNull
  public final FrameLayout chatFl;

  @NonNull
  public final FrameLayout followFl;

  @NonNull
  public final TextView followTv;

  @NonNull
  public final TextView indicatorTv;

  /**
   * This is the stub itself. Inflating a ViewStub removes it from the tree, so afterward this
   * field no longer refers to an attached view. A later bind on the same root would then report
   * liveViewStub missing, unless another view there carries this ID.
   */
  @NonNull
  public final ViewStub liveViewStub;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView postTrendPublishTxt;

  @NonNull
  public final LinearLayoutCompat tagsView;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AvatarView userAvatarView;

  @NonNull
  public final TextView userNikeTxt;

  @NonNull
  public final GradientTextView userPeanutIDTxt;

  /**
   * Typed as the SVGA player view, so any code here that drives animation goes through that
   * library's API.
   */
  @NonNull
  public final SVGAImageView userProfileImgSvg;

  @NonNull
  public final ViewPager viewPager;

  /**
   * A plain View, with no narrower type required of it by bind.
   */
  @NonNull
  public final View viewStatusBar;

  /**
   * bottomCs, profileToolbar, profileUserInfoLl, shadowView, slChat, slFollow, titleBar and
   * userInfoSpace are required by bind, but they are not stored by this constructor.
   */
  public UserInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Banner banner,
      @NonNull ConstraintLayout bottomCs, @NonNull Group bottomOperatorGroup,
      @NonNull IconButtonTextView btnBack, @NonNull IconButtonTextView btnMore,
      @NonNull FrameLayout chatFl, @NonNull FrameLayout followFl, @NonNull TextView followTv,
      @NonNull TextView indicatorTv, @NonNull ViewStub liveViewStub,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView postTrendPublishTxt,
      @NonNull Toolbar profileToolbar, @NonNull LinearLayout profileUserInfoLl,
      @NonNull ImageView shadowView, @NonNull ShadowLayout slChat, @NonNull ShadowLayout slFollow,
      @NonNull LinearLayoutCompat tagsView, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvRightTitle, @NonNull TextView tvTitle, @NonNull AvatarView userAvatarView,
      @NonNull View userInfoSpace, @NonNull TextView userNikeTxt,
      @NonNull GradientTextView userPeanutIDTxt, @NonNull SVGAImageView userProfileImgSvg,
      @NonNull ViewPager viewPager, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.bottomOperatorGroup = bottomOperatorGroup;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.chatFl = chatFl;
    this.followFl = followFl;
    this.followTv = followTv;
    this.indicatorTv = indicatorTv;
    this.liveViewStub = liveViewStub;
    this.magicIndicator = magicIndicator;
    this.postTrendPublishTxt = postTrendPublishTxt;
    this.tagsView = tagsView;
    this.tvRightTitle = tvRightTitle;
    this.tvTitle = tvTitle;
    this.userAvatarView = userAvatarView;
    this.userNikeTxt = userNikeTxt;
    this.userPeanutIDTxt = userPeanutIDTxt;
    this.userProfileImgSvg = userProfileImgSvg;
    this.viewPager = viewPager;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is returned detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent, when given, only supplies layout params for the root.
    View root = inflater.inflate(R.layout.layout_user_info_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    missingId: {
      // The app bar is checked first, so with several views absent the message names appBarLayout
      // before any other.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        missingId = "appBarLayout";
        break missingId;
      }

      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        missingId = "banner";
        break missingId;
      }

      id = R.id.bottom_cs;
      ConstraintLayout bottomCs = rootView.findViewById(id);
      if (bottomCs == null) {
        missingId = "bottomCs";
        break missingId;
      }

      id = R.id.bottom_operator_group;
      // The view at this ID must be a ConstraintLayout Group. Any other type throws
      // ClassCastException at this assignment.
      Group bottomOperatorGroup = rootView.findViewById(id);
      if (bottomOperatorGroup == null) {
        missingId = "bottomOperatorGroup";
        break missingId;
      }

      id = R.id.btn_back;
      IconButtonTextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        missingId = "btnBack";
        break missingId;
      }

      id = R.id.btn_more;
      IconButtonTextView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        missingId = "btnMore";
        break missingId;
      }

      id = R.id.chat_fl;
      FrameLayout chatFl = rootView.findViewById(id);
      if (chatFl == null) {
        missingId = "chatFl";
        break missingId;
      }

      id = R.id.follow_fl;
      FrameLayout followFl = rootView.findViewById(id);
      if (followFl == null) {
        missingId = "followFl";
        break missingId;
      }

      id = R.id.follow_tv;
      TextView followTv = rootView.findViewById(id);
      if (followTv == null) {
        missingId = "followTv";
        break missingId;
      }

      id = R.id.indicator_tv;
      TextView indicatorTv = rootView.findViewById(id);
      if (indicatorTv == null) {
        missingId = "indicatorTv";
        break missingId;
      }

      id = R.id.live_view_stub;
      // Succeeds only while the stub is still in the tree, before it has been inflated.
      ViewStub liveViewStub = rootView.findViewById(id);
      if (liveViewStub == null) {
        missingId = "liveViewStub";
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        missingId = "magicIndicator";
        break missingId;
      }

      id = R.id.post_trend_publish_txt;
      TextView postTrendPublishTxt = rootView.findViewById(id);
      if (postTrendPublishTxt == null) {
        missingId = "postTrendPublishTxt";
        break missingId;
      }

      id = R.id.profile_toolbar;
      // This is the androidx.appcompat Toolbar. A platform android.widget.Toolbar at this ID would
      // fail the cast.
      Toolbar profileToolbar = rootView.findViewById(id);
      if (profileToolbar == null) {
        missingId = "profileToolbar";
        break missingId;
      }

      id = R.id.profile_user_info_ll;
      LinearLayout profileUserInfoLl = rootView.findViewById(id);
      if (profileUserInfoLl == null) {
        missingId = "profileUserInfoLl";
        break missingId;
      }

      id = R.id.shadow_view;
      ImageView shadowView = rootView.findViewById(id);
      if (shadowView == null) {
        missingId = "shadowView";
        break missingId;
      }

      id = R.id.sl_chat;
      // Both chat and follow wrappers are typed as ShadowLayout, so swapping in another container
      // type at either ID breaks bind.
      ShadowLayout slChat = rootView.findViewById(id);
      if (slChat == null) {
        missingId = "slChat";
        break missingId;
      }

      id = R.id.sl_follow;
      ShadowLayout slFollow = rootView.findViewById(id);
      if (slFollow == null) {
        missingId = "slFollow";
        break missingId;
      }

      id = R.id.tags_view;
      LinearLayoutCompat tagsView = rootView.findViewById(id);
      if (tagsView == null) {
        missingId = "tagsView";
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = rootView.findViewById(id);
      if (tvRightTitle == null) {
        missingId = "tvRightTitle";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      // This ID and the next two use camelCase resource names, unlike the snake_case IDs around
      // them. The layout must declare them exactly as written.
      id = R.id.userAvatarView;
      AvatarView userAvatarView = rootView.findViewById(id);
      if (userAvatarView == null) {
        missingId = "userAvatarView";
        break missingId;
      }

      id = R.id.user_info_space;
      // user_info_space may be any View subclass, since only its presence is checked.
      View userInfoSpace = rootView.findViewById(id);
      if (userInfoSpace == null) {
        missingId = "userInfoSpace";
        break missingId;
      }

      id = R.id.userNikeTxt;
      TextView userNikeTxt = rootView.findViewById(id);
      if (userNikeTxt == null) {
        missingId = "userNikeTxt";
        break missingId;
      }

      id = R.id.userPeanutIDTxt;
      GradientTextView userPeanutIDTxt = rootView.findViewById(id);
      if (userPeanutIDTxt == null) {
        missingId = "userPeanutIDTxt";
        break missingId;
      }

      id = R.id.user_profile_img_svg;
      // Typed as SVGAImageView, so a plain ImageView at this ID throws ClassCastException here.
      SVGAImageView userProfileImgSvg = rootView.findViewById(id);
      if (userProfileImgSvg == null) {
        missingId = "userProfileImgSvg";
        break missingId;
      }

      id = R.id.view_pager;
      // This is the androidx ViewPager. A ViewPager2 at this ID is not a subclass of it and would
      // fail the cast.
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        missingId = "viewPager";
        break missingId;
      }

      id = R.id.view_status_bar;
      // The last lookup, so it runs only when all twenty-eight earlier IDs were found.
      View viewStatusBar = rootView.findViewById(id);
      if (viewStatusBar == null) {
        missingId = "viewStatusBar";
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout, or ClassCastException follows
      // even after every child lookup succeeds.
      return new UserInfoItemBinding((ConstraintLayout) rootView, appBarLayout, banner, bottomCs,
          bottomOperatorGroup, btnBack, btnMore, chatFl, followFl, followTv, indicatorTv,
          liveViewStub, magicIndicator, postTrendPublishTxt, profileToolbar, profileUserInfoLl,
          shadowView, slChat, slFollow, tagsView, titleBar, tvRightTitle, tvTitle, userAvatarView,
          userInfoSpace, userNikeTxt, userPeanutIDTxt, userProfileImgSvg, viewPager, viewStatusBar);
    }
    // For example, a tree with every ID except view_pager and view_status_bar yields the message
    // ending in "viewPager", since that lookup comes first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
