/*
 * Binds the dialog_welfare_pay_option layout and checks, on each bind, that its ten expected
 * children are present: two check boxes and their rows, a button and several text views. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each child by id in a
 * fixed order, casts the root to ConstraintLayout and returns a binding whose only field is that
 * root, reached through getRoot. If any child is absent, bind throws a NullPointerException naming
 * the first one, so a layout edit that drops or renames an id shows up on first use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mgg.planet.R;

import androidx.viewbinding.ViewBinding;

public final class DialogWelfarePayOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DialogWelfarePayOptionBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAlipay,
      @NonNull CheckBox cbWechat, @NonNull ConstraintLayout clRoot,
      @NonNull LinearLayout llAlipay, @NonNull LinearLayout llWechat, @NonNull TextView tvAlipay,
      @NonNull Button tvRecharge, @NonNull TextView tvRechargePrivacy,
      @NonNull TextView tvRechargeTitle, @NonNull TextView tvWechat) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelfarePayOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelfarePayOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching is done by hand
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_welfare_pay_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelfarePayOptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    String missingId;
    // The label lets any failed lookup jump past the return straight to the throw, carrying the
    // name last assigned to missingId. For example, if cbAlipay and cbWechat are found but cl_root
    // is not, the message ends in "clRoot".
    missingId: {
      id = R.id.cbAlipay;
      missingId = "cbAlipay";
      CheckBox cbAlipay = rootView.findViewById(id);
      if (cbAlipay == null) {
        break missingId;
      }

      id = R.id.cbWechat;
      missingId = "cbWechat";
      CheckBox cbWechat = rootView.findViewById(id);
      if (cbWechat == null) {
        break missingId;
      }

      id = R.id.cl_root;
      missingId = "clRoot";
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.llAlipay;
      missingId = "llAlipay";
      LinearLayout llAlipay = rootView.findViewById(id);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.llWechat;
      missingId = "llWechat";
      LinearLayout llWechat = rootView.findViewById(id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.tv_alipay;
      missingId = "tvAlipay";
      TextView tvAlipay = rootView.findViewById(id);
      if (tvAlipay == null) {
        break missingId;
      }

      id = R.id.tvRecharge;
      missingId = "tvRecharge";
      Button tvRecharge = rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tvRechargePrivacy;
      missingId = "tvRechargePrivacy";
      TextView tvRechargePrivacy = rootView.findViewById(id);
      if (tvRechargePrivacy == null) {
        break missingId;
      }

      id = R.id.tvRechargeTitle;
      missingId = "tvRechargeTitle";
      TextView tvRechargeTitle = rootView.findViewById(id);
      if (tvRechargeTitle == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      missingId = "tvWechat";
      TextView tvWechat = rootView.findViewById(id);
      if (tvWechat == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new DialogWelfarePayOptionBinding((ConstraintLayout) rootView, cbAlipay, cbWechat, clRoot,
          llAlipay, llWechat, tvAlipay, tvRecharge, tvRechargePrivacy, tvRechargeTitle, tvWechat);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
