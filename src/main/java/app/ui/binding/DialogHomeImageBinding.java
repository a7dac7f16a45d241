/*
 * Binds the home image dialog layout to a close icon and a RoundedImageView, either by inflating
 * it or by wrapping an existing root. bind checks the close icon before the image, so when both
 * are missing the error names ivClose.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class DialogHomeImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RoundedImageView image;

  public DialogHomeImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIcon,
      @NonNull RoundedImageView image) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent only lending layout params. The optional attach
    // that follows needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_home_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        missingId = "ivClose";
        break missingId;
      }

      id = R.id.iv_image;
      // findViewById's generic result is cast to RoundedImageView at this assignment, so a
      // different view class under iv_image fails with a ClassCastException rather than the
      // missing-view error.
      RoundedImageView image = rootView.findViewById(id);
      if (image == null) {
        missingId = "ivImage";
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast even when both children exist.
      return new DialogHomeImageBinding((ConstraintLayout) rootView, closeIcon, image);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
