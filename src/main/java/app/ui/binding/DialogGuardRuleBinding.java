/*
 * Binds the dialog_guard_rule layout, a ConstraintLayout holding three text views, and exposes the
 * root and the confirm text. bind checks rule_confirm_txt, rule_desc_txt and rule_title_txt in
 * that order and throws on the first absent one; inflate builds the layout and routes through
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mgg.planet.R;

import androidx.viewbinding.ViewBinding;

public final class DialogGuardRuleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView ruleConfirmText;

  /**
   * All three are TextViews, so only their position decides which one lands in ruleConfirmText. It
   * must come first.
   */
  public DialogGuardRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ruleConfirmText, @NonNull TextView ruleDescTxt,
      @NonNull TextView ruleTitleTxt) {
    this.rootView = rootView;
    this.ruleConfirmText = ruleConfirmText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuardRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the view is added after inflation so that
   * bind receives the dialog root, not the parent.
   */
  @NonNull
  public static DialogGuardRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_guard_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuardRuleBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so a missing view breaks out with it.
    String missingId;
    missingId: {
      // The error label ruleConfirmTxt differs from the field ruleConfirmText: a layout without
      // rule_confirm_txt fails here with "Missing required view with ID: ruleConfirmTxt", and the
      // other two ids are never checked.
      missingId = "ruleConfirmTxt";
      TextView ruleConfirmText = rootView.findViewById(R.id.rule_confirm_txt);
      if (ruleConfirmText == null) {
        break missingId;
      }

      missingId = "ruleDescTxt";
      TextView ruleDescTxt = rootView.findViewById(R.id.rule_desc_txt);
      if (ruleDescTxt == null) {
        break missingId;
      }

      missingId = "ruleTitleTxt";
      TextView ruleTitleTxt = rootView.findViewById(R.id.rule_title_txt);
      if (ruleTitleTxt == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's outer view is not a
      // ConstraintLayout.
      return new DialogGuardRuleBinding((ConstraintLayout) rootView, ruleConfirmText, ruleDescTxt,
          ruleTitleTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
