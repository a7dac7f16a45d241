/*
 * Binds layout_contract_list, which holds an AppBarLayout with a nested head view, a
 * PullRefreshLayout, a LoadingView and a RecyclerView. Only the root and the head view's nested
 * binding are exposed. bind requires all five child ids and wraps head_view in a
 * LeftRightUserItemBinding. The other four children are checked and passed on but not kept.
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

import cn.mgg.planet.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;

import com.google.android.material.appbar.AppBarLayout;

public final class LayoutContractListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Created from the head_view include by LeftRightUserItemBinding.bind, and its child views are
   * reached through it.
   */
  @NonNull
  public final LeftRightUserItemBinding headView;

  /**
   * Only rootView and headView are stored; the other four parameters have been checked by bind but
   * are discarded here.
   */
  public LayoutContractListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LeftRightUserItemBinding headView,
      @NonNull LoadingView loadView, @NonNull PullRefreshLayout pullRefresh,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.headView = headView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContractListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContractListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent only supplies layout params; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_contract_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContractListBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String name;
    missingId: {
      name = "appBarLayout";
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
      if (appBarLayout == null) {
        break missingId;
      }

      name = "headView";
      View headView = rootView.findViewById(R.id.head_view);
      if (headView == null) {
        break missingId;
      }
      // Bound right after head_view is found, before load_view, pull_refresh and rv_list are
      // checked.
      LeftRightUserItemBinding binding_headView = LeftRightUserItemBinding.bind(headView);

      name = "loadView";
      LoadingView loadView = (LoadingView) rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      name = "pullRefresh";
      PullRefreshLayout pullRefresh = (PullRefreshLayout) rootView.findViewById(R.id.pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      name = "rvList";
      RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      return new LayoutContractListBinding((ConstraintLayout) rootView, appBarLayout,
          binding_headView, loadView, pullRefresh, rvList);
    }
    // Example: if rv_list is missing, every earlier lookup has already passed and the message
    // names rvList.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
