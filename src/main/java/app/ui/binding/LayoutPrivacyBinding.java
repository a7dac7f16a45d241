/*
 * Binds the layout_privacy tree, whose root is a LinearLayoutCompat, to typed fields. inflate
 * creates the tree and passes its root to bind, which finds each required child by id and hands
 * everything to the constructor. The included title bar is wrapped in its own ToolbarBinding.
 * Unlike the other children, titleBar is kept as that nested binding rather than as a view, so its
 * contents are reached through it. getRoot returns the root bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;

/**
 * When created by bind, the two SwitchCompat fields and their ConstraintLayout rows are confirmed
 * present, so callers can use them without null checks.
 */
public final class LayoutPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout chatPrivacyChangeCs;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final ConstraintLayout inLiveCs;

  @NonNull
  public final SwitchCompat liveSwitch;

  @NonNull
  public final ConstraintLayout mysteryMenCl;

  @NonNull
  public final SwitchCompat mysteryMenSwitch;

  /**
   * Nested binding over the title_bar child, produced by ToolbarBinding.bind while this binding is
   * being built.
   */
  @NonNull
  public final ToolbarBinding titleBar;

  /**
   * Parameter order mirrors the lookup order in bind. Many parameters are TextViews, so a swapped
   * argument compiles silently; the call in bind must stay in step with this list.
   */
  public LayoutPrivacyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout chatPrivacyChangeCs, @NonNull TextView hintTv,
      @NonNull ConstraintLayout inLiveCs, @NonNull TextView liveSubTitleTv,
      @NonNull SwitchCompat liveSwitch, @NonNull TextView liveTitleTv,
      @NonNull ConstraintLayout mysteryMenCl, @NonNull TextView mysteryMenSubTitleTv,
      @NonNull SwitchCompat mysteryMenSwitch, @NonNull TextView mysteryMenTitleTv,
      @NonNull TextView subTitleTv, @NonNull ToolbarBinding titleBar, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.chatPrivacyChangeCs = chatPrivacyChangeCs;
    this.hintTv = hintTv;
    this.inLiveCs = inLiveCs;
    this.liveSwitch = liveSwitch;
    this.mysteryMenCl = mysteryMenCl;
    this.mysteryMenSwitch = mysteryMenSwitch;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here. Attachment happens afterwards through addView,
    // so the inflated root itself is what bind receives.
    View root = inflater.inflate(R.layout.layout_privacy, parent, false);
    // Requires a non-null parent when true; a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is named in the exception.
    String missingId;
    // Text views such as live_title_tv, mystery_men_title_tv and sub_title_tv are required just
    // like the switches, so removing any of them from the layout makes bind throw with its name.
    missingId: {
      missingId = "chatPrivacyChangeCs";
      ConstraintLayout chatPrivacyChangeCs = rootView.findViewById(R.id.chat_privacy_change_cs);
      if (chatPrivacyChangeCs == null) {
        break missingId;
      }

      missingId = "hintTv";
      TextView hintTv = rootView.findViewById(R.id.hint_tv);
      if (hintTv == null) {
        break missingId;
      }

      missingId = "inLiveCs";
      ConstraintLayout inLiveCs = rootView.findViewById(R.id.in_live_cs);
      if (inLiveCs == null) {
        break missingId;
      }

      missingId = "liveSubTitleTv";
      TextView liveSubTitleTv = rootView.findViewById(R.id.live_sub_title_tv);
      if (liveSubTitleTv == null) {
        break missingId;
      }

      missingId = "liveSwitch";
      SwitchCompat liveSwitch = rootView.findViewById(R.id.live_switch);
      if (liveSwitch == null) {
        break missingId;
      }

      missingId = "liveTitleTv";
      TextView liveTitleTv = rootView.findViewById(R.id.live_title_tv);
      if (liveTitleTv == null) {
        break missingId;
      }

      missingId = "mysteryMenCl";
      ConstraintLayout mysteryMenCl = rootView.findViewById(R.id.mystery_men_cl);
      if (mysteryMenCl == null) {
        break missingId;
      }

      missingId = "mysteryMenSubTitleTv";
      TextView mysteryMenSubTitleTv = rootView.findViewById(R.id.mystery_men_sub_title_tv);
      if (mysteryMenSubTitleTv == null) {
        break missingId;
      }

      missingId = "mysteryMenSwitch";
      SwitchCompat mysteryMenSwitch = rootView.findViewById(R.id.mystery_men_switch);
      if (mysteryMenSwitch == null) {
        break missingId;
      }

      missingId = "mysteryMenTitleTv";
      TextView mysteryMenTitleTv = rootView.findViewById(R.id.mystery_men_title_tv);
      if (mysteryMenTitleTv == null) {
        break missingId;
      }

      missingId = "subTitleTv";
      TextView subTitleTv = rootView.findViewById(R.id.sub_title_tv);
      if (subTitleTv == null) {
        break missingId;
      }

      missingId = "titleBar";
      // title_bar is first checked as a plain View, so its absence is reported as "titleBar"
      // before ToolbarBinding.bind ever runs.
      View titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind runs before title_tv is checked, so it executes even when bind later fails
      // on titleTv. Nothing here catches an exception thrown by ToolbarBinding.bind, so it
      // propagates out of this method in place of the missing-view message.
      ToolbarBinding binding_titleBar = ToolbarBinding.bind(titleBar);

      missingId = "titleTv";
      TextView titleTv = rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat. Otherwise this cast throws ClassCastException,
      // after all lookups have passed.
      return new LayoutPrivacyBinding((LinearLayoutCompat) rootView, chatPrivacyChangeCs, hintTv,
          inLiveCs, liveSubTitleTv, liveSwitch, liveTitleTv, mysteryMenCl, mysteryMenSubTitleTv,
          mysteryMenSwitch, mysteryMenTitleTv, subTitleTv, binding_titleBar, titleTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
