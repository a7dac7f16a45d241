/*
 * Wraps an already inflated bar holding cancel and confirm labels. There is no inflate method, so
 * the view must come from an include or another inflation and be passed to bind. bind checks three
 * children in order and then casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mgg.planet.R;

import androidx.viewbinding.ViewBinding;

public final class BottomButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  public BottomButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llBottomButton, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findViewById also tests the view it is called on, so the root itself can satisfy the
   * ll_bottom_button lookup. Example: a subtree with ll_bottom_button and tv_cancel but no
   * tv_confirm throws NullPointerException, with the message ending in tvConfirm.
   */
  @NonNull
  public static BottomButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    String missingId;
    missingId: {
      id = R.id.ll_bottom_button;
      missingId = "llBottomButton";
      ConstraintLayout llBottomButton = rootView.findViewById(id);
      if (llBottomButton == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      missingId = "tvConfirm";
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new BottomButtonBinding((ConstraintLayout) rootView, llBottomButton, tvCancel,
          tvConfirm);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
