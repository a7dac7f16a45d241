/*
 * Gives typed access to the views of the dialog_gift_run_water layout: the empty-state view, the
 * record list and its pull-refresh wrapper. Both inflate overloads build the view tree and hand it
 * to bind. bind looks up each required child by ID and either returns a binding or throws, naming
 * the first child it could not find.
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

public final class DialogGiftRunWaterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView giftRecordEmptyView;

  @NonNull
  public final RecyclerView giftRecordRv;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  public DialogGiftRunWaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView giftRecordEmptyView, @NonNull TextView giftRecordHintTxt,
      @NonNull PullRefreshLayout refreshLayout, @NonNull RecyclerView giftRecordRv,
      @NonNull TextView giftRecordTitleTxt) {
    this.rootView = rootView;
    this.giftRecordEmptyView = giftRecordEmptyView;
    this.giftRecordRv = giftRecordRv;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftRunWaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftRunWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root layout params from parent,
    // while attaching is done below. Calling with attachToParent true and a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_gift_run_water, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftRunWaterBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a break reports it as missing.
    String missingId;
    // Lookups stop at the first null. If giftRecordHintTxt is absent, missingId still holds that
    // name at the break, the later lookups are skipped and the exception message ends with
    // giftRecordHintTxt.
    missingId: {
      missingId = "giftRecordEmptyView";
      EmptyView giftRecordEmptyView = rootView.findViewById(R.id.giftRecordEmptyView);
      if (giftRecordEmptyView == null) {
        break missingId;
      }

      missingId = "giftRecordHintTxt";
      TextView giftRecordHintTxt = rootView.findViewById(R.id.giftRecordHintTxt);
      if (giftRecordHintTxt == null) {
        break missingId;
      }

      // The reported name follows the resource ID giftRecordRefresh, not the field name
      // refreshLayout.
      missingId = "giftRecordRefresh";
      PullRefreshLayout refreshLayout = rootView.findViewById(R.id.giftRecordRefresh);
      if (refreshLayout == null) {
        break missingId;
      }

      missingId = "giftRecordRv";
      RecyclerView giftRecordRv = rootView.findViewById(R.id.giftRecordRv);
      if (giftRecordRv == null) {
        break missingId;
      }

      missingId = "giftRecordTitleTxt";
      TextView giftRecordTitleTxt = rootView.findViewById(R.id.giftRecordTitleTxt);
      if (giftRecordTitleTxt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails here with
      // ClassCastException rather than the missing-view message.
      return new DialogGiftRunWaterBinding((ConstraintLayout) rootView, giftRecordEmptyView,
          giftRecordHintTxt, refreshLayout, giftRecordRv, giftRecordTitleTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
