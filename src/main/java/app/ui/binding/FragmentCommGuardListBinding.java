/*
 * Binds the fragment_comm_guard_list layout, whose root is a PullRefreshLayout that wraps a
 * RecyclerView. bind requires pull_refresh and then rv_list, and throws NullPointerException
 * naming the first one missing; inflate builds the layout and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentCommGuardListBinding implements ViewBinding {
  @NonNull
  public final PullRefreshLayout rootView;

  /**
   * View.findViewById also matches the view it is called on, so if the root itself carries the
   * pull_refresh id, this field and rootView are the same object.
   */
  @NonNull
  public final PullRefreshLayout pullRefresh;

  public FragmentCommGuardListBinding(@NonNull PullRefreshLayout rootView,
      @NonNull PullRefreshLayout pullRefresh, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.pullRefresh = pullRefresh;
  }

  @Override
  @NonNull
  public PullRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommGuardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent needs a non-null parent; the parent is also handed to the inflater so that the
   * root's layout params suit it.
   */
  @NonNull
  public static FragmentCommGuardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comm_guard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommGuardListBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so a missing view breaks out with it.
    String missingId;
    missingId: {
      missingId = "pullRefresh";
      PullRefreshLayout pullRefresh = rootView.findViewById(R.id.pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      // The root is cast to PullRefreshLayout, and any other root type throws ClassCastException.
      return new FragmentCommGuardListBinding((PullRefreshLayout) rootView, pullRefresh, rvList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
