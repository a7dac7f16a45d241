/*
 * Holds direct references to the child views of the dialog_diy_gift layout, so callers can reach
 * them without repeated lookups. Both inflate methods build the view tree from that layout and
 * hand its root to bind. bind looks up every required child by id, in a fixed order, and passes
 * them all to the constructor, which copies references into public final fields. A binding is tied
 * to the one tree it was built from, so re-inflating the layout needs a new binding object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/**
 * View binding class for dialog_diy_gift.xml.
 */
public final class DialogDiyGiftBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to ConstraintLayout, so the layout's
   * top element must be that type or bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout csAllSeats;

  @NonNull
  public final RecyclerView diyGiftBoxRv;

  @NonNull
  public final ConstraintLayout diyGiftCl;

  @NonNull
  public final ImageView diyGiftSendIv;

  @NonNull
  public final TextView emptySeatTv;

  @NonNull
  public final RecyclerView includeGiftRv;

  @NonNull
  public final TextView includeValueTv;

  @NonNull
  public final RecyclerView myPackageGiftRv;

  @NonNull
  public final ImageView nullHintIv;

  @NonNull
  public final TextView nullHintTv;

  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final RecyclerView rvSeatUsers;

  @NonNull
  public final LinearLayout seatGroup;

  /**
   * Only stores references and does no lookups or checks of its own, so a null argument would
   * leave its field null despite the annotation. bind calls it only after every lookup has
   * succeeded.
   */
  public DialogDiyGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout csAllSeats, @NonNull ImageView diyGiftBgIv,
      @NonNull RecyclerView diyGiftBoxRv, @NonNull ConstraintLayout diyGiftCl,
      @NonNull ConstraintLayout diyGiftInfoCl, @NonNull ImageView diyGiftSendIv,
      @NonNull TextView emptySeatTv, @NonNull RecyclerView includeGiftRv,
      @NonNull TextView includeGiftTv, @NonNull TextView includeValueTv,
      @NonNull RecyclerView myPackageGiftRv, @NonNull TextView myPackageGiftTv,
      @NonNull ImageView nullHintIv, @NonNull TextView nullHintTv,
      @NonNull ConstraintLayout rootCl, @NonNull RecyclerView rvSeatUsers,
      @NonNull LinearLayout seatGroup, @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.csAllSeats = csAllSeats;
    this.diyGiftBoxRv = diyGiftBoxRv;
    this.diyGiftCl = diyGiftCl;
    this.diyGiftSendIv = diyGiftSendIv;
    this.emptySeatTv = emptySeatTv;
    this.includeGiftRv = includeGiftRv;
    this.includeValueTv = includeValueTv;
    this.myPackageGiftRv = myPackageGiftRv;
    this.nullHintIv = nullHintIv;
    this.nullHintTv = nullHintTv;
    this.rootCl = rootCl;
    this.rvSeatUsers = rvSeatUsers;
    this.seatGroup = seatGroup;
  }

  /**
   * Satisfies ViewBinding by returning the root stored at construction, the same object bind was
   * given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the inflater cannot turn the
   * root element's layout_ attributes into layout parameters, so the root has none until it is
   * added to a container.
   */
  @NonNull
  public static DialogDiyGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiyGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches afterwards. The parent then only shapes the layout
    // parameters, and bind runs on the inflated root rather than on the parent. If attachToParent
    // is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_diy_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants with findViewById, one id after another, and builds the
   * binding only if every lookup finds a view. The first null lookup leaves the labeled block with
   * missingName still naming that view, so only the first absent view is reported. For example, if
   * diy_gift_cl were absent, the lookups would stop there and the message would end in diyGiftCl.
   */
  @NonNull
  public static DialogDiyGiftBinding bind(@NonNull View rootView) {
    // Each step records the name of the view it looks up, for the error message.
    String missingName;
    // Breaking out of this block skips the constructor call and falls through to the throw below.
    // The block's last statement is a return, so it never ends normally.
    missingId: {
      missingName = "csAllSeats";
      FrameLayout csAllSeats = rootView.findViewById(R.id.csAllSeats);
      if (csAllSeats == null) {
        break missingId;
      }

      missingName = "diyGiftBgIv";
      ImageView diyGiftBgIv = rootView.findViewById(R.id.diy_gift_bg_iv);
      if (diyGiftBgIv == null) {
        break missingId;
      }

      missingName = "diyGiftBoxRv";
      RecyclerView diyGiftBoxRv = rootView.findViewById(R.id.diy_gift_box_rv);
      if (diyGiftBoxRv == null) {
        break missingId;
      }

      missingName = "diyGiftCl";
      ConstraintLayout diyGiftCl = rootView.findViewById(R.id.diy_gift_cl);
      if (diyGiftCl == null) {
        break missingId;
      }

      missingName = "diyGiftInfoCl";
      ConstraintLayout diyGiftInfoCl = rootView.findViewById(R.id.diy_gift_info_cl);
      if (diyGiftInfoCl == null) {
        break missingId;
      }

      missingName = "diyGiftSendIv";
      ImageView diyGiftSendIv = rootView.findViewById(R.id.diy_gift_send_iv);
      if (diyGiftSendIv == null) {
        break missingId;
      }

      missingName = "emptySeatTv";
      TextView emptySeatTv = rootView.findViewById(R.id.empty_seat_tv);
      if (emptySeatTv == null) {
        break missingId;
      }

      missingName = "includeGiftRv";
      RecyclerView includeGiftRv = rootView.findViewById(R.id.include_gift_rv);
      if (includeGiftRv == null) {
        break missingId;
      }

      missingName = "includeGiftTv";
      TextView includeGiftTv = rootView.findViewById(R.id.include_gift_tv);
      if (includeGiftTv == null) {
        break missingId;
      }

      missingName = "includeValueTv";
      TextView includeValueTv = rootView.findViewById(R.id.include_value_tv);
      if (includeValueTv == null) {
        break missingId;
      }

      missingName = "myPackageGiftRv";
      RecyclerView myPackageGiftRv = rootView.findViewById(R.id.my_package_gift_rv);
      if (myPackageGiftRv == null) {
        break missingId;
      }

      missingName = "myPackageGiftTv";
      TextView myPackageGiftTv = rootView.findViewById(R.id.my_package_gift_tv);
      if (myPackageGiftTv == null) {
        break missingId;
      }

      missingName = "nullHintIv";
      ImageView nullHintIv = rootView.findViewById(R.id.null_hint_iv);
      if (nullHintIv == null) {
        break missingId;
      }

      missingName = "nullHintTv";
      TextView nullHintTv = rootView.findViewById(R.id.null_hint_tv);
      if (nullHintTv == null) {
        break missingId;
      }

      missingName = "rootCl";
      ConstraintLayout rootCl = rootView.findViewById(R.id.root_cl);
      if (rootCl == null) {
        break missingId;
      }

      missingName = "rvSeatUsers";
      RecyclerView rvSeatUsers = rootView.findViewById(R.id.rv_seat_users);
      if (rvSeatUsers == null) {
        break missingId;
      }

      missingName = "seatGroup";
      LinearLayout seatGroup = rootView.findViewById(R.id.seat_group);
      if (seatGroup == null) {
        break missingId;
      }

      missingName = "view";
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      missingName = "view2";
      View view2 = rootView.findViewById(R.id.view2);
      if (view2 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several neighbouring
      // parameters share a type, so a swap would still compile but would bind the wrong views.
      return new DialogDiyGiftBinding((ConstraintLayout) rootView, csAllSeats, diyGiftBgIv,
          diyGiftBoxRv, diyGiftCl, diyGiftInfoCl, diyGiftSendIv, emptySeatTv, includeGiftRv,
          includeGiftTv, includeValueTv, myPackageGiftRv, myPackageGiftTv, nullHintIv, nullHintTv,
          rootCl, rvSeatUsers, seatGroup, view, view2);
    }
    // Reachable only through a break, so the message names the one view that failed, and the
    // lookups after it are never tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
