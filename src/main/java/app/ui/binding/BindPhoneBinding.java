/*
 * Binds the phone-binding screen: phone and code input fields, the code and bind action labels, a
 * loading view and an included toolbar. inflate creates the layout and passes its root to bind.
 * bind looks up seven children in order, wraps the toolbar view in its own ToolbarBinding, then
 * constructs this object.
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

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.view.LoadingView;

import androidx.viewbinding.ViewBinding;

public final class BindPhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  /**
   * A nested binding that bind builds from the view with ID include_title_bar. Error messages
   * therefore use the name includeTitleBar, not titleBar.
   */
  @NonNull
  public final ToolbarBinding titleBar;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvCode;

  public BindPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout csCode,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull ToolbarBinding titleBar,
      @NonNull LoadingView loadingView, @NonNull TextView tvBind, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.titleBar = titleBar;
    this.loadingView = loadingView;
    this.tvBind = tvBind;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. A true attachToParent with a null parent throws
    // NullPointerException from addView below.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindPhoneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    String missingId;
    missingId: {
      id = R.id.cs_code;
      missingId = "csCode";
      ConstraintLayout csCode = rootView.findViewById(id);
      if (csCode == null) {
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

      id = R.id.include_title_bar;
      missingId = "includeTitleBar";
      // Looked up as a plain View because only ToolbarBinding.bind consumes it. The null check
      // runs first, so a missing include is reported as includeTitleBar rather than failing inside
      // the nested bind.
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged from this line, before the loading
      // view and the two labels are checked.
      ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(includeTitleBar);

      id = R.id.loading_view;
      missingId = "loadingView";
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      missingId = "tvBind";
      TextView tvBind = rootView.findViewById(id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_code;
      missingId = "tvCode";
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException at this
      // cast, even though every lookup has passed.
      return new BindPhoneBinding((ConstraintLayout) rootView, csCode, etCode, etPhone,
          binding_includeTitleBar, loadingView, tvBind, tvCode);
    }
    // Example: a layout missing tv_code gets through six lookups and then throws, with the message
    // ending in tvCode.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
