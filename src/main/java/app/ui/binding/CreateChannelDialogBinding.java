/*
 * Maps the dialog_create_channel layout to typed view references. inflate builds the view tree
 * from the layout resource, adds it to a parent only when asked, and hands the root to bind. bind
 * looks up each required child by ID in a fixed order and builds the holder, so a holder exists
 * only when every looked-up view was found. The fields are final and set once in the constructor,
 * and getRoot returns the top-level ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class CreateChannelDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomButtonBinding bottomButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText contentEt;

  public CreateChannelDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull EditText contentEt,
      @NonNull BottomButtonBinding bottomButton, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.container = container;
    this.contentEt = contentEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateChannelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to turn into layout params,
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateChannelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent still lets it build layout
    // params for the root.
    View root = inflater.inflate(R.layout.dialog_create_channel, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateChannelDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a failed one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "csContainer";
      ConstraintLayout container = rootView.findViewById(R.id.cs_container);
      if (container == null) {
        break missingId;
      }

      missingId = "etContent";
      EditText contentEt = rootView.findViewById(R.id.et_content);
      if (contentEt == null) {
        break missingId;
      }

      missingId = "llBottomButton";
      View llBottomButton = rootView.findViewById(R.id.ll_bottom_button);
      if (llBottomButton == null) {
        break missingId;
      }
      // The holder keeps the result of BottomButtonBinding.bind on the found container, not the
      // raw container view.
      BottomButtonBinding binding_bottomButton = BottomButtonBinding.bind(llBottomButton);

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to pass; any other root class throws
      // ClassCastException here, after all lookups have succeeded.
      return new CreateChannelDialogBinding((ConstraintLayout) rootView, container, contentEt,
          binding_bottomButton, tvTitle);
    }
    // Reached only through a break. For example, a tree without et_content ends here with "Missing
    // required view with ID: etContent".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
