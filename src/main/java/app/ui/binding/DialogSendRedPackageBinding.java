/*
 * Binds the dialog_send_red_package layout, whose root is a NestedScrollView, to typed fields.
 * These cover a close icon, a diamond amount input and its labels, cost and payment texts, two
 * linear layouts and a send button. The inflate overloads create the tree and pass it to bind.
 * bind resolves eleven children by ID in a fixed order and builds the binding only when every one
 * is found; otherwise it throws, naming the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class DialogSendRedPackageBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final EditText diamondEt;

  @NonNull
  public final TextView diamondTv;

  @NonNull
  public final TextView diamondWarm;

  @NonNull
  public final TextView redPackActualPaymentTxt;

  @NonNull
  public final TextView redPackageCostTxt;

  @NonNull
  public final LinearLayout sendRedMoneyHintLl;

  @NonNull
  public final LinearLayout sendRedMoneyLl;

  @NonNull
  public final TextView sendTv;

  /**
   * titleTv must be found by bind for a binding to exist, yet no field holds it, unlike the ten
   * other children.
   */
  public DialogSendRedPackageBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView closeIv, @NonNull TextView descTv, @NonNull EditText diamondEt,
      @NonNull TextView diamondTv, @NonNull TextView diamondWarm,
      @NonNull TextView redPackActualPaymentTxt, @NonNull TextView redPackageCostTxt,
      @NonNull LinearLayout sendRedMoneyHintLl, @NonNull LinearLayout sendRedMoneyLl,
      @NonNull TextView sendTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.descTv = descTv;
    this.diamondEt = diamondEt;
    this.diamondTv = diamondTv;
    this.diamondWarm = diamondWarm;
    this.redPackActualPaymentTxt = redPackActualPaymentTxt;
    this.redPackageCostTxt = redPackageCostTxt;
    this.sendRedMoneyHintLl = sendRedMoneyHintLl;
    this.sendRedMoneyLl = sendRedMoneyLl;
    this.sendTv = sendTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendRedPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and its layout params come only from
    // the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendRedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can produce layout params. Adding happens
    // separately and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_send_red_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendRedPackageBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a break reports it as missing.
    String missingId;
    // Each step sets missingId before its lookup, so a break reports exactly that view. Order
    // decides which name appears when several views are absent: with both descTv and sendTv gone,
    // the message names descTv.
    missingId: {
      missingId = "closeIv";
      // Reported names are the camel-case field names, while the resource IDs use underscores,
      // such as close_iv.
      ImageView closeIv = rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      missingId = "descTv";
      TextView descTv = rootView.findViewById(R.id.desc_tv);
      if (descTv == null) {
        break missingId;
      }

      missingId = "diamondEt";
      // The amount input is assigned as an EditText, so a view of a different class under
      // diamond_et fails with ClassCastException.
      EditText diamondEt = rootView.findViewById(R.id.diamond_et);
      if (diamondEt == null) {
        break missingId;
      }

      missingId = "diamondTv";
      TextView diamondTv = rootView.findViewById(R.id.diamond_tv);
      if (diamondTv == null) {
        break missingId;
      }

      missingId = "diamondWarm";
      TextView diamondWarm = rootView.findViewById(R.id.diamond_warm);
      if (diamondWarm == null) {
        break missingId;
      }

      missingId = "redPackActualPaymentTxt";
      TextView redPackActualPaymentTxt = rootView.findViewById(R.id.red_pack_actual_payment_txt);
      if (redPackActualPaymentTxt == null) {
        break missingId;
      }

      missingId = "redPackageCostTxt";
      TextView redPackageCostTxt = rootView.findViewById(R.id.red_package_cost_txt);
      if (redPackageCostTxt == null) {
        break missingId;
      }

      missingId = "sendRedMoneyHintLl";
      LinearLayout sendRedMoneyHintLl = rootView.findViewById(R.id.send_red_money_hint_ll);
      if (sendRedMoneyHintLl == null) {
        break missingId;
      }

      missingId = "sendRedMoneyLl";
      LinearLayout sendRedMoneyLl = rootView.findViewById(R.id.send_red_money_ll);
      if (sendRedMoneyLl == null) {
        break missingId;
      }

      missingId = "sendTv";
      TextView sendTv = rootView.findViewById(R.id.send_tv);
      if (sendTv == null) {
        break missingId;
      }

      missingId = "titleTv";
      TextView titleTv = rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      // Requires the root to be a NestedScrollView, and is reached only after all eleven lookups
      // succeed.
      return new DialogSendRedPackageBinding((NestedScrollView) rootView, closeIv, descTv,
          diamondEt, diamondTv, diamondWarm, redPackActualPaymentTxt, redPackageCostTxt,
          sendRedMoneyHintLl, sendRedMoneyLl, sendTv, titleTv);
    }
    // Reached only through a break, so missingId always names a view whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
