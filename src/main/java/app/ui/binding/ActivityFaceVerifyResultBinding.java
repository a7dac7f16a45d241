/*
 * Ties the face-verification result layout to typed fields for its title bar, three text views and
 * result icon. Both inflate overloads build the view tree and then call bind, and a caller holding
 * an already inflated root can call bind directly. bind looks up every required child in a fixed
 * order, so a binding it returns holds all of them, and it throws on the first child that is
 * absent.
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

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;

public final class ActivityFaceVerifyResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding includeTitleBar;

  @NonNull
  public final TextView playVerifyTv;

  @NonNull
  public final TextView verifyHintTv;

  @NonNull
  public final TextView verifyResultHintTv;

  @NonNull
  public final ImageView verifyResultIcon;

  public ActivityFaceVerifyResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding includeTitleBar, @NonNull TextView playVerifyTv,
      @NonNull TextView verifyHintTv, @NonNull TextView verifyResultHintTv,
      @NonNull ImageView verifyResultIcon) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.playVerifyTv = playVerifyTv;
    this.verifyHintTv = verifyHintTv;
    this.verifyResultHintTv = verifyResultHintTv;
    this.verifyResultIcon = verifyResultIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceVerifyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent but still return the layout root itself, which is then attached by hand below.
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_face_verify_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceVerifyResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        missingId = "includeTitleBar";
        break missingId;
      }
      // The include's root view is handed to ToolbarBinding.bind, so the toolbar's own children
      // are resolved inside that subtree.
      ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(includeTitleBar);

      id = R.id.play_verify_tv;
      TextView playVerifyTv = rootView.findViewById(id);
      if (playVerifyTv == null) {
        missingId = "playVerifyTv";
        break missingId;
      }

      id = R.id.verify_hint_tv;
      TextView verifyHintTv = rootView.findViewById(id);
      if (verifyHintTv == null) {
        missingId = "verifyHintTv";
        break missingId;
      }

      id = R.id.verify_result_hint_tv;
      TextView verifyResultHintTv = rootView.findViewById(id);
      if (verifyResultHintTv == null) {
        missingId = "verifyResultHintTv";
        break missingId;
      }

      id = R.id.verify_result_iv;
      ImageView verifyResultIcon = rootView.findViewById(id);
      if (verifyResultIcon == null) {
        // The reported name is the camel-case form of the id, so verify_result_iv becomes
        // verifyResultIv rather than the field name verifyResultIcon.
        missingId = "verifyResultIv";
        break missingId;
      }

      // This cast needs the root to be a ConstraintLayout, and any other root type fails here
      // after all children were found.
      return new ActivityFaceVerifyResultBinding((ConstraintLayout) rootView, binding_includeTitleBar,
          playVerifyTv, verifyHintTv, verifyResultHintTv, verifyResultIcon);
    }
    // Reached only through a break, so exactly one name is reported. For example, a root lacking
    // play_verify_tv gives "Missing required view with ID: playVerifyTv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
