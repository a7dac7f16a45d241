/*
 * Connects the views of the dialog_bind_phone layout to typed fields, so callers can reach the
 * etPhone and etCode inputs, ivClose, loadingView, tvBind and tvCode without their own lookups.
 * Both inflate overloads build the view tree and pass its root to bind. bind checks each required
 * id in a fixed order and builds the binding from what it finds. If a view is missing,
 * construction stops with a NullPointerException that names it, so a returned binding never holds
 * a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.view.LoadingView;

import com.lihang.ShadowLayout;

public final class BindPhoneDialogBinding implements ViewBinding {
  /**
   * Holds the view that bind was given, cast to ConstraintLayout; getRoot returns it so the caller
   * can install the whole layout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvCode;

  public BindPhoneDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCode, @NonNull EditText etCode, @NonNull EditText etPhone,
      @NonNull ImageView ivClose, @NonNull LoadingView loadingView,
      @NonNull ConstraintLayout rootView_, @NonNull ShadowLayout slLogin, @NonNull TextView tvBind,
      @NonNull TextView tvBindTip, @NonNull TextView tvBindTitle, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivClose = ivClose;
    this.loadingView = loadingView;
    this.tvBind = tvBind;
    this.tvCode = tvCode;
  }

  /**
   * Inflates with no parent, so the returned root is not attached to anything and the caller must
   * add it somewhere.
   */
  @NonNull
  public static BindPhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static BindPhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent while parent
    // still shapes its layout params; attaching by hand below means bind always receives the
    // layout root.
    View root = inflater.inflate(R.layout.dialog_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findViewById searches this view and its descendants; the view itself must be a
   * ConstraintLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static BindPhoneDialogBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each step records id and its name before searching, so a break leaves missingId naming the
    // first absent view; with et_phone absent, cl_code and et_code pass and the message ends in
    // etPhone.
    missingId: {
      id = R.id.cl_code;
      missingId = "clCode";
      ConstraintLayout clCode = rootView.findViewById(id);
      if (clCode == null) {
        break missingId;
      }

      id = R.id.et_code;
      missingId = "etCode";
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      missingId = "etPhone";
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_close;
      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loading_view;
      missingId = "loadingView";
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.root_view;
      missingId = "rootView";
      ConstraintLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.sl_login;
      missingId = "slLogin";
      ShadowLayout slLogin = rootView.findViewById(id);
      if (slLogin == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      missingId = "tvBind";
      TextView tvBind = rootView.findViewById(id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_bind_tip;
      missingId = "tvBindTip";
      TextView tvBindTip = rootView.findViewById(id);
      if (tvBindTip == null) {
        break missingId;
      }

      id = R.id.tv_bind_title;
      missingId = "tvBindTitle";
      TextView tvBindTitle = rootView.findViewById(id);
      if (tvBindTitle == null) {
        break missingId;
      }

      id = R.id.tv_code;
      missingId = "tvCode";
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      return new BindPhoneDialogBinding((ConstraintLayout) rootView, clCode, etCode, etPhone,
          ivClose, loadingView, rootView_, slLogin, tvBind, tvBindTip, tvBindTitle, tvCode);
    }
    // Reached only through a break, so missingId is always set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
