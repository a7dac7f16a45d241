/*
 * Binds the views of the fragment_login_password layout, whose ConstraintLayout root holds a
 * nested ConstraintLayout, three EditText inputs, four TextViews and a LinearLayout. inflate
 * inflates the layout and forwards the root to bind, and bind can also be called on an existing
 * tree. bind resolves nine child IDs in order, throws NullPointerException naming the first absent
 * one, and otherwise builds the binding. Fields expose the root, csRoot, the three EditTexts and
 * two of the TextViews.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class LoginPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Whatever findViewById returns for R.id.cs_root. That is rootView itself if the root carries
   * that ID, because the search checks the view before its descendants.
   */
  @NonNull
  public final ConstraintLayout csRoot;

  @NonNull
  public final EditText passwordConfirmEdt;

  @NonNull
  public final TextView passwordModifyTxt;

  @NonNull
  public final EditText passwordNewEdt;

  @NonNull
  public final EditText passwordVerifyEdt;

  @NonNull
  public final TextView passwordVerifyTxt;

  /**
   * passwordConfirmTxt, passwordInfoLl and passwordNewTxt are required by bind, but this
   * constructor does not store them.
   */
  public LoginPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csRoot, @NonNull EditText passwordConfirmEdt,
      @NonNull TextView passwordConfirmTxt, @NonNull LinearLayout passwordInfoLl,
      @NonNull TextView passwordModifyTxt, @NonNull EditText passwordNewEdt,
      @NonNull TextView passwordNewTxt, @NonNull EditText passwordVerifyEdt,
      @NonNull TextView passwordVerifyTxt) {
    this.rootView = rootView;
    this.csRoot = csRoot;
    this.passwordConfirmEdt = passwordConfirmEdt;
    this.passwordModifyTxt = passwordModifyTxt;
    this.passwordNewEdt = passwordNewEdt;
    this.passwordVerifyEdt = passwordVerifyEdt;
    this.passwordVerifyTxt = passwordVerifyTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the only attach step is the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_login_password, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPasswordBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    missingId: {
      // Each step records the requested ID in id and, on failure, the field name in missingId
      // before leaving the labeled block.
      id = R.id.cs_root;
      ConstraintLayout csRoot = rootView.findViewById(id);
      if (csRoot == null) {
        missingId = "csRoot";
        break missingId;
      }

      id = R.id.password_confirm_edt;
      EditText passwordConfirmEdt = rootView.findViewById(id);
      if (passwordConfirmEdt == null) {
        missingId = "passwordConfirmEdt";
        break missingId;
      }

      id = R.id.password_confirm_txt;
      TextView passwordConfirmTxt = rootView.findViewById(id);
      if (passwordConfirmTxt == null) {
        missingId = "passwordConfirmTxt";
        break missingId;
      }

      id = R.id.password_info_ll;
      // If the view found here is not a LinearLayout, the assignment throws ClassCastException
      // instead of a missing-view report.
      LinearLayout passwordInfoLl = rootView.findViewById(id);
      if (passwordInfoLl == null) {
        missingId = "passwordInfoLl";
        break missingId;
      }

      id = R.id.password_modify_txt;
      TextView passwordModifyTxt = rootView.findViewById(id);
      if (passwordModifyTxt == null) {
        missingId = "passwordModifyTxt";
        break missingId;
      }

      id = R.id.password_new_edt;
      EditText passwordNewEdt = rootView.findViewById(id);
      if (passwordNewEdt == null) {
        missingId = "passwordNewEdt";
        break missingId;
      }

      id = R.id.password_new_txt;
      TextView passwordNewTxt = rootView.findViewById(id);
      if (passwordNewTxt == null) {
        missingId = "passwordNewTxt";
        break missingId;
      }

      id = R.id.password_verify_edt;
      // The three EditTexts are matched by three distinct IDs, so exchanging two of them in the
      // layout goes undetected here.
      EditText passwordVerifyEdt = rootView.findViewById(id);
      if (passwordVerifyEdt == null) {
        missingId = "passwordVerifyEdt";
        break missingId;
      }

      id = R.id.password_verify_txt;
      TextView passwordVerifyTxt = rootView.findViewById(id);
      if (passwordVerifyTxt == null) {
        missingId = "passwordVerifyTxt";
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or ClassCastException is thrown after
      // all lookups have passed.
      return new LoginPasswordBinding((ConstraintLayout) rootView, csRoot, passwordConfirmEdt,
          passwordConfirmTxt, passwordInfoLl, passwordModifyTxt, passwordNewEdt, passwordNewTxt,
          passwordVerifyEdt, passwordVerifyTxt);
    }
    // For example, a layout without password_verify_txt but with every earlier ID gives the
    // message ending in "passwordVerifyTxt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
