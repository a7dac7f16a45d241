/*
 * Wraps an inflated activity_sollatix_message view tree and gives typed access to its toolbar,
 * three select panels, strategy switch, save text and a few other views. inflate builds the tree
 * and hands it to bind. bind looks up each expected child by id in a fixed order and wraps
 * include_title_bar and the three layout_* children in their own bindings before calling the
 * constructor. bind stops at the first missing id and throws a NullPointerException naming it, so
 * this class and the layout must change together whenever a view is added, renamed or removed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;

/**
 * View binding for R.layout.activity_sollatix_message; the root view must be a ConstraintLayout
 * because bind casts it.
 */
public final class ActivitySollatixMessageBinding implements ViewBinding {
  /**
   * Same object that bind received, kept as the ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInform;

  @NonNull
  public final ConstraintLayout clSwitch;

  /**
   * Built by ToolbarBinding.bind on the view with id include_title_bar, so the toolbar's children
   * are reached through this nested binding rather than through fields here.
   */
  @NonNull
  public final ToolbarBinding includeTitleBar;

  @NonNull
  public final ImageView ivStrategyType;

  /**
   * Each of the three layout fields wraps its own included view in a separate SollatixSelectBinding.
   */
  @NonNull
  public final SollatixSelectBinding layoutOne;

  @NonNull
  public final SollatixSelectBinding layoutThree;

  @NonNull
  public final SollatixSelectBinding layoutTwo;

  @NonNull
  public final SwitchCompat scStrategySwitch;

  @NonNull
  public final TextView tvSollatixSave;

  @NonNull
  public final TextView tvHintTrumpet;

