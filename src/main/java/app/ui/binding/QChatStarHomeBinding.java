/*
 * Gives typed access to the views of the fragment_q_chat_star_home layout: a scroll view, three
 * RecyclerViews, empty and loading views, a title bar, and several image and text views. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up every required id
 * in a fixed order, throws NullPointerException naming the first one that is absent, and otherwise
 * passes all the found views to the constructor. The constructor keeps most of them in final
 * fields; two required views are checked by bind but not stored.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.view.EmptyView;

/**
 * Every field is final and assigned once in the constructor, so a binding always refers to the
 * views of the hierarchy it was built from. Inflating again yields a new binding with new views.
 */
public final class QChatStarHomeBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * This class sets no adapter or layout manager on any of the three RecyclerView fields; the
   * caller must attach them before any items can appear.
   */
  @NonNull
  public final RecyclerView expandableListRv;

  /**
   * titleBar, gamePrefectureCl and navigationCl share the ConstraintLayout type with rootView, so
   * the compiler does not catch a mix-up between them.
   */
  @NonNull
  public final ConstraintLayout gamePrefectureCl;

  @NonNull
  public final RecyclerView gamePrefectureRv;

  @NonNull
  public final LoadingView loadView;

  @NonNull
  public final ConstraintLayout navigationCl;

  @NonNull
  public final RecyclerView navigationRv;

  /**
   * Exposed as a NestedScrollView; this binding sets no scroll listener or position on it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RoundedImageView starCreatorIv;

  @NonNull
  public final TextView starCreatorTv;

  @NonNull
  public final ImageView starIconBg;

  @NonNull
  public final RoundedImageView starIconImg;

  @NonNull
  public final ImageView starImgFxIv;

  @NonNull
  public final ImageView starImgGdIv;

  @NonNull
  public final TextView starNameTv;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ImageView titleGamePrefectureIv;

  @NonNull
  public final TextView titleGamePrefectureTv;

  @NonNull
  public final ImageView titleNavigationIv;

  @NonNull
  public final TextView titleNavigationTv;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are positional, and many share a type (TextView, ImageView, ConstraintLayout,
   * RecyclerView), so an argument out of order still compiles but puts views in the wrong fields.
   * gamePrefectureGdTv and starHomeBgCl are accepted but not assigned to any field.
   */
  public QChatStarHomeBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView expandableListRv, @NonNull ConstraintLayout gamePrefectureCl,
      @NonNull TextView gamePrefectureGdTv, @NonNull RecyclerView gamePrefectureRv,
      @NonNull LoadingView loadView, @NonNull ConstraintLayout navigationCl,
      @NonNull RecyclerView navigationRv, @NonNull NestedScrollView scrollView,
      @NonNull RoundedImageView starCreatorIv, @NonNull TextView starCreatorTv,
      @NonNull ConstraintLayout starHomeBgCl, @NonNull ImageView starIconBg,
      @NonNull RoundedImageView starIconImg, @NonNull ImageView starImgFxIv,
      @NonNull ImageView starImgGdIv, @NonNull TextView starNameTv,
      @NonNull ConstraintLayout titleBar, @NonNull ImageView titleGamePrefectureIv,
      @NonNull TextView titleGamePrefectureTv, @NonNull ImageView titleNavigationIv,
      @NonNull TextView titleNavigationTv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.expandableListRv = expandableListRv;
    this.gamePrefectureCl = gamePrefectureCl;
    this.gamePrefectureRv = gamePrefectureRv;
    this.loadView = loadView;
    this.navigationCl = navigationCl;
    this.navigationRv = navigationRv;
    this.scrollView = scrollView;
    this.starCreatorIv = starCreatorIv;
    this.starCreatorTv = starCreatorTv;
    this.starIconBg = starIconBg;
    this.starIconImg = starIconImg;
    this.starImgFxIv = starImgFxIv;
    this.starImgGdIv = starImgGdIv;
    this.starNameTv = starNameTv;
    this.titleBar = titleBar;
    this.titleGamePrefectureIv = titleGamePrefectureIv;
    this.titleGamePrefectureTv = titleGamePrefectureTv;
    this.titleNavigationIv = titleNavigationIv;
    this.titleNavigationTv = titleNavigationTv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QChatStarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QChatStarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned root is the layout's own root.
    // Attaching happens through addView, and passing true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_q_chat_star_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QChatStarHomeBinding bind(@NonNull View rootView) {
    // id holds the resource id being searched at each step; the exception message uses only
    // missingId.
    int id;
    String missingId;
    // Each null result sets missingId and breaks out of this labeled block. Control then skips the
    // return and reaches the throw at the end.
    missingId: {
      id = R.id.empty_view;
      // The first failed lookup decides the message. For example, if both empty_view and tv_title
      // are absent, only "emptyView" is reported, because the block exits at the first null.
      EmptyView emptyView = (EmptyView) rootView.findViewById(id);
      if (emptyView == null) {
        missingId = "emptyView";
        break missingId;
      }

      id = R.id.expandable_list_rv;
      RecyclerView expandableListRv = (RecyclerView) rootView.findViewById(id);
      if (expandableListRv == null) {
        missingId = "expandableListRv";
        break missingId;
      }

      id = R.id.game_prefecture_cl;
      ConstraintLayout gamePrefectureCl = (ConstraintLayout) rootView.findViewById(id);
      if (gamePrefectureCl == null) {
        missingId = "gamePrefectureCl";
        break missingId;
      }

      // game_prefecture_gd_tv must exist as a TextView for bind to succeed, although the binding
      // keeps no field for it.
      id = R.id.game_prefecture_gd_tv;
      TextView gamePrefectureGdTv = (TextView) rootView.findViewById(id);
      if (gamePrefectureGdTv == null) {
        missingId = "gamePrefectureGdTv";
        break missingId;
      }

      id = R.id.game_prefecture_rv;
      RecyclerView gamePrefectureRv = (RecyclerView) rootView.findViewById(id);
      if (gamePrefectureRv == null) {
        missingId = "gamePrefectureRv";
        break missingId;
      }

      id = R.id.load_view;
      LoadingView loadView = (LoadingView) rootView.findViewById(id);
      if (loadView == null) {
        missingId = "loadView";
        break missingId;
      }

      id = R.id.navigation_cl;
      ConstraintLayout navigationCl = (ConstraintLayout) rootView.findViewById(id);
      if (navigationCl == null) {
        missingId = "navigationCl";
        break missingId;
      }

      id = R.id.navigation_rv;
      RecyclerView navigationRv = (RecyclerView) rootView.findViewById(id);
      if (navigationRv == null) {
        missingId = "navigationRv";
        break missingId;
      }

      id = R.id.scroll_view;
      // findViewById walks the entire subtree under rootView, so a view nested inside this scroll
      // view or another container is found just as a direct child is.
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        missingId = "scrollView";
        break missingId;
      }

      id = R.id.star_creator_iv;
      // A view with this id but a class other than RoundedImageView makes the cast throw
      // ClassCastException, not the missing-view NullPointerException.
      RoundedImageView starCreatorIv = (RoundedImageView) rootView.findViewById(id);
      if (starCreatorIv == null) {
        missingId = "starCreatorIv";
        break missingId;
      }

      id = R.id.star_creator_tv;
      TextView starCreatorTv = (TextView) rootView.findViewById(id);
      if (starCreatorTv == null) {
        missingId = "starCreatorTv";
        break missingId;
      }

      // star_home_bg_cl is required in the same way but is only passed to the constructor, which
      // does not store it.
      id = R.id.star_home_bg_cl;
      ConstraintLayout starHomeBgCl = (ConstraintLayout) rootView.findViewById(id);
      if (starHomeBgCl == null) {
        missingId = "starHomeBgCl";
        break missingId;
      }

      id = R.id.star_icon_bg;
      ImageView starIconBg = (ImageView) rootView.findViewById(id);
      if (starIconBg == null) {
        missingId = "starIconBg";
        break missingId;
      }

      id = R.id.star_icon_img;
      RoundedImageView starIconImg = (RoundedImageView) rootView.findViewById(id);
      if (starIconImg == null) {
        missingId = "starIconImg";
        break missingId;
      }

      id = R.id.star_img_fx_iv;
      ImageView starImgFxIv = (ImageView) rootView.findViewById(id);
      if (starImgFxIv == null) {
        missingId = "starImgFxIv";
        break missingId;
      }

      id = R.id.star_img_gd_iv;
      ImageView starImgGdIv = (ImageView) rootView.findViewById(id);
      if (starImgGdIv == null) {
        missingId = "starImgGdIv";
        break missingId;
      }

      id = R.id.star_name_tv;
      TextView starNameTv = (TextView) rootView.findViewById(id);
      if (starNameTv == null) {
        missingId = "starNameTv";
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = (ConstraintLayout) rootView.findViewById(id);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }

      id = R.id.title_game_prefecture_iv;
      ImageView titleGamePrefectureIv = (ImageView) rootView.findViewById(id);
      if (titleGamePrefectureIv == null) {
        missingId = "titleGamePrefectureIv";
        break missingId;
      }

      id = R.id.title_game_prefecture_tv;
      TextView titleGamePrefectureTv = (TextView) rootView.findViewById(id);
      if (titleGamePrefectureTv == null) {
        missingId = "titleGamePrefectureTv";
        break missingId;
      }

      id = R.id.title_navigation_iv;
      ImageView titleNavigationIv = (ImageView) rootView.findViewById(id);
      if (titleNavigationIv == null) {
        missingId = "titleNavigationIv";
        break missingId;
      }

      id = R.id.title_navigation_tv;
      TextView titleNavigationTv = (TextView) rootView.findViewById(id);
      if (titleNavigationTv == null) {
        missingId = "titleNavigationTv";
        break missingId;
      }

      // This is the last lookup; reaching the return below means every required id was found with
      // its expected class.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Adding a view means
      // adding its lookup here and a constructor parameter, plus a field and an assignment if the
      // binding should keep it. The root cast throws ClassCastException unless the layout root is
      // a ConstraintLayout.
      return new QChatStarHomeBinding((ConstraintLayout) rootView, emptyView, expandableListRv,
          gamePrefectureCl, gamePrefectureGdTv, gamePrefectureRv, loadView, navigationCl,
          navigationRv, scrollView, starCreatorIv, starCreatorTv, starHomeBgCl, starIconBg,
          starIconImg, starImgFxIv, starImgGdIv, starNameTv, titleBar, titleGamePrefectureIv,
          titleGamePrefectureTv, titleNavigationIv, titleNavigationTv, tvTitle);
    }
    // Example: if navigation_rv is missing, the message reads "Missing required view with ID:
    // navigationRv", and none of the later ids are checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
