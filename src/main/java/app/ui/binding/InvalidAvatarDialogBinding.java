/*
 * Binds the include_invalid_avatar_dialog layout, whose root must be a ConstraintLayout holding a
 * RoundedImageView with id iv_avatar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.include_invalid_avatar_dialog}.
 */
public final class InvalidAvatarDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RoundedImageView ivAvatar;

  /**
   * Stores both references without checking them.
   */
  public InvalidAvatarDialogBinding(ConstraintLayout rootView, RoundedImageView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static InvalidAvatarDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and only then adds the root to parent when asked; parent must be non-null if
   * attachToParent is true.
   */
  public static InvalidAvatarDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_invalid_avatar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one required view the labelled block has a single exit: if iv_avatar is absent the
   * exception names ivAvatar, otherwise the root is cast and wrapped.
   */
  public static InvalidAvatarDialogBinding bind(View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.iv_avatar;
      missingId = "ivAvatar";
      RoundedImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      return new InvalidAvatarDialogBinding((ConstraintLayout) rootView, ivAvatar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
