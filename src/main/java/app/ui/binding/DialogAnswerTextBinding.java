/*
 * Looks up the views of the answer-text dialog layout and exposes the root FrameLayout and the
 * confirm TextView. Callers either inflate the layout, which then runs bind, or bind an existing
 * view tree. bind throws a NullPointerException naming the first required view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.dialog_answer_text}.
 */
public final class DialogAnswerTextBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView confirmTxt;

  /**
   * Takes all five child views so bind can pass every one it checked, but keeps only the root and
   * the confirm text view.
   */
  public DialogAnswerTextBinding(FrameLayout rootView, RoundedImageView bgView,
      TextView confirmTxt, TextView titleTxt, NestedScrollView worldRuleDescNsv,
      TextView worldRuleDescTxt) {
    this.rootView = rootView;
    this.confirmTxt = confirmTxt;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogAnswerTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogAnswerTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_answer_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogAnswerTextBinding bind(View rootView) {
    int id;
    String missingId;
    // Each lookup sets id and missingId before its null check. A break therefore leaves the name
    // of the first absent view for the message below, and later views are not searched.
    missingId: {
      id = R.id.bg_view;
      missingId = "bgView";
      RoundedImageView bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.confirm_txt;
      missingId = "confirmTxt";
      TextView confirmTxt = rootView.findViewById(id);
      if (confirmTxt == null) {
        break missingId;
      }

      id = R.id.title_txt;
      missingId = "titleTxt";
      TextView titleTxt = rootView.findViewById(id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.world_rule_desc_nsv;
      missingId = "worldRuleDescNsv";
      NestedScrollView worldRuleDescNsv = rootView.findViewById(id);
      if (worldRuleDescNsv == null) {
        break missingId;
      }

      id = R.id.world_rule_desc_txt;
      missingId = "worldRuleDescTxt";
      TextView worldRuleDescTxt = rootView.findViewById(id);
      if (worldRuleDescTxt == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new DialogAnswerTextBinding((FrameLayout) rootView, bgView, confirmTxt, titleTxt,
          worldRuleDescNsv, worldRuleDescTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
