/*
 * Binds the star identity-groups screen layout: a title bar, several text and image views and two
 * lists. inflate creates the tree from the layout resource and passes its root to bind. bind
 * checks nine child IDs in a fixed order and throws naming the first one absent. The title bar
 * view is wrapped in a ToolbarBinding as soon as it is found, before the remaining lookups run.
 * The holder keeps the root and six of the children.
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
import androidx.recyclerview.widget.RecyclerView;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;

import androidx.viewbinding.ViewBinding;

public final class StarIdentityGroupsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout to fill this field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView createIdentityGroupsMoreIv;

  @NonNull
  public final TextView editStarIdentityGroupsTv;

  /**
   * Holds the nested toolbar binding, not the raw included view. bind builds it from the view with
   * ID include_title_bar.
   */
  @NonNull
  public final ToolbarBinding includeTitleBar;

  @NonNull
  public final RecyclerView starCustomIdentityGroupsRv;

  @NonNull
  public final RecyclerView starDefaultIdentityGroupsRv;

  @NonNull
  public final TextView starDefaultIdentityGroupsTv;

  /**
   * Arguments follow the same order as the lookups in bind, with the toolbar binding in the
   * includeTitleBar position. Callers passing views by hand must keep that order, because several
   * parameters share the TextView or RecyclerView type.
   */
  public StarIdentityGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout createIdentityGroupsCl,
      @NonNull TextView createIdentityGroupsHintTv, @NonNull ImageView createIdentityGroupsMoreIv,
      @NonNull TextView editStarIdentityGroupsTv, @NonNull ToolbarBinding includeTitleBar,
      @NonNull RecyclerView starCustomIdentityGroupsRv,
      @NonNull TextView starCustomIdentityGroupsTv,
      @NonNull RecyclerView starDefaultIdentityGroupsRv,
      @NonNull TextView starDefaultIdentityGroupsTv) {
    this.rootView = rootView;
    this.createIdentityGroupsMoreIv = createIdentityGroupsMoreIv;
    this.editStarIdentityGroupsTv = editStarIdentityGroupsTv;
    this.includeTitleBar = includeTitleBar;
    this.starCustomIdentityGroupsRv = starCustomIdentityGroupsRv;
    this.starDefaultIdentityGroupsRv = starDefaultIdentityGroupsRv;
    this.starDefaultIdentityGroupsTv = starDefaultIdentityGroupsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarIdentityGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the screen's root is detached and its layout parameters are
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarIdentityGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView does it below. Passing true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_star_identity_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarIdentityGroupsBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name, so the first missing view can be reported.
    String missingId;
    // The first failed lookup breaks out of this block to the throw. Views after it are never
    // searched.
    missingId: {
      missingId = "createIdentityGroupsCl";
      ConstraintLayout createIdentityGroupsCl = rootView.findViewById(R.id.create_identity_groups_cl);
      if (createIdentityGroupsCl == null) {
        break missingId;
      }

      missingId = "createIdentityGroupsHintTv";
      TextView createIdentityGroupsHintTv = rootView.findViewById(R.id.create_identity_groups_hint_tv);
      if (createIdentityGroupsHintTv == null) {
        break missingId;
      }

      missingId = "createIdentityGroupsMoreIv";
      ImageView createIdentityGroupsMoreIv = rootView.findViewById(R.id.create_identity_groups_more_iv);
      if (createIdentityGroupsMoreIv == null) {
        break missingId;
      }

      missingId = "editStarIdentityGroupsTv";
      TextView editStarIdentityGroupsTv = rootView.findViewById(R.id.edit_star_identity_groups_tv);
      if (editStarIdentityGroupsTv == null) {
        break missingId;
      }

      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Created only after the null check, so ToolbarBinding.bind never gets null. Any exception
      // it throws propagates as is, before starCustomIdentityGroupsRv is even looked up.
      ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(includeTitleBar);

      missingId = "starCustomIdentityGroupsRv";
      RecyclerView starCustomIdentityGroupsRv = rootView.findViewById(R.id.star_custom_identity_groups_rv);
      if (starCustomIdentityGroupsRv == null) {
        break missingId;
      }

      missingId = "starCustomIdentityGroupsTv";
      TextView starCustomIdentityGroupsTv = rootView.findViewById(R.id.star_custom_identity_groups_tv);
      if (starCustomIdentityGroupsTv == null) {
        break missingId;
      }

      missingId = "starDefaultIdentityGroupsRv";
      RecyclerView starDefaultIdentityGroupsRv = rootView.findViewById(R.id.star_default_identity_groups_rv);
      if (starDefaultIdentityGroupsRv == null) {
        break missingId;
      }

      missingId = "starDefaultIdentityGroupsTv";
      TextView starDefaultIdentityGroupsTv = rootView.findViewById(R.id.star_default_identity_groups_tv);
      if (starDefaultIdentityGroupsTv == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after all nine lookups succeed. A different root
      // type throws ClassCastException here.
      return new StarIdentityGroupsBinding((ConstraintLayout) rootView, createIdentityGroupsCl,
          createIdentityGroupsHintTv, createIdentityGroupsMoreIv, editStarIdentityGroupsTv,
          binding_includeTitleBar, starCustomIdentityGroupsRv, starCustomIdentityGroupsTv,
          starDefaultIdentityGroupsRv, starDefaultIdentityGroupsTv);
    }
    // Example: if star_custom_identity_groups_tv is missing, the message is "Missing required view
    // with ID: starCustomIdentityGroupsTv", even when later views are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
