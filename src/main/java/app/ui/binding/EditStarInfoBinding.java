/*
 * Binds the dialog_edit_star_info layout to typed fields. inflate creates the tree and passes its
 * root to bind, which looks up two EditText fields and several TextViews by id and gives them to
 * the constructor. A binding built this way holds a non-null reference in every field, and getRoot
 * returns the ConstraintLayout root that bind received.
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

/**
 * Fields are final and are set once in the constructor; the binding never re-reads the tree, so
 * the references stay valid only while these views remain in use.
 */
public final class EditStarInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView completeTv;

  @NonNull
  public final TextView descCountTv;

  @NonNull
  public final EditText etDescContent;

  @NonNull
  public final EditText etNameContent;

  @NonNull
  public final TextView nameCountTv;

  @NonNull
  public final TextView tvHintTitle;

  public EditStarInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView completeTv, @NonNull TextView descCountTv, @NonNull EditText etDescContent,
      @NonNull EditText etNameContent, @NonNull TextView nameCountTv,
      @NonNull TextView tvHintTitle) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.completeTv = completeTv;
    this.descCountTv = descCountTv;
    this.etDescContent = etDescContent;
    this.etNameContent = etNameContent;
    this.nameCountTv = nameCountTv;
    this.tvHintTitle = tvHintTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditStarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditStarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps the inflated root as the value bind
    // receives; parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.dialog_edit_star_info, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditStarInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is named in the exception.
    String missingId;
    // missingId is set before each lookup so that the throw after this block reports the step that
    // broke out. Example: with cancel_tv, complete_tv and desc_count_tv present but
    // et_desc_content absent, bind stops at the fourth check and reports "etDescContent".
    missingId: {
      missingId = "cancelTv";
      TextView cancelTv = rootView.findViewById(R.id.cancel_tv);
      if (cancelTv == null) {
        break missingId;
      }

      missingId = "completeTv";
      TextView completeTv = rootView.findViewById(R.id.complete_tv);
      if (completeTv == null) {
        break missingId;
      }

      missingId = "descCountTv";
      TextView descCountTv = rootView.findViewById(R.id.desc_count_tv);
      if (descCountTv == null) {
        break missingId;
      }

      missingId = "etDescContent";
      // A view with this id but of another class fails at the generic findViewById assignment with
      // ClassCastException, not with the missing-view message.
      EditText etDescContent = rootView.findViewById(R.id.et_desc_content);
      if (etDescContent == null) {
        break missingId;
      }

      missingId = "etNameContent";
      EditText etNameContent = rootView.findViewById(R.id.et_name_content);
      if (etNameContent == null) {
        break missingId;
      }

      missingId = "nameCountTv";
      TextView nameCountTv = rootView.findViewById(R.id.name_count_tv);
      if (nameCountTv == null) {
        break missingId;
      }

      missingId = "tvHintTitle";
      TextView tvHintTitle = rootView.findViewById(R.id.tv_hint_title);
      if (tvHintTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all lookups pass. Any other root type throws
      // ClassCastException.
      return new EditStarInfoBinding((ConstraintLayout) rootView, cancelTv, completeTv,
          descCountTv, etDescContent, etNameContent, nameCountTv, tvHintTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
