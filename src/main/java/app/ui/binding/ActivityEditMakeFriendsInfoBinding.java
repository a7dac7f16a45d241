/*
 * Wraps the views of the activity_edit_make_friends_info layout in public final fields, so callers
 * reach them without their own findViewById calls. Callers either use inflate, which builds the
 * layout and hands its root to bind, or pass an existing root straight to bind. bind looks up
 * twenty-one ids in a fixed order and throws as soon as one is missing, so a returned instance
 * never holds a null view. Two entries, the card parent and the title bar, are included layouts;
 * their roots are wrapped in their own binding classes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.view.EmptyView;

import app.base.toolbar.ToolbarBinding;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is set once in the constructor; the root is typed ConstraintLayout because bind
 * casts the supplied root to that class.
 */
public final class ActivityEditMakeFriendsInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accompanyCardBg;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Holds the included card layout's binding, not its root view; the card's own child views are
   * reached through this object.
   */
  @NonNull
  public final HomeCardParentBinding homeCardParentEl;

  @NonNull
  public final ImageView iconVoiceBlackIv;

  /**
   * Likewise the binding of the included title bar, not a plain view.
   */
  @NonNull
  public final ToolbarBinding includeTitleBar;

  @NonNull
  public final RecyclerView labelListRl;

  @NonNull
  public final LoadingView loadView;

  @NonNull
  public final TextView mineVoiceEditTv;

  @NonNull
  public final Chronometer recordVoiceTv;

  @NonNull
  public final NestedScrollView scrollNs;

  @NonNull
  public final View tagsView;

  @NonNull
  public final TextView voicePlayTv;

  @NonNull
  public final TextView voiceRerecordingTv;

  /**
   * Arguments are matched only by position, in bind's lookup order; many share a type (TextView,
   * ConstraintLayout, View), so a swapped pair still compiles and puts the wrong view in a field.
   */
  public ActivityEditMakeFriendsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView anewEditTv, @NonNull ConstraintLayout accompanyCardBg,
      @NonNull TextView contentTv, @NonNull EmptyView emptyView,
      @NonNull HomeCardParentBinding homeCardParentEl, @NonNull ImageView iconVoiceBlackIv,
      @NonNull ToolbarBinding includeTitleBar, @NonNull RecyclerView labelListRl,
      @NonNull View lineView, @NonNull LoadingView loadView, @NonNull TextView mineTagsTv,
      @NonNull TextView mineVoiceEditTv, @NonNull TextView mineVoiceTv,
      @NonNull Chronometer recordVoiceTv, @NonNull NestedScrollView scrollNs, @NonNull View tagsView,
      @NonNull ConstraintLayout tagsViewCl, @NonNull ConstraintLayout voicePlayCl,
      @NonNull TextView voicePlayTv, @NonNull TextView voiceRerecordingTv,
      @NonNull ConstraintLayout voiceViewCl) {
    this.rootView = rootView;
    this.accompanyCardBg = accompanyCardBg;
    this.contentTv = contentTv;
    this.emptyView = emptyView;
    this.homeCardParentEl = homeCardParentEl;
    this.iconVoiceBlackIv = iconVoiceBlackIv;
    this.includeTitleBar = includeTitleBar;
    this.labelListRl = labelListRl;
    this.loadView = loadView;
    this.mineVoiceEditTv = mineVoiceEditTv;
    this.recordVoiceTv = recordVoiceTv;
    this.scrollNs = scrollNs;
    this.tagsView = tagsView;
    this.voicePlayTv = voicePlayTv;
    this.voiceRerecordingTv = voiceRerecordingTv;
  }

  /**
   * Returns the same object bind received, typed as the layout's outer ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityEditMakeFriendsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditMakeFriendsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it; with attachToRoot true the inflater would return the parent,
    // and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_edit_make_friends_info, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditMakeFriendsInfoBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so a missing view breaks out with it.
    String missingId;
    // Each success path ends in the return inside this block, so control reaches the statement
    // after it only through a break, with missingId naming the absent view.
    missingId: {
      // Lookups stop at the first gap: if only line_view were absent, the first eight would
      // succeed, the error would name lineView, and the twelve later ids would never be checked.
      missingId = "anewEditTv";
      TextView anewEditTv = rootView.findViewById(R.id.anew_edit_tv);
      if (anewEditTv == null) {
        break missingId;
      }

      // The label clAccompanyCardBg follows the id cl_accompany_card_bg rather than the field name
      // accompanyCardBg, so search error text by id.
      missingId = "clAccompanyCardBg";
      ConstraintLayout accompanyCardBg = rootView.findViewById(R.id.cl_accompany_card_bg);
      if (accompanyCardBg == null) {
        break missingId;
      }

      missingId = "contentTv";
      TextView contentTv = rootView.findViewById(R.id.content_tv);
      if (contentTv == null) {
        break missingId;
      }

      missingId = "emptyView";
      EmptyView emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      missingId = "homeCardParentEl";
      View homeCardParentEl = rootView.findViewById(R.id.home_card_parent_el);
      if (homeCardParentEl == null) {
        break missingId;
      }
      // Only the included view's presence is checked here; its children are resolved by
      // HomeCardParentBinding.bind.
      HomeCardParentBinding binding_homeCardParentEl = HomeCardParentBinding.bind(homeCardParentEl);

      missingId = "iconVoiceBlackIv";
      ImageView iconVoiceBlackIv = rootView.findViewById(R.id.icon_voice_black_iv);
      if (iconVoiceBlackIv == null) {
        break missingId;
      }

      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The included title bar follows the same pattern, wrapped in ToolbarBinding.
      ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(includeTitleBar);

      missingId = "labelListRl";
      RecyclerView labelListRl = rootView.findViewById(R.id.label_list_rl);
      if (labelListRl == null) {
        break missingId;
      }

      missingId = "lineView";
      View lineView = rootView.findViewById(R.id.line_view);
      if (lineView == null) {
        break missingId;
      }

      missingId = "loadView";
      LoadingView loadView = rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      missingId = "mineTagsTv";
      TextView mineTagsTv = rootView.findViewById(R.id.mine_tags_tv);
      if (mineTagsTv == null) {
        break missingId;
      }

      missingId = "mineVoiceEditTv";
      TextView mineVoiceEditTv = rootView.findViewById(R.id.mine_voice_edit_tv);
      if (mineVoiceEditTv == null) {
        break missingId;
      }

      missingId = "mineVoiceTv";
      TextView mineVoiceTv = rootView.findViewById(R.id.mine_voice_tv);
      if (mineVoiceTv == null) {
        break missingId;
      }

      missingId = "recordVoiceTv";
      Chronometer recordVoiceTv = rootView.findViewById(R.id.record_voice_tv);
      if (recordVoiceTv == null) {
        break missingId;
      }

      missingId = "scrollNs";
      NestedScrollView scrollNs = rootView.findViewById(R.id.scroll_ns);
      if (scrollNs == null) {
        break missingId;
      }

      missingId = "tagsView";
      View tagsView = rootView.findViewById(R.id.tags_view);
      if (tagsView == null) {
        break missingId;
      }

      missingId = "tagsViewCl";
      ConstraintLayout tagsViewCl = rootView.findViewById(R.id.tags_view_cl);
      if (tagsViewCl == null) {
        break missingId;
      }

      missingId = "voicePlayCl";
      ConstraintLayout voicePlayCl = rootView.findViewById(R.id.voice_play_cl);
      if (voicePlayCl == null) {
        break missingId;
      }

      missingId = "voicePlayTv";
      TextView voicePlayTv = rootView.findViewById(R.id.voice_play_tv);
      if (voicePlayTv == null) {
        break missingId;
      }

      missingId = "voiceRerecordingTv";
      TextView voiceRerecordingTv = rootView.findViewById(R.id.voice_rerecording_tv);
      if (voiceRerecordingTv == null) {
        break missingId;
      }

      missingId = "voiceViewCl";
      ConstraintLayout voiceViewCl = rootView.findViewById(R.id.voice_view_cl);
      if (voiceViewCl == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a ConstraintLayout, even after
      // every child id was found.
      return new ActivityEditMakeFriendsInfoBinding((ConstraintLayout) rootView, anewEditTv,
          accompanyCardBg, contentTv, emptyView, binding_homeCardParentEl, iconVoiceBlackIv,
          binding_includeTitleBar, labelListRl, lineView, loadView, mineTagsTv, mineVoiceEditTv,
          mineVoiceTv, recordVoiceTv, scrollNs, tagsView, tagsViewCl, voicePlayCl, voicePlayTv,
          voiceRerecordingTv, voiceViewCl);
    }
    // The message joins a fixed prefix with the label, for example "Missing required view with ID:
    // voiceViewCl" when only the last lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
