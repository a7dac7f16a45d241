/*
 * Binds the lucky red package sending dialog under a FrameLayout root. The dialog holds input
 * fields for diamond amount, message and package count, their row containers, a close icon, a
 * title, a diamond label and a send label. inflate creates the layout and passes the root to bind.
 * bind requires ten children in a fixed order and then constructs the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.mgg.planet.R;

import androidx.viewbinding.ViewBinding;

public final class DialogSendLuckyRedPackageBinding implements ViewBinding {
  /**
   * Typed as FrameLayout to match the cast in bind. The layout's outermost element must therefore
   * be a FrameLayout or one of its subclasses.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * The inputs are exposed as EditText, and the binding reads nothing from them. Any parsing of
   * amounts or counts is left to the caller.
   */
  @NonNull
  public final EditText etDiamond;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final EditText etPackageCount;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDiamond;

  @NonNull
  public final TextView tvSend;

  public DialogSendLuckyRedPackageBinding(@NonNull FrameLayout rootView, @NonNull EditText etDiamond,
      @NonNull EditText etMessage, @NonNull EditText etPackageCount, @NonNull ImageView ivClose,
      @NonNull LinearLayout llDiamond, @NonNull LinearLayout llMessage, @NonNull LinearLayout llPackage,
      @NonNull TextView tvDiamond, @NonNull TextView tvSend, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etDiamond = etDiamond;
    this.etMessage = etMessage;
    this.etPackageCount = etPackageCount;
    this.ivClose = ivClose;
    this.tvDiamond = tvDiamond;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendLuckyRedPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are ignored and the root stays
    // unattached. The caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendLuckyRedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_send_lucky_red_package, parent, false);
    // A true value with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendLuckyRedPackageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    String missingId;
    missingId: {
      id = R.id.etDiamond;
      missingId = "etDiamond";
      EditText etDiamond = rootView.findViewById(id);
      if (etDiamond == null) {
        break missingId;
      }

      id = R.id.etMessage;
      missingId = "etMessage";
      EditText etMessage = rootView.findViewById(id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.etPackageCount;
      missingId = "etPackageCount";
      EditText etPackageCount = rootView.findViewById(id);
      if (etPackageCount == null) {
        break missingId;
      }

      id = R.id.ivClose;
      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // Container lookups follow the four earlier ones. A layout that renamed llDiamond fails here
      // with llDiamond, even though every input field was already found.
      id = R.id.llDiamond;
      missingId = "llDiamond";
      LinearLayout llDiamond = rootView.findViewById(id);
      if (llDiamond == null) {
        break missingId;
      }

      id = R.id.llMessage;
      missingId = "llMessage";
      LinearLayout llMessage = rootView.findViewById(id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.llPackage;
      missingId = "llPackage";
      LinearLayout llPackage = rootView.findViewById(id);
      if (llPackage == null) {
        break missingId;
      }

      id = R.id.tvDiamond;
      missingId = "tvDiamond";
      TextView tvDiamond = rootView.findViewById(id);
      if (tvDiamond == null) {
        break missingId;
      }

      id = R.id.tvSend;
      missingId = "tvSend";
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts to FrameLayout. All ten lookups have passed by this point, so a different root type
      // fails with ClassCastException.
      return new DialogSendLuckyRedPackageBinding((FrameLayout) rootView, etDiamond, etMessage,
          etPackageCount, ivClose, llDiamond, llMessage, llPackage, tvDiamond, tvSend, tvTitle);
    }
    // Example: with tvSend missing, eight lookups succeed and the message ends in tvSend. tvTitle
    // is never checked in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
