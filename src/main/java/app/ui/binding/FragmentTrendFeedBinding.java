/*
 * Binds a layout whose root is a PullRefreshLayout and which must contain the pull_refresh and
 * rv_list children. inflate builds the tree and passes its root to bind. bind checks the two
 * children in order and then builds the binding. getRoot exposes only the root.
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

public final class FragmentTrendFeedBinding implements ViewBinding {
  @NonNull
  public final PullRefreshLayout rootView;

  public FragmentTrendFeedBinding(@NonNull PullRefreshLayout rootView,
      @NonNull PullRefreshLayout pullRefresh, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PullRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated here is fragment_trend_list.
    View root = inflater.inflate(R.layout.fragment_trend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendFeedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    String missingId;
    missingId: {
      // Both the id and the name of the current lookup are recorded before each search. When the
      // block is left, they describe the view that was missing.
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

      // The root itself must be a PullRefreshLayout, or this cast throws a ClassCastException.
      return new FragmentTrendFeedBinding((PullRefreshLayout) rootView, pullRefresh, rvList);
    }
    // Example: with pull_refresh present and rv_list absent, the message ends in "rvList".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
