/*
 * Wraps the hold-hand wall layout's root ConstraintLayout and its two RoundedImageView avatars in
 * final fields, so callers reach them without repeated lookups. The inflate overloads build the
 * view tree from the layout resource and hand it to bind. bind resolves each child by id and
 * either returns the binding or throws naming the first missing view. Callers can also run bind on
 * a tree they inflated themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

/**
 * A view Binding object that directly references the View in the layout.
 *
 * Use the static `inflate` methods to inflate the Views in this Binding, or
 * `bind` to bind it to an existing View hierarchy.
 */
public final class HoldHandWallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView handWallLeftAvatarIv;

  @NonNull
  public final RoundedImageView handWallRightAvatarIv;

  public HoldHandWallBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView handWallLeftAvatarIv,
      @NonNull RoundedImageView handWallRightAvatarIv) {
    this.rootView = rootView;
    this.handWallLeftAvatarIv = handWallLeftAvatarIv;
    this.handWallRightAvatarIv = handWallRightAvatarIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldHandWallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldHandWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build layout params suited to
    // parent. Attaching happens by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_voice_room_hold_hand_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldHandWallBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.hand_wall_left_avatar_iv;
      RoundedImageView handWallLeftAvatarIv = rootView.findViewById(id);
      if (handWallLeftAvatarIv == null) {
        missingId = "handWallLeftAvatarIv";
        break missingId;
      }

      id = R.id.hand_wall_right_avatar_iv;
      RoundedImageView handWallRightAvatarIv = rootView.findViewById(id);
      if (handWallRightAvatarIv == null) {
        missingId = "handWallRightAvatarIv";
        break missingId;
      }

      return new HoldHandWallBinding((ConstraintLayout) rootView, handWallLeftAvatarIv,
          handWallRightAvatarIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
