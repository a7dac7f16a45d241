/*
 * Gives typed access to the four text views of the dialog_blind_comm_confirm layout. Both inflate
 * overloads lead into bind, which looks up each view by ID under the given root and builds the
 * binding only when all are found. Otherwise bind throws a NullPointerException naming the first
 * absent view. The fields are final and set once in the constructor, so a binding always refers to
 * the hierarchy it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/**
 * A view Binding object that directly references the View in the layout.
 *
 * Use the static `inflate` methods to inflate the Views in this Binding, or
 * `bind` to bind it to an existing View hierarchy.
 */
public final class DialogBlindCommConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView commBlindDialogDescTxt;

  @NonNull
  public final TextView commBlindDialogTitleTxt;

  @NonNull
  public final TextView commBlindLeftTxt;

  @NonNull
  public final TextView commBlindRightTxt;

  public DialogBlindCommConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commBlindDialogDescTxt, @NonNull TextView commBlindDialogTitleTxt,
      @NonNull TextView commBlindLeftTxt, @NonNull TextView commBlindRightTxt) {
    this.rootView = rootView;
    this.commBlindDialogDescTxt = commBlindDialogDescTxt;
    this.commBlindDialogTitleTxt = commBlindDialogTitleTxt;
    this.commBlindLeftTxt = commBlindLeftTxt;
    this.commBlindRightTxt = commBlindRightTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlindCommConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlindCommConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout root's layout parameters can be resolved against it.
    // Attaching is left to addView, so the inflated root itself, not the parent, is handed to
    // bind. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_blind_comm_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlindCommConfirmBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Checks run in a fixed order and the labeled block is left at the first null lookup. For
    // example, if comm_blind_left_txt is absent, the description and title were already found and
    // the message ends with commBlindLeftTxt.
    missingId: {
      id = R.id.comm_blind_dialog_desc_txt;
      TextView commBlindDialogDescTxt = rootView.findViewById(id);
      if (commBlindDialogDescTxt == null) {
        missingId = "commBlindDialogDescTxt";
        break missingId;
      }

      id = R.id.comm_blind_dialog_title_txt;
      TextView commBlindDialogTitleTxt = rootView.findViewById(id);
      if (commBlindDialogTitleTxt == null) {
        missingId = "commBlindDialogTitleTxt";
        break missingId;
      }

      id = R.id.comm_blind_left_txt;
      TextView commBlindLeftTxt = rootView.findViewById(id);
      if (commBlindLeftTxt == null) {
        missingId = "commBlindLeftTxt";
        break missingId;
      }

      id = R.id.comm_blind_right_txt;
      TextView commBlindRightTxt = rootView.findViewById(id);
      if (commBlindRightTxt == null) {
        missingId = "commBlindRightTxt";
        break missingId;
      }

      // The cast requires rootView to be the ConstraintLayout root of this layout; any other root
      // type throws ClassCastException.
      return new DialogBlindCommConfirmBinding((ConstraintLayout) rootView, commBlindDialogDescTxt,
          commBlindDialogTitleTxt, commBlindLeftTxt, commBlindRightTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
