/*
 * Binds the layout_user_info layout, whose root is a LinearLayout rather than a ConstraintLayout.
 * bind requires three ids, line, user_first_txt and user_second_txt, and throws naming the first
 * one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mgg.planet.R;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.layout_user_info}.
 */
public final class LayoutUserInfoBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView userFirstTxt;

  public final TextView userSecondTxt;

  /**
   * Assigns the given references without checks.
   */
  public LayoutUserInfoBinding(LinearLayout rootView, View line, TextView userFirstTxt,
      TextView userSecondTxt) {
    this.rootView = rootView;
    this.userFirstTxt = userFirstTxt;
    this.userSecondTxt = userSecondTxt;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because the root is added with addView
   * after a detached inflate.
   */
  public static LayoutUserInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutUserInfoBinding bind(View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.line;
      missingId = "line";
      // Declared as View, so any view class carrying the line id passes; only its presence is
      // checked.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.user_first_txt;
      missingId = "userFirstTxt";
      TextView userFirstTxt = rootView.findViewById(id);
      if (userFirstTxt == null) {
        break missingId;
      }

      id = R.id.user_second_txt;
      missingId = "userSecondTxt";
      TextView userSecondTxt = rootView.findViewById(id);
      if (userSecondTxt == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with a ClassCastException if a tree with a different root
      // type is passed.
      return new LayoutUserInfoBinding((LinearLayout) rootView, line, userFirstTxt, userSecondTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
