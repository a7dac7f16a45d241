/*
 * Gives typed access to the views of the dialog_pretty_num_rule layout, either by inflating that
 * layout or by binding an existing tree. Both inflate methods end in bind, which checks four child
 * ids in order. It either returns a binding or throws, naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/**
 * View binding class for dialog_pretty_num_rule.xml.
 */
public final class DialogPrettyNumRuleBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, and getRoot returns that same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView prettyIKnowTxt;

  @NonNull
  public final TextView prettyRuleTxt;

  public DialogPrettyNumRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView prettyIKnowTxt, @NonNull ImageView prettyRuleIv,
      @NonNull TextView prettyRuleTitleTxt, @NonNull TextView prettyRuleTxt) {
    this.rootView = rootView;
    this.prettyIKnowTxt = prettyIKnowTxt;
    this.prettyRuleTxt = prettyRuleTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrettyNumRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrettyNumRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent only when asked, so bind always works on the
    // inflated root itself. Passing true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_pretty_num_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets missingName before searching. If prettyRuleIv is absent, the block breaks
   * with that name and the thrown message reads Missing required view with ID: prettyRuleIv, and
   * the two later ids are never checked.
   */
  @NonNull
  public static DialogPrettyNumRuleBinding bind(@NonNull View rootView) {
    // Each step records the name of the view it looks up, for the error message.
    String missingName;
    missingId: {
      missingName = "prettyIKnowTxt";
      TextView prettyIKnowTxt = rootView.findViewById(R.id.prettyIKnowTxt);
      if (prettyIKnowTxt == null) {
        break missingId;
      }

      missingName = "prettyRuleIv";
      ImageView prettyRuleIv = rootView.findViewById(R.id.prettyRuleIv);
      if (prettyRuleIv == null) {
        break missingId;
      }

      missingName = "prettyRuleTitleTxt";
      TextView prettyRuleTitleTxt = rootView.findViewById(R.id.prettyRuleTitleTxt);
      if (prettyRuleTitleTxt == null) {
        break missingId;
      }

      missingName = "prettyRuleTxt";
      TextView prettyRuleTxt = rootView.findViewById(R.id.prettyRuleTxt);
      if (prettyRuleTxt == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null.
      return new DialogPrettyNumRuleBinding((ConstraintLayout) rootView, prettyIKnowTxt,
          prettyRuleIv, prettyRuleTitleTxt, prettyRuleTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
