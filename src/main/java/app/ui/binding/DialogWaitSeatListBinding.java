/*
 * Binds the dialog_wait_seat_list layout to a holder of typed views. inflate creates the tree from
 * the layout, adds it to the parent when asked, and passes the root to bind. bind resolves seven
 * child views in a fixed order and throws on the first one that is absent, naming it. An
 * empty-state view and three text views are kept as public final fields next to the root. This
 * class has only the three-argument inflate, so callers always state a parent and an attach flag.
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
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.peanut.view.EmptyView;

public final class DialogWaitSeatListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaitCount;

  public DialogWaitSeatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csContent, @NonNull EmptyView emptyView,
      @NonNull PullRefreshLayout pullRefresh, @NonNull RecyclerView rvList,
      @NonNull TextView tvAction, @NonNull TextView tvTitle, @NonNull TextView tvWaitCount) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
    this.tvWaitCount = tvWaitCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaitSeatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; a non-null parent only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.dialog_wait_seat_list, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitSeatListBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a failed one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "csContent";
      ConstraintLayout csContent = rootView.findViewById(R.id.csContent);
      if (csContent == null) {
        break missingId;
      }

      missingId = "emptyView";
      EmptyView emptyView = rootView.findViewById(R.id.emptyView);
      if (emptyView == null) {
        break missingId;
      }

      missingId = "pullRefresh";
      // findViewById returns the first match in rootView or its descendants, and the result is
      // assigned to the declared type. A view with this ID but another class therefore throws
      // ClassCastException instead of reaching the break.
      PullRefreshLayout pullRefresh = rootView.findViewById(R.id.pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      missingId = "tvAction";
      TextView tvAction = rootView.findViewById(R.id.tv_action);
      if (tvAction == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "tvWaitCount";
      TextView tvWaitCount = rootView.findViewById(R.id.tv_wait_count);
      if (tvWaitCount == null) {
        break missingId;
      }

      // The arguments follow the lookup order. The root must be a ConstraintLayout for the cast to
      // pass.
      return new DialogWaitSeatListBinding((ConstraintLayout) rootView, csContent, emptyView,
          pullRefresh, rvList, tvAction, tvTitle, tvWaitCount);
    }
    // The message carries the last name assigned before the break. If tv_wait_count alone is
    // absent, the six earlier lookups pass and the message ends in tvWaitCount.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