  /**
   * Takes every view that bind checks, but ivHintTrumpet, ivImgSollatixMessageTop, llInclude,
   * scroll, tvSollatixHint, tvStrategyHint and tvStrategyTitle are not kept as fields.
   */
  public ActivitySollatixMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInform, @NonNull ConstraintLayout clSwitch,
      @NonNull ToolbarBinding includeTitleBar, @NonNull ImageView ivHintTrumpet,
      @NonNull ImageView ivImgSollatixMessageTop, @NonNull ImageView ivStrategyType,
      @NonNull SollatixSelectBinding layoutOne, @NonNull SollatixSelectBinding layoutThree,
      @NonNull SollatixSelectBinding layoutTwo, @NonNull LinearLayout llInclude,
      @NonNull SwitchCompat scStrategySwitch, @NonNull NestedScrollView scroll,
      @NonNull TextView tvSollatixHint, @NonNull TextView tvSollatixSave,
      @NonNull TextView tvHintTrumpet, @NonNull TextView tvStrategyHint,
      @NonNull TextView tvStrategyTitle) {
    this.rootView = rootView;
    this.clInform = clInform;
    this.clSwitch = clSwitch;
    this.includeTitleBar = includeTitleBar;
    this.ivStrategyType = ivStrategyType;
    this.layoutOne = layoutOne;
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
    this.scStrategySwitch = scStrategySwitch;
    this.tvSollatixSave = tvSollatixSave;
    this.tvHintTrumpet = tvHintTrumpet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySollatixMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root until
    // the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySollatixMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies the root's layout params; attaching happens just below instead.
    View root = inflater.inflate(R.layout.activity_sollatix_message, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySollatixMessageBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String name;
    // Labeled block: any missing view breaks out past the return to the throw at the end, carrying
    // the last name assigned.
    missingId: {
      name = "clInform";
      // Each cast assumes the view with that id has the declared type; a view of another type
      // throws ClassCastException, not the missing-id exception.
      ConstraintLayout clInform = (ConstraintLayout) rootView.findViewById(R.id.cl_inform);
      if (clInform == null) {
        break missingId;
      }

      name = "clSwitch";
      ConstraintLayout clSwitch = (ConstraintLayout) rootView.findViewById(R.id.cl_switch);
      if (clSwitch == null) {
        break missingId;
      }

      name = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Bound as soon as the include is found and before any later id is checked, so an exception
      // from ToolbarBinding.bind surfaces first.
      ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(includeTitleBar);

      name = "ivHintTrumpet";
      ImageView ivHintTrumpet = (ImageView) rootView.findViewById(R.id.iv_hint_trumpet);
      if (ivHintTrumpet == null) {
        break missingId;
      }

      name = "ivImgSollatixMessageTop";
      ImageView ivImgSollatixMessageTop = (ImageView) rootView.findViewById(R.id.iv_img_sollatix_message_top);
      if (ivImgSollatixMessageTop == null) {
        break missingId;
      }

      name = "ivStrategyType";
      ImageView ivStrategyType = (ImageView) rootView.findViewById(R.id.iv_strategy_type);
      if (ivStrategyType == null) {
        break missingId;
      }

      name = "layoutOne";
      View layoutOne = rootView.findViewById(R.id.layout_one);
      if (layoutOne == null) {
        break missingId;
      }
      // The three includes are each bound separately, in the order one, three, two, which matches
      // the constructor's parameter order.
      SollatixSelectBinding binding_layoutOne = SollatixSelectBinding.bind(layoutOne);

      name = "layoutThree";
      View layoutThree = rootView.findViewById(R.id.layout_three);
      if (layoutThree == null) {
        break missingId;
      }
      SollatixSelectBinding binding_layoutThree = SollatixSelectBinding.bind(layoutThree);

      name = "layoutTwo";
      View layoutTwo = rootView.findViewById(R.id.layout_two);
      if (layoutTwo == null) {
        break missingId;
      }
      SollatixSelectBinding binding_layoutTwo = SollatixSelectBinding.bind(layoutTwo);

      name = "llInclude";
      LinearLayout llInclude = (LinearLayout) rootView.findViewById(R.id.ll_include);
      if (llInclude == null) {
        break missingId;
      }

      name = "scStrategySwitch";
      SwitchCompat scStrategySwitch = (SwitchCompat) rootView.findViewById(R.id.sc_strategy_switch);
      if (scStrategySwitch == null) {
        break missingId;
      }

      name = "scroll";
      NestedScrollView scroll = (NestedScrollView) rootView.findViewById(R.id.scroll);
      if (scroll == null) {
        break missingId;
      }

      name = "tvSollatixHint";
      TextView tvSollatixHint = (TextView) rootView.findViewById(R.id.tv_sollatix_hint);
      if (tvSollatixHint == null) {
        break missingId;
      }

      name = "tvSollatixSave";
      TextView tvSollatixSave = (TextView) rootView.findViewById(R.id.tv_sollatix_save);
      if (tvSollatixSave == null) {
        break missingId;
      }

      name = "tvHintTrumpet";
      TextView tvHintTrumpet = (TextView) rootView.findViewById(R.id.tv_hint_trumpet);
      if (tvHintTrumpet == null) {
        break missingId;
      }

      name = "tvStrategyHint";
      TextView tvStrategyHint = (TextView) rootView.findViewById(R.id.tv_strategy_hint);
      if (tvStrategyHint == null) {
        break missingId;
      }

      name = "tvStrategyTitle";
      TextView tvStrategyTitle = (TextView) rootView.findViewById(R.id.tv_strategy_title);
      if (tvStrategyTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all the lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only once every child id has been found. The
      // views that the constructor does not keep are still passed to it.
      return new ActivitySollatixMessageBinding((ConstraintLayout) rootView, clInform, clSwitch,
          binding_includeTitleBar, ivHintTrumpet, ivImgSollatixMessageTop, ivStrategyType,
          binding_layoutOne, binding_layoutThree, binding_layoutTwo, llInclude, scStrategySwitch,
          scroll, tvSollatixHint, tvSollatixSave, tvHintTrumpet, tvStrategyHint, tvStrategyTitle);
    }
    // Example: if tv_sollatix_save is absent, name was last set to tvSollatixSave, so the message
    // reads Missing required view with ID: tvSollatixSave.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
