/*
 * Ties the activity_not_add_star layout to typed fields: an addStarButtonTv image, an addStarCl
 * FrameLayout and a nested ToolbarBinding for the included title bar. inflate produces the view
 * tree, and bind resolves the ids in order. bind throws NullPointerException with the first
 * missing name, so a returned instance never holds null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;

public final class NotAddStarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addStarButtonTv;

  @NonNull
  public final FrameLayout addStarCl;

  @NonNull
  public final ToolbarBinding includeTitleBar;

  public NotAddStarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addStarButtonTv,
      @NonNull FrameLayout addStarCl, @NonNull FrameLayout container,
      @NonNull ToolbarBinding includeTitleBar) {
    this.rootView = rootView;
    this.addStarButtonTv = addStarButtonTv;
    this.addStarCl = addStarCl;
    this.includeTitleBar = includeTitleBar;
  }

  @NonNull
  public static NotAddStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotAddStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_not_add_star, parent, false);
    // Adding the view by hand after inflating with attachToRoot false keeps the returned root as
    // the layout's own view; a null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, and it is cast only after every lookup has succeeded.
   */
  @NonNull
  public static NotAddStarBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.add_star_button_tv;
      missingId = "addStarButtonTv";
      ImageView addStarButtonTv = rootView.findViewById(id);
      if (addStarButtonTv == null) {
        break missingId;
      }

      id = R.id.add_star_cl;
      missingId = "addStarCl";
      FrameLayout addStarCl = rootView.findViewById(id);
      if (addStarCl == null) {
        break missingId;
      }

      id = R.id.container;
      missingId = "container";
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The lookup stores a plain View, because the included layout is resolved by its own binding
      // class below.
      id = R.id.include_title_bar;
      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The field holds the binding that ToolbarBinding.bind returns, not the raw View, so the
      // toolbar's children are reached through it.
      ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(includeTitleBar);

      return new NotAddStarBinding((ConstraintLayout) rootView, addStarButtonTv, addStarCl,
          container, binding_includeTitleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
