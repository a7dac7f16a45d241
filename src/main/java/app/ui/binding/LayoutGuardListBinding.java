/*
 * Binds the layout_guard_list layout: bind requires six ids under a ConstraintLayout root and
 * builds the binding only when all are found, and both inflate overloads funnel into bind. A
 * failed lookup throws a NullPointerException naming the absent view's field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.layout_guard_list}.
 */
public final class LayoutGuardListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root view to ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  public final ConstraintLayout csTitle;

  public final IconButtonTextView ivBack;

  /**
   * Parameters are positional in bind's lookup order; nothing is checked here.
   */
  public LayoutGuardListBinding(ConstraintLayout rootView, ConstraintLayout csTitle,
      IconButtonTextView ivBack, LoadingView loadView, PullRefreshLayout pullRefresh,
      RecyclerView rvList, TextView tvTitle) {
    this.rootView = rootView;
    this.csTitle = csTitle;
    this.ivBack = ivBack;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false).
   */
  public static LayoutGuardListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; addView does that when attachToParent is true,
   * and it needs a non-null parent.
   */
  public static LayoutGuardListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_guard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run csTitle, ivBack, load_view, pull_refresh, rv_list, tv_title; a tree with every
   * view except rv_list throws with rvList and never checks tv_title.
   */
  public static LayoutGuardListBinding bind(View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.csTitle;
      missingId = "csTitle";
      ConstraintLayout csTitle = rootView.findViewById(id);
      if (csTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      missingId = "ivBack";
      // IconButtonTextView is a project view class; a view of another type under ivBack fails with
      // a ClassCastException at this assignment.
      IconButtonTextView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.load_view;
      missingId = "loadView";
      LoadingView loadView = rootView.findViewById(id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.pull_refresh;
      missingId = "pullRefresh";
      PullRefreshLayout pullRefresh = rootView.findViewById(id);
      if (pullRefresh == null) {
        break missingId;
      }

      id = R.id.rv_list;
      missingId = "rvList";
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // ActivityMyPackageBinding also looks up tv_title. Each lookup is scoped to its own rootView, so the
      // two do not interfere.
      id = R.id.tv_title;
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutGuardListBinding((ConstraintLayout) rootView, csTitle, ivBack, loadView,
          pullRefresh, rvList, tvTitle);
    }
    // Only breaks from the labelled block reach this line; a successful pass returns inside it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
