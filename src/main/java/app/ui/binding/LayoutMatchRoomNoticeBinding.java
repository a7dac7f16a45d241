/*
 * Inflates or wraps the layout_match_room_notice layout and exposes its FrameLayout root, a close
 * image, two text views and two ViewStubs as final fields. Both inflate overloads call bind, which
 * checks seven children in order and throws naming the first missing one. The stubs are kept
 * unexpanded, so the layout for one or many members is left for callers to inflate later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class LayoutMatchRoomNoticeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView countDownTv;

  /**
   * Holds the ViewStub itself, not the layout it expands to; a ViewStub removes itself from its
   * parent when inflated, so bind must run while both stubs are still in the hierarchy.
   */
  @NonNull
  public final ViewStub manyMemberView;

  @NonNull
  public final ViewStub oneMemberView;

  @NonNull
  public final TextView titleTv;

  public LayoutMatchRoomNoticeBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
      @NonNull ImageView closeIv, @NonNull TextView countDownTv, @NonNull ImageView joinIv,
      @NonNull ViewStub manyMemberView, @NonNull ViewStub oneMemberView,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.countDownTv = countDownTv;
    this.manyMemberView = manyMemberView;
    this.oneMemberView = oneMemberView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMatchRoomNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMatchRoomNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only provides layout params; the manual addView below
    // needs a non-null parent when attaching.
    View root = inflater.inflate(R.layout.layout_match_room_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMatchRoomNoticeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its name.
    String missingId;
    missingId: {
      // bg_view may be any View type, yet it is still required, as is join_iv; a layout without
      // either throws here although neither is kept in a field.
      missingId = "bgView";
      View bgView = rootView.findViewById(R.id.bg_view);
      if (bgView == null) {
        break missingId;
      }

      missingId = "closeIv";
      ImageView closeIv = rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      missingId = "countDownTv";
      TextView countDownTv = rootView.findViewById(R.id.count_down_tv);
      if (countDownTv == null) {
        break missingId;
      }

      missingId = "joinIv";
      ImageView joinIv = rootView.findViewById(R.id.join_iv);
      if (joinIv == null) {
        break missingId;
      }

      missingId = "manyMemberView";
      ViewStub manyMemberView = rootView.findViewById(R.id.many_member_view);
      if (manyMemberView == null) {
        break missingId;
      }

      missingId = "oneMemberView";
      ViewStub oneMemberView = rootView.findViewById(R.id.one_member_view);
      if (oneMemberView == null) {
        break missingId;
      }

      missingId = "titleTv";
      TextView titleTv = rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all seven IDs resolve; the FrameLayout cast then rejects any other root
      // type with ClassCastException.
      return new LayoutMatchRoomNoticeBinding((FrameLayout) rootView, bgView, closeIv, countDownTv,
          joinIv, manyMemberView, oneMemberView, titleTv);
    }
    // With close_iv present but count_down_tv missing, the message ends in countDownTv and the
    // stub lookups are never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
