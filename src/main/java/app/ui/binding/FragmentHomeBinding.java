/*
 * Binds R.layout.fragment_home to typed view references. inflate expands the layout without
 * letting the inflater attach it, adds it to a parent only when asked, and passes the root to
 * bind. bind looks up ten required children in a fixed order, from fl_top_view to view_status_bar,
 * and throws a NullPointerException naming the first one that is absent. Otherwise it hands them
 * all to the constructor, whose public final fields expose them. The root passed to bind must
 * itself be a ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.view.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.fl_top_view and reported as flTopView when missing, even though the field is
   * named topView.
   */
  @NonNull
  public final FrameLayout topView;

  @NonNull
  public final RoundedImageView homeAccountAvatarImage;

  @NonNull
  public final LinearLayout homeCardManagerLl;

  @NonNull
  public final ImageView homeSearchIv;

  @NonNull
  public final MagicIndicator homeTabIndicator;

  @NonNull
  public final NoScrollViewPager homeViewPager;

  @NonNull
  public final LoadingView loadView;

  /**
   * Typed only as View, so any view class in the layout under view_status_bar satisfies bind.
   */
  @NonNull
  public final View viewStatusBar;

  /**
   * Performs no lookups or checks; bind is the path that guarantees every argument was found.
   */
  public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout topView,
      @NonNull RoundedImageView homeAccountAvatarImage, @NonNull LinearLayout homeCardManagerLl,
      @NonNull TextView homeCardManagerTxt, @NonNull ConstraintLayout homeHeaderCl,
      @NonNull ImageView homeSearchIv, @NonNull MagicIndicator homeTabIndicator,
      @NonNull NoScrollViewPager homeViewPager, @NonNull LoadingView loadView,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.topView = topView;
    this.homeAccountAvatarImage = homeAccountAvatarImage;
    this.homeCardManagerLl = homeCardManagerLl;
    this.homeSearchIv = homeSearchIv;
    this.homeTabIndicator = homeTabIndicator;
    this.homeViewPager = homeViewPager;
    this.loadView = loadView;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root rather than the parent;
    // parent, when non-null, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView is called on
      // null and throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id names the view looked up last; it is reported when that view is missing.
    String id;
    // Example: if home_header_cl is missing, the four lookups before it succeed, the message ends
    // with homeHeaderCl, and home_search_iv and every later ID are never searched.
    missingId: {
      id = "flTopView";
      FrameLayout topView = (FrameLayout) rootView.findViewById(R.id.fl_top_view);
      if (topView == null) {
        break missingId;
      }

      id = "homeAccountAvatarImage";
      // The cast throws ClassCastException if the view under this ID is not a RoundedImageView;
      // only an absent view takes the break path.
      RoundedImageView homeAccountAvatarImage = (RoundedImageView) rootView.findViewById(R.id.home_account_avatar_image);
      if (homeAccountAvatarImage == null) {
        break missingId;
      }

      id = "homeCardManagerLl";
      LinearLayout homeCardManagerLl = (LinearLayout) rootView.findViewById(R.id.home_card_manager_ll);
      if (homeCardManagerLl == null) {
        break missingId;
      }

      id = "homeCardManagerTxt";
      TextView homeCardManagerTxt = (TextView) rootView.findViewById(R.id.home_card_manager_txt);
      if (homeCardManagerTxt == null) {
        break missingId;
      }

      id = "homeHeaderCl";
      ConstraintLayout homeHeaderCl = (ConstraintLayout) rootView.findViewById(R.id.home_header_cl);
      if (homeHeaderCl == null) {
        break missingId;
      }

      id = "homeSearchIv";
      ImageView homeSearchIv = (ImageView) rootView.findViewById(R.id.home_search_iv);
      if (homeSearchIv == null) {
        break missingId;
      }

      id = "homeTabIndicator";
      MagicIndicator homeTabIndicator = (MagicIndicator) rootView.findViewById(R.id.home_tab_indicator);
      if (homeTabIndicator == null) {
        break missingId;
      }

      id = "homeViewPager";
      NoScrollViewPager homeViewPager = (NoScrollViewPager) rootView.findViewById(R.id.home_view_pager);
      if (homeViewPager == null) {
        break missingId;
      }

      id = "loadView";
      LoadingView loadView = (LoadingView) rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      id = "viewStatusBar";
      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameters, which match the lookup order. The
      // cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, topView,
          homeAccountAvatarImage, homeCardManagerLl, homeCardManagerTxt, homeHeaderCl,
          homeSearchIv, homeTabIndicator, homeViewPager, loadView, viewStatusBar);
    }
    // Reached only by a break, with id holding the name of the first absent child.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
