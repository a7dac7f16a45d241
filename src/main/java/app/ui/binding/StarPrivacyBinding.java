/*
 * Binds the activity_star_privacy layout: a title bar included from another layout and wrapped in
 * a ToolbarBinding, plus a RecyclerView. inflate inflates the layout and passes the root to bind.
 * bind binds the include first and then looks up the list, so this order decides which failure
 * surfaces first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;
import cn.mgg.planet.R;

public final class StarPrivacyBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a nested binding rather than a View, so the title bar's children are reached through
   * the fields of includeTitleBar.
   */
  @NonNull
  public final ToolbarBinding includeTitleBar;

  @NonNull
  public final RecyclerView permissionsRv;

  public StarPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding includeTitleBar,
      @NonNull RecyclerView permissionsRv) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.permissionsRv = permissionsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; passing true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_star_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarPrivacyBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.include_title_bar;
      // This step checks only that the include is present; its inner views are handled by
      // ToolbarBinding.bind.
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        missingId = "includeTitleBar";
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before permissions_rv is ever
      // checked.
      ToolbarBinding binding_titleBar = ToolbarBinding.bind(includeTitleBar);

      id = R.id.permissions_rv;
      RecyclerView permissionsRv = (RecyclerView) rootView.findViewById(id);
      if (permissionsRv == null) {
        missingId = "permissionsRv";
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new StarPrivacyBinding((ConstraintLayout) rootView, binding_titleBar, permissionsRv);
    }
    // Example: if permissions_rv is missing, the message reads "Missing required view with ID:
    // permissionsRv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
