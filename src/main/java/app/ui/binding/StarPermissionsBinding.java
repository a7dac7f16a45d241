/*
 * Binds the star permissions screen layout. inflate builds the tree from the layout resource and
 * hands its root to bind. bind finds the title bar first and wraps it in a ToolbarBinding. It then
 * checks the name and member-modify text views, the permissions list and a star info container,
 * throwing with the name of the first one missing. The holder exposes the root, the toolbar
 * binding, four text views and the list.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;

import androidx.viewbinding.ViewBinding;

public final class StarPermissionsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot and filled by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding built from the view with ID include_title_bar, not that view itself.
   */
  @NonNull
  public final ToolbarBinding includeTitleBar;

  @NonNull
  public final TextView memberModifyHintTv;

  @NonNull
  public final TextView memberModifyTv;

  @NonNull
  public final TextView nameHintTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RecyclerView permissionsRv;

  /**
   * Parameters follow the lookup order in bind, with the toolbar binding first. Four of them share
   * the TextView type, so hand-built instances must keep that order.
   */
  public StarPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding includeTitleBar, @NonNull TextView memberModifyHintTv,
      @NonNull TextView memberModifyTv, @NonNull TextView nameHintTv, @NonNull TextView nameTv,
      @NonNull RecyclerView permissionsRv, @NonNull ConstraintLayout starInfoCl) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.memberModifyHintTv = memberModifyHintTv;
    this.memberModifyTv = memberModifyTv;
    this.nameHintTv = nameHintTv;
    this.nameTv = nameTv;
    this.permissionsRv = permissionsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and its layout parameters unresolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView does it below. A true flag with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_star_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarPermissionsBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name, so the first missing view can be reported.
    String missingId;
    // The title bar is checked before any text view. When it is absent, no other lookup runs.
    missingId: {
      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Reached only when the view exists, so ToolbarBinding.bind never gets null. An exception
      // from it propagates directly, skipping the remaining lookups and the message below.
      ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(includeTitleBar);

      missingId = "memberModifyHintTv";
      TextView memberModifyHintTv = rootView.findViewById(R.id.member_modify_hint_tv);
      if (memberModifyHintTv == null) {
        break missingId;
      }

      missingId = "memberModifyTv";
      TextView memberModifyTv = rootView.findViewById(R.id.member_modify_tv);
      if (memberModifyTv == null) {
        break missingId;
      }

      missingId = "nameHintTv";
      TextView nameHintTv = rootView.findViewById(R.id.name_hint_tv);
      if (nameHintTv == null) {
        break missingId;
      }

      missingId = "nameTv";
      TextView nameTv = rootView.findViewById(R.id.name_tv);
      if (nameTv == null) {
        break missingId;
      }

      missingId = "permissionsRv";
      RecyclerView permissionsRv = rootView.findViewById(R.id.permissions_rv);
      if (permissionsRv == null) {
        break missingId;
      }

      missingId = "starInfoCl";
      // A missing star info container fails binding like any other child, and is the last check
      // before construction.
      ConstraintLayout starInfoCl = rootView.findViewById(R.id.star_info_cl);
      if (starInfoCl == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout once all seven lookups pass. Another root type throws
      // ClassCastException.
      return new StarPermissionsBinding((ConstraintLayout) rootView, binding_includeTitleBar,
          memberModifyHintTv, memberModifyTv, nameHintTv, nameTv, permissionsRv, starInfoCl);
    }
    // Example: if name_tv is missing, the three earlier lookups succeeded and the message ends in
    // nameTv. permissionsRv and starInfoCl were never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
