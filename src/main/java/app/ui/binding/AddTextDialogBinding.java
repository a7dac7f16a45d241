/*
 * Binds the add_text_dialog layout: a text field, a close icon, a letter-count label and a save
 * label. inflate builds the layout and passes its root to bind, which checks six ids in order and
 * throws on the first one missing, so a returned binding never holds nulls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mgg.planet.R;

import androidx.viewbinding.ViewBinding;

public final class AddTextDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView tvLetterCount;

  @NonNull
  public final TextView saveText;

  /**
   * tvHintTitle, tvLetterCount and saveText are all TextViews and are told apart only by
   * position.
   */
  public AddTextDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout editView,
      @NonNull EditText etContent, @NonNull ImageView closeImage, @NonNull TextView tvHintTitle,
      @NonNull TextView tvLetterCount, @NonNull TextView saveText) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.closeImage = closeImage;
    this.tvLetterCount = tvLetterCount;
    this.saveText = saveText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no parent to supply layout params; the caller must attach the root
   * itself.
   */
  @NonNull
  public static AddTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; attaching happens separately so that bind
    // receives the dialog's own root.
    View root = inflater.inflate(R.layout.add_text_dialog, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTextDialogBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so a missing view breaks out with it.
    String missingId;
    missingId: {
      missingId = "editView";
      FrameLayout editView = rootView.findViewById(R.id.edit_view);
      if (editView == null) {
        break missingId;
      }

      missingId = "etContent";
      EditText etContent = rootView.findViewById(R.id.et_content);
      if (etContent == null) {
        break missingId;
      }

      // The label ivClose comes from the id iv_close, not from the field closeImage, so a missing
      // close icon reports "Missing required view with ID: ivClose".
      missingId = "ivClose";
      ImageView closeImage = rootView.findViewById(R.id.iv_close);
      if (closeImage == null) {
        break missingId;
      }

      missingId = "tvHintTitle";
      TextView tvHintTitle = rootView.findViewById(R.id.tv_hint_title);
      if (tvHintTitle == null) {
        break missingId;
      }

      missingId = "tvLetterCount";
      TextView tvLetterCount = rootView.findViewById(R.id.tv_letter_count);
      if (tvLetterCount == null) {
        break missingId;
      }

      // Likewise, a missing save label reports tvTextSave, while callers know that view as
      // saveText.
      missingId = "tvTextSave";
      TextView saveText = rootView.findViewById(R.id.tv_text_save);
      if (saveText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the root is not a ConstraintLayout, even
      // after all six lookups have passed.
      return new AddTextDialogBinding((ConstraintLayout) rootView, editView, etContent, closeImage,
          tvHintTitle, tvLetterCount, saveText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
