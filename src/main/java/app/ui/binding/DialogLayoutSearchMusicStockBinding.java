/*
 * Binds dialog_layout_search_music_stock, a search dialog with an edit field, a cancel text, an
 * empty-state view and a RecyclerView inside a pull-to-refresh layout. Callers inflate through
 * either overload or bind an existing hierarchy; both paths end in bind. bind resolves the five
 * views in order and constructs the binding only once all are found. The binding holds direct
 * references and never looks views up again, so a new binding is needed if the hierarchy is
 * replaced.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.peanut.view.EmptyView;

/** Binding class for layout {@code dialog_layout_search_music_stock}. */
public final class DialogLayoutSearchMusicStockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final PullRefreshLayout pullRefresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView searchMusicCancelTxt;

  @NonNull
  public final EditText searchMusicEdt;

  public DialogLayoutSearchMusicStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull PullRefreshLayout pullRefresh,
      @NonNull RecyclerView rvList, @NonNull TextView searchMusicCancelTxt,
      @NonNull EditText searchMusicEdt) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.pullRefresh = pullRefresh;
    this.rvList = rvList;
    this.searchMusicCancelTxt = searchMusicCancelTxt;
    this.searchMusicEdt = searchMusicEdt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutSearchMusicStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutSearchMusicStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout parameters come from parent
    // while the method still returns the inflated root. Attaching then happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_layout_search_music_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutSearchMusicStockBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "emptyView";
      // The explicit casts rely on the IDs belonging to views of these types in the layout. A
      // mismatched type throws ClassCastException rather than the missing-view
      // NullPointerException.
      EmptyView emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      missingId = "pullRefresh";
      PullRefreshLayout pullRefresh = (PullRefreshLayout) rootView.findViewById(R.id.pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      missingId = "searchMusicCancelTxt";
      TextView searchMusicCancelTxt = (TextView) rootView.findViewById(R.id.search_music_cancel_txt);
      if (searchMusicCancelTxt == null) {
        break missingId;
      }

      missingId = "searchMusicEdt";
      EditText searchMusicEdt = (EditText) rootView.findViewById(R.id.search_music_edt);
      if (searchMusicEdt == null) {
        break missingId;
      }

      // All five references are non-null here, matching the @NonNull fields; the root itself must
      // be a ConstraintLayout for the cast to succeed.
      return new DialogLayoutSearchMusicStockBinding((ConstraintLayout) rootView, emptyView, pullRefresh,
          rvList, searchMusicCancelTxt, searchMusicEdt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
