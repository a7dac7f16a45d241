/*
 * Finds the make friends appeal screen's child views by id in one pass and keeps them in final
 * fields, so callers read fields instead of searching the view tree again. inflate builds the
 * layout, optionally adds it to a parent, and hands the inflated root to bind. bind looks up each
 * required view, wraps the included title bar in a ToolbarBinding, and passes the results to the
 * constructor in a fixed order. A missing view ends bind with a NullPointerException naming it,
 * and a binding holds nothing beyond the references it was built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Handles to the make friends appeal screen. There are six numbered card groups, One to Six, each
 * with a container, a close image and a text view. includeTitleBar is a nested binding over an included
 * layout, not a View.
 */
public final class ActivityMakeFriendsAppealBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Looked up under cl_accompany_card_bg, so a missing view is reported as clAccompanyCardBg
   * rather than by this field name.
   */
  @NonNull
  public final ConstraintLayout accompanyCardBg;

  @NonNull
  public final ConstraintLayout clMakeFriendsFive;

  @NonNull
  public final ConstraintLayout clMakeFriendsFour;

  @NonNull
  public final ConstraintLayout clMakeFriendsOne;

  @NonNull
  public final ConstraintLayout clMakeFriendsSix;

  @NonNull
  public final ConstraintLayout clMakeFriendsThree;

  @NonNull
  public final ConstraintLayout clMakeFriendsTwo;

  @NonNull
  public final ToolbarBinding includeTitleBar;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivMakeFriendsCloseFive;

  @NonNull
  public final ImageView ivMakeFriendsCloseFour;

  @NonNull
  public final ImageView ivMakeFriendsCloseOne;

  @NonNull
  public final ImageView ivMakeFriendsCloseSix;

  @NonNull
  public final ImageView ivMakeFriendsCloseThree;

  @NonNull
  public final ImageView ivMakeFriendsCloseTwo;

  @NonNull
  public final ImageView makeFriendsIcon;

  @NonNull
  public final TextView tvMakeFriendsTextFive;

  @NonNull
  public final TextView tvMakeFriendsTextFour;

  @NonNull
  public final TextView tvMakeFriendsTextOne;

  @NonNull
  public final TextView tvMakeFriendsTextSix;

  @NonNull
  public final TextView tvMakeFriendsTextThree;

  @NonNull
  public final TextView tvMakeFriendsTextTwo;

  @NonNull
  public final ViewPager vpMineWishList;

  /**
   * Arguments are positional and many share a type, so swapping two ConstraintLayout, ImageView or
   * TextView arguments still compiles but stores views under the wrong fields; the call at the end
   * of bind must follow this order exactly.
   */
  public ActivityMakeFriendsAppealBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout accompanyCardBg, @NonNull ConstraintLayout clMakeFriendsFive,
      @NonNull ConstraintLayout clMakeFriendsFour, @NonNull ConstraintLayout clMakeFriendsOne,
      @NonNull ConstraintLayout clMakeFriendsSix, @NonNull ConstraintLayout clMakeFriendsThree,
      @NonNull ConstraintLayout clMakeFriendsTwo, @NonNull ToolbarBinding includeTitleBar,
      @NonNull MagicIndicator indicator, @NonNull View indicatorView,
      @NonNull ImageView ivMakeFriendsCloseFive, @NonNull ImageView ivMakeFriendsCloseFour,
      @NonNull ImageView ivMakeFriendsCloseOne, @NonNull ImageView ivMakeFriendsCloseSix,
      @NonNull ImageView ivMakeFriendsCloseThree, @NonNull ImageView ivMakeFriendsCloseTwo,
      @NonNull ImageView makeFriendsIcon, @NonNull View makeFriendsView,
      @NonNull TextView tvMakeFriendsTextFive, @NonNull TextView tvMakeFriendsTextFour,
      @NonNull TextView tvMakeFriendsTextOne, @NonNull TextView tvMakeFriendsTextSix,
      @NonNull TextView tvMakeFriendsTextThree, @NonNull TextView tvMakeFriendsTextTwo,
      @NonNull ViewPager vpMineWishList) {
    // Plain assignments with no null checks; @NonNull is only an annotation, so a direct caller
    // passing null is not stopped here.
    this.root = root;
    this.accompanyCardBg = accompanyCardBg;
    this.clMakeFriendsFive = clMakeFriendsFive;
    this.clMakeFriendsFour = clMakeFriendsFour;
    this.clMakeFriendsOne = clMakeFriendsOne;
    this.clMakeFriendsSix = clMakeFriendsSix;
    this.clMakeFriendsThree = clMakeFriendsThree;
    this.clMakeFriendsTwo = clMakeFriendsTwo;
    // Stores the nested binding, so the toolbar's own views are reached through includeTitleBar
    // rather than through fields on this class.
    this.includeTitleBar = includeTitleBar;
    this.indicator = indicator;
    this.ivMakeFriendsCloseFive = ivMakeFriendsCloseFive;
    this.ivMakeFriendsCloseFour = ivMakeFriendsCloseFour;
    this.ivMakeFriendsCloseOne = ivMakeFriendsCloseOne;
    this.ivMakeFriendsCloseSix = ivMakeFriendsCloseSix;
    this.ivMakeFriendsCloseThree = ivMakeFriendsCloseThree;
    this.ivMakeFriendsCloseTwo = ivMakeFriendsCloseTwo;
    this.makeFriendsIcon = makeFriendsIcon;
    this.tvMakeFriendsTextFive = tvMakeFriendsTextFive;
    this.tvMakeFriendsTextFour = tvMakeFriendsTextFour;
    this.tvMakeFriendsTextOne = tvMakeFriendsTextOne;
    this.tvMakeFriendsTextSix = tvMakeFriendsTextSix;
    this.tvMakeFriendsTextThree = tvMakeFriendsTextThree;
    this.tvMakeFriendsTextTwo = tvMakeFriendsTextTwo;
    this.vpMineWishList = vpMineWishList;
  }

  /**
   * Satisfies ViewBinding while narrowing the return type, so callers get a ConstraintLayout
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent, so the root's layout_ attributes have nothing to resolve against until the
   * caller adds the root to some parent.
   */
  @NonNull
  public static ActivityMakeFriendsAppealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeFriendsAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_make_friends_appeal, parent, false);
    // The attach happens here rather than inside the inflater, so the view handed to bind is the
    // layout's own root and not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so when attachToParent is true and a view is
    // missing, the exception leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMakeFriendsAppealBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first view that is missing.
    String missingId;
    // Twenty five lookups run in this order and stop at the first absent one. Within a group,
    // order is by spelled name (Five, Four, One, Six, Three, Two), not by number. So if cards Two
    // and Five are both absent, "clMakeFriendsFive" is reported.
    missingId: {
      // Assigned before each lookup, so a break carries the name of the view whose lookup just
      // failed.
      missingId = "clAccompanyCardBg";
      // The cast runs before the null check: a view present under this id but of another class
      // throws ClassCastException, not the missing view error. A null result passes the cast and
      // is caught by the check.
      ConstraintLayout accompanyCardBg = (ConstraintLayout) rootView.findViewById(R.id.cl_accompany_card_bg);
      if (accompanyCardBg == null) {
        break missingId;
      }

      missingId = "clMakeFriendsFive";
      ConstraintLayout clMakeFriendsFive = (ConstraintLayout) rootView.findViewById(R.id.cl_make_friends_five);
      if (clMakeFriendsFive == null) {
        break missingId;
      }

      missingId = "clMakeFriendsFour";
      ConstraintLayout clMakeFriendsFour = (ConstraintLayout) rootView.findViewById(R.id.cl_make_friends_four);
      if (clMakeFriendsFour == null) {
        break missingId;
      }

      missingId = "clMakeFriendsOne";
      // For example, if this lookup returns null, the exception message reads Missing required
      // view with ID: clMakeFriendsOne and no later lookup runs.
      ConstraintLayout clMakeFriendsOne = (ConstraintLayout) rootView.findViewById(R.id.cl_make_friends_one);
      if (clMakeFriendsOne == null) {
        break missingId;
      }

      missingId = "clMakeFriendsSix";
      ConstraintLayout clMakeFriendsSix = (ConstraintLayout) rootView.findViewById(R.id.cl_make_friends_six);
      if (clMakeFriendsSix == null) {
        break missingId;
      }

      missingId = "clMakeFriendsThree";
      ConstraintLayout clMakeFriendsThree = (ConstraintLayout) rootView.findViewById(R.id.cl_make_friends_three);
      if (clMakeFriendsThree == null) {
        break missingId;
      }

      missingId = "clMakeFriendsTwo";
      ConstraintLayout clMakeFriendsTwo = (ConstraintLayout) rootView.findViewById(R.id.cl_make_friends_two);
      if (clMakeFriendsTwo == null) {
        break missingId;
      }

      // Looks up the id set on the include tag. The view found is wrapped by ToolbarBinding.bind,
      // and that nested binding, not the view, becomes includeTitleBar.
      missingId = "includeTitleBar";
      // Untyped lookup, so any view carrying the include's id passes the null check; whatever
      // ToolbarBinding.bind needs from that view is checked inside that call.
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception thrown here propagates before
      // indicator and later ids are checked.
      ToolbarBinding binding_titleBar = ToolbarBinding.bind(includeTitleBar);

      missingId = "indicator";
      // Must be a MagicIndicator; a view of any other class under this id throws
      // ClassCastException from the cast.
      MagicIndicator indicator = (MagicIndicator) rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingId = "indicatorView";
      // No cast here, so a view of any type under this id satisfies the check. makeFriendsView
      // below works the same way.
      View indicatorView = rootView.findViewById(R.id.indicator_view);
      if (indicatorView == null) {
        break missingId;
      }

      missingId = "ivMakeFriendsCloseFive";
      // The six close images follow the same spelled-name order as the card containers, so the
      // first missing close image reported depends on that order, not on card number.
      ImageView ivMakeFriendsCloseFive = (ImageView) rootView.findViewById(R.id.iv_make_friends_close_five);
      if (ivMakeFriendsCloseFive == null) {
        break missingId;
      }

      missingId = "ivMakeFriendsCloseFour";
      ImageView ivMakeFriendsCloseFour = (ImageView) rootView.findViewById(R.id.iv_make_friends_close_four);
      if (ivMakeFriendsCloseFour == null) {
        break missingId;
      }

      missingId = "ivMakeFriendsCloseOne";
      ImageView ivMakeFriendsCloseOne = (ImageView) rootView.findViewById(R.id.iv_make_friends_close_one);
      if (ivMakeFriendsCloseOne == null) {
        break missingId;
      }

      missingId = "ivMakeFriendsCloseSix";
      ImageView ivMakeFriendsCloseSix = (ImageView) rootView.findViewById(R.id.iv_make_friends_close_six);
      if (ivMakeFriendsCloseSix == null) {
        break missingId;
      }

      missingId = "ivMakeFriendsCloseThree";
      ImageView ivMakeFriendsCloseThree = (ImageView) rootView.findViewById(R.id.iv_make_friends_close_three);
      if (ivMakeFriendsCloseThree == null) {
        break missingId;
      }

      missingId = "ivMakeFriendsCloseTwo";
      ImageView ivMakeFriendsCloseTwo = (ImageView) rootView.findViewById(R.id.iv_make_friends_close_two);
      if (ivMakeFriendsCloseTwo == null) {
        break missingId;
      }

      // The reported name differs from the local one: a missing icon yields Missing required view
      // with ID: ivMakeFriendsIcon, so searching for makeFriendsIcon in an error message finds
      // nothing.
      missingId = "ivMakeFriendsIcon";
      ImageView makeFriendsIcon = (ImageView) rootView.findViewById(R.id.iv_make_friends_icon);
      if (makeFriendsIcon == null) {
        break missingId;
      }

      missingId = "makeFriendsView";
      View makeFriendsView = rootView.findViewById(R.id.make_friends_view);
      if (makeFriendsView == null) {
        break missingId;
      }

      missingId = "tvMakeFriendsTextFive";
      TextView tvMakeFriendsTextFive = (TextView) rootView.findViewById(R.id.tv_make_friends_text_five);
      if (tvMakeFriendsTextFive == null) {
        break missingId;
      }

      missingId = "tvMakeFriendsTextFour";
      TextView tvMakeFriendsTextFour = (TextView) rootView.findViewById(R.id.tv_make_friends_text_four);
      if (tvMakeFriendsTextFour == null) {
        break missingId;
      }

      missingId = "tvMakeFriendsTextOne";
      TextView tvMakeFriendsTextOne = (TextView) rootView.findViewById(R.id.tv_make_friends_text_one);
      if (tvMakeFriendsTextOne == null) {
        break missingId;
      }

      missingId = "tvMakeFriendsTextSix";
      TextView tvMakeFriendsTextSix = (TextView) rootView.findViewById(R.id.tv_make_friends_text_six);
      if (tvMakeFriendsTextSix == null) {
        break missingId;
      }

      missingId = "tvMakeFriendsTextThree";
      TextView tvMakeFriendsTextThree = (TextView) rootView.findViewById(R.id.tv_make_friends_text_three);
      if (tvMakeFriendsTextThree == null) {
        break missingId;
      }

      missingId = "tvMakeFriendsTextTwo";
      // A failure here means every card container, close image and the earlier five text views
      // were already found.
      TextView tvMakeFriendsTextTwo = (TextView) rootView.findViewById(R.id.tv_make_friends_text_two);
      if (tvMakeFriendsTextTwo == null) {
        break missingId;
      }

      missingId = "vpMineWishList";
      // Last lookup; passing this check means all twenty five views were found and only the root
      // cast in the constructor call remains.
      ViewPager vpMineWishList = (ViewPager) rootView.findViewById(R.id.vp_mine_wish_list);
      if (vpMineWishList == null) {
        break missingId;
      }

      // rootView must be the ConstraintLayout root, or this cast throws before any field is set.
      return new ActivityMakeFriendsAppealBinding((ConstraintLayout) rootView, accompanyCardBg,
          clMakeFriendsFive, clMakeFriendsFour, clMakeFriendsOne, clMakeFriendsSix, clMakeFriendsThree,
          clMakeFriendsTwo, binding_titleBar, indicator, indicatorView, ivMakeFriendsCloseFive,
          ivMakeFriendsCloseFour, ivMakeFriendsCloseOne, ivMakeFriendsCloseSix,
          ivMakeFriendsCloseThree, ivMakeFriendsCloseTwo, makeFriendsIcon, makeFriendsView,
          tvMakeFriendsTextFive, tvMakeFriendsTextFour, tvMakeFriendsTextOne, tvMakeFriendsTextSix,
          tvMakeFriendsTextThree, tvMakeFriendsTextTwo, vpMineWishList);
    }
    // Reached only through a break, so missingId names exactly the first lookup that returned
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
