/*
 * Binds the views of the dialog_apply_add_star layout: a ConstraintLayout root holding four
 * TextViews and an EditText. inflate builds the layout and passes its root to bind. bind resolves
 * each child by ID and throws NullPointerException naming the first one missing. The result
 * exposes the root, three of the TextViews and the EditText.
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

public final class ApplyAddStarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView completeTv;

  @NonNull
  public final TextView contentHintTv;

  @NonNull
  public final EditText etContent;

  /**
   * tvHintTitle must be found by bind, but it is not stored, so callers cannot reach it through
   * this object.
   */
  public ApplyAddStarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView completeTv, @NonNull TextView contentHintTv, @NonNull EditText etContent,
      @NonNull TextView tvHintTitle) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.completeTv = completeTv;
    this.contentHintTv = contentHintTv;
    this.etContent = etContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyAddStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyAddStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching depends on attachToParent alone.
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_apply_add_star, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyAddStarBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    missingId: {
      // Lookups run in a fixed order, so when several views are absent only the earliest is
      // reported. For example, cancelTv is named before completeTv.
      id = R.id.cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        missingId = "cancelTv";
        break missingId;
      }

      id = R.id.complete_tv;
      TextView completeTv = rootView.findViewById(id);
      if (completeTv == null) {
        missingId = "completeTv";
        break missingId;
      }

      id = R.id.content_hint_tv;
      TextView contentHintTv = rootView.findViewById(id);
      if (contentHintTv == null) {
        missingId = "contentHintTv";
        break missingId;
      }

      id = R.id.et_content;
      // A view with this ID that is not an EditText fails the assignment with ClassCastException.
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        missingId = "etContent";
        break missingId;
      }

      id = R.id.tv_hint_title;
      TextView tvHintTitle = rootView.findViewById(id);
      if (tvHintTitle == null) {
        missingId = "tvHintTitle";
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ApplyAddStarBinding((ConstraintLayout) rootView, cancelTv, completeTv,
          contentHintTv, etContent, tvHintTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
