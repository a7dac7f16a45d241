/*
 * Maps the dialog_world_rule layout to a binding object. The layout has a FrameLayout root holding
 * a scrollable description, a title, a confirm text and a plain view. bind checks that all five
 * children exist, yet the binding exposes only the root and the confirm text. The other four
 * therefore act only as presence checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class DialogWorldRuleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView confirmTxt;

  /**
   * Receives descNsv, descTxt, titleTxt and worldRuleV to match what bind verified; none of them
   * is stored.
   */
  public DialogWorldRuleBinding(@NonNull FrameLayout rootView, @NonNull TextView confirmTxt,
      @NonNull NestedScrollView descNsv, @NonNull TextView descTxt, @NonNull TextView titleTxt,
      @NonNull View worldRuleV) {
    this.rootView = rootView;
    this.confirmTxt = confirmTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorldRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorldRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_world_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorldRuleBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a break reports it as missing.
    String missingId;
    missingId: {
      // Reported names carry the worldRule prefix of the resource IDs, so a missing confirm text
      // reports worldRuleConfirmTxt even though the field is confirmTxt.
      missingId = "worldRuleConfirmTxt";
      TextView confirmTxt = rootView.findViewById(R.id.world_rule_confirm_txt);
      if (confirmTxt == null) {
        break missingId;
      }

      missingId = "worldRuleDescNsv";
      NestedScrollView descNsv = rootView.findViewById(R.id.world_rule_desc_nsv);
      if (descNsv == null) {
        break missingId;
      }

      missingId = "worldRuleDescTxt";
      TextView descTxt = rootView.findViewById(R.id.world_rule_desc_txt);
      if (descTxt == null) {
        break missingId;
      }

      missingId = "worldRuleTitleTxt";
      TextView titleTxt = rootView.findViewById(R.id.world_rule_title_txt);
      if (titleTxt == null) {
        break missingId;
      }

      missingId = "worldRuleV";
      // Typed as a plain View, so any kind of view with this ID passes.
      View worldRuleV = rootView.findViewById(R.id.world_rule_v);
      if (worldRuleV == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogWorldRuleBinding((FrameLayout) rootView, confirmTxt, descNsv, descTxt,
          titleTxt, worldRuleV);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
