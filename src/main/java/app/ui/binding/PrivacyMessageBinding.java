/*
 * Binds the message privacy settings layout under a LinearLayoutCompat root. It holds a radio
 * group of chat modes with three radio buttons, plus a toolbar included as title_bar. inflate
 * creates the layout and hands the root to bind. bind checks the buttons and the group, wraps the
 * title bar view in a nested ToolbarBinding and builds this object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;

import androidx.viewbinding.ViewBinding;

public final class PrivacyMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RadioGroup chatModeRg;

  /**
   * Nested binding that bind creates from the view with ID title_bar.
   */
  @NonNull
  public final ToolbarBinding titleBar;

  public PrivacyMessageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RadioButton allRb, @NonNull RadioGroup chatModeRg,
      @NonNull RadioButton focusedRb, @NonNull RadioButton followMeRb,
      @NonNull ToolbarBinding titleBar) {
    this.rootView = rootView;
    this.chatModeRg = chatModeRg;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. A true attachToParent with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.layout_privacy_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    String missingId;
    missingId: {
      // Lookups run in a fixed order starting with all_rb. A missing all_rb is reported as allRb
      // even if later children are missing too.
      id = R.id.all_rb;
      missingId = "allRb";
      RadioButton allRb = rootView.findViewById(id);
      if (allRb == null) {
        break missingId;
      }

      id = R.id.chat_mode_rg;
      missingId = "chatModeRg";
      RadioGroup chatModeRg = rootView.findViewById(id);
      if (chatModeRg == null) {
        break missingId;
      }

      id = R.id.focused_rb;
      missingId = "focusedRb";
      RadioButton focusedRb = rootView.findViewById(id);
      if (focusedRb == null) {
        break missingId;
      }

      id = R.id.follow_me_rb;
      missingId = "followMeRb";
      RadioButton followMeRb = rootView.findViewById(id);
      if (followMeRb == null) {
        break missingId;
      }

      id = R.id.title_bar;
      missingId = "titleBar";
      // Found as a plain View and checked for null first, so a missing title bar is reported as
      // titleBar. ToolbarBinding.bind is reached only with a real view.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      ToolbarBinding binding_titleBar = ToolbarBinding.bind(titleBar);

      // The root is cast to LinearLayoutCompat. A layout whose root is any other type fails here
      // with ClassCastException.
      return new PrivacyMessageBinding((LinearLayoutCompat) rootView, allRb, chatModeRg, focusedRb,
          followMeRb, binding_titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
