/*
 * Holds typed references to the views of the account-security layout. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind looks up four required children by
 * ID, in a fixed order, and builds the holder; if a child is absent it throws, naming the first
 * one not found. The title bar child is wrapped in a ToolbarBinding instead of being kept as a raw
 * view. Every field is final and set once, so a holder always refers to the tree it was bound
 * from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;
import cn.lannenia.peanut.view.CommonItemView;

import androidx.viewbinding.ViewBinding;

public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonItemView loginPasswordCv;

  @NonNull
  public final CommonItemView moneyProtectiveCv;

  @NonNull
  public final ToolbarBinding titleBar;

  @NonNull
  public final CommonItemView userPhoneCv;

  public ActivityAccountSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull CommonItemView loginPasswordCv, @NonNull CommonItemView moneyProtectiveCv,
      @NonNull ToolbarBinding titleBar, @NonNull CommonItemView userPhoneCv) {
    this.rootView = rootView;
    this.loginPasswordCv = loginPasswordCv;
    this.moneyProtectiveCv = moneyProtectiveCv;
    this.titleBar = titleBar;
    this.userPhoneCv = userPhoneCv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens through addView below. So a
    // true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name, so the first missing view can be reported.
    String missingId;
    // A break out of this labeled block skips the return and reaches the throw, with missingId
    // still holding the name set before the lookup that failed.
    missingId: {
      missingId = "loginPasswordCv";
      CommonItemView loginPasswordCv = rootView.findViewById(R.id.login_password_cv);
      if (loginPasswordCv == null) {
        break missingId;
      }

      missingId = "moneyProtectiveCv";
      CommonItemView moneyProtectiveCv = rootView.findViewById(R.id.money_protective_cv);
      if (moneyProtectiveCv == null) {
        break missingId;
      }

      missingId = "titleBar";
      View titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after the null check, so ToolbarBinding.bind never receives null here. Any
      // exception it throws propagates directly, not through the message below.
      ToolbarBinding binding_titleBar = ToolbarBinding.bind(titleBar);

      missingId = "userPhoneCv";
      CommonItemView userPhoneCv = rootView.findViewById(R.id.user_phone_cv);
      if (userPhoneCv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after all four children are found. A layout with another
      // root type fails here with ClassCastException.
      return new ActivityAccountSecurityBinding((LinearLayout) rootView, loginPasswordCv, moneyProtectiveCv,
          binding_titleBar, userPhoneCv);
    }
    // Example: if money_protective_cv is absent, loginPasswordCv was found and later views were
    // never searched, so the message ends in moneyProtectiveCv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
