/*
 * Gives typed access to the close icon, enter button, title and VerificationCodeView of the
 * dialog_pass_word layout. inflate inflates that layout, adds it to a parent if asked, and passes
 * the root to bind. bind checks each required id in turn, throws NullPointerException naming the
 * first one that is missing, and otherwise constructs the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.peanut.view.verify.VerificationCodeView;

public final class PassWordDialogBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final Button enterButton;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final VerificationCodeView verificationCodeView;

  /**
   * contentLl must exist for bind to succeed and is passed in here, but no field keeps it; callers
   * can reach it only through getRoot().findViewById.
   */
  public PassWordDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull LinearLayoutCompat contentLl, @NonNull Button enterButton,
      @NonNull TextView titleTv, @NonNull VerificationCodeView verificationCodeView) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.enterButton = enterButton;
    this.titleTv = titleTv;
    this.verificationCodeView = verificationCodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassWordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassWordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned root is the layout's own root. Passing true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_pass_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassWordDialogBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A failed lookup breaks out of this labeled block to the throw below, so later ids are never
    // checked once one is missing.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = (ImageView) rootView.findViewById(id);
      if (closeIv == null) {
        missingId = "closeIv";
        break missingId;
      }

      id = R.id.content_ll;
      // content_ll must exist and be a LinearLayoutCompat, or bind fails, even though the binding
      // keeps no reference to it.
      LinearLayoutCompat contentLl = (LinearLayoutCompat) rootView.findViewById(id);
      if (contentLl == null) {
        missingId = "contentLl";
        break missingId;
      }

      id = R.id.enter_button;
      Button enterButton = (Button) rootView.findViewById(id);
      if (enterButton == null) {
        missingId = "enterButton";
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        missingId = "titleTv";
        break missingId;
      }

      id = R.id.verification_code_view;
      // A view with this id but of another class makes the cast throw ClassCastException rather
      // than the missing-view NullPointerException.
      VerificationCodeView verificationCodeView =
          (VerificationCodeView) rootView.findViewById(id);
      if (verificationCodeView == null) {
        missingId = "verificationCodeView";
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new PassWordDialogBinding((ConstraintLayout) rootView, closeIv, contentLl, enterButton,
          titleTv, verificationCodeView);
    }
    // Example: without enter_button the message reads "Missing required view with ID:
    // enterButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
