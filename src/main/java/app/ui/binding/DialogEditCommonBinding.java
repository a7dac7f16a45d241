/*
 * Binds the dialog_edit_common layout, whose container holds a title, an EditText for input, and
 * cancel and confirm texts, all of them required. inflate builds the view tree, and bind resolves
 * each id in turn. bind throws a NullPointerException that names the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class DialogEditCommonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final EditText etContent;

  /**
   * Looked up by R.id.tv_cancel, so the field name does not match the id.
   */
  @NonNull
  public final TextView cancelTv;

  /**
   * Looked up by R.id.tv_confirm and reported as tvConfirm when missing.
   */
  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView tvTitle;

  public DialogEditCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull EditText etContent,
      @NonNull TextView cancelTv, @NonNull TextView confirmTv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.etContent = etContent;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves the view unattached so that the parent only supplies layout params; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_edit_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditCommonBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String name;
    missingId: {
      name = "clContainer";
      ConstraintLayout clContainer = (ConstraintLayout) rootView.findViewById(R.id.cl_container);
      if (clContainer == null) {
        break missingId;
      }

      name = "etContent";
      EditText etContent = (EditText) rootView.findViewById(R.id.et_content);
      if (etContent == null) {
        break missingId;
      }

      // The reported name follows the id, not the field: a missing tv_cancel gives Missing
      // required view with ID: tvCancel.
      name = "tvCancel";
      TextView cancelTv = (TextView) rootView.findViewById(R.id.tv_cancel);
      if (cancelTv == null) {
        break missingId;
      }

      name = "tvConfirm";
      TextView confirmTv = (TextView) rootView.findViewById(R.id.tv_confirm);
      if (confirmTv == null) {
        break missingId;
      }

      name = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all five children have been found.
      return new DialogEditCommonBinding((ConstraintLayout) rootView, clContainer, etContent,
          cancelTv, confirmTv, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
