/*
 * Maps the activity_star_user_identity_groups layout to a title bar binding, a loading view and a
 * RecyclerView. inflate builds the tree, attaches it only on request, and hands the root to bind.
 * bind checks three IDs in order and wraps the title bar container with ToolbarBinding.bind before
 * the later lookups run. The first absent ID ends binding with a NullPointerException naming it.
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
import cn.lannenia.common.view.LoadingView;

public final class StarUserIdentityGroupsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadView;

  @NonNull
  public final RecyclerView groupsList;

  /**
   * Holds the nested binding for the include_title_bar container, not the raw container view.
   */
  @NonNull
  public final ToolbarBinding titleBar;

  public StarUserIdentityGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding titleBar, @NonNull LoadingView loadView,
      @NonNull RecyclerView groupsList) {
    this.rootView = rootView;
    this.loadView = loadView;
    this.groupsList = groupsList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarUserIdentityGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarUserIdentityGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_star_user_identity_groups, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarUserIdentityGroupsBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a failed one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "includeTitleBar";
      View titleBar = rootView.findViewById(R.id.include_title_bar);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before load_view and the
      // list are looked up.
      ToolbarBinding binding_titleBar = ToolbarBinding.bind(titleBar);

      missingId = "loadView";
      LoadingView loadView = rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      // The error name is starUserIdentityGroupsListRv, after the ID, while the field is
      // groupsList.
      missingId = "starUserIdentityGroupsListRv";
      RecyclerView groupsList =
          rootView.findViewById(R.id.star_user_identity_groups_list_rv);
      if (groupsList == null) {
        break missingId;
      }

      // The arguments run root, title bar, loading view, list, which matches the constructor and
      // not the field declaration order. The root must be a ConstraintLayout.
      return new StarUserIdentityGroupsBinding((ConstraintLayout) rootView, binding_titleBar,
          loadView, groupsList);
    }
    // For example, a tree without load_view ends here with "Missing required view with ID:
    // loadView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
