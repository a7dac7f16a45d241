/*
 * Resolves an avatar view and an SVGA animation view inside a preview root that the caller has
 * already inflated, and holds them together with that root. bind checks the two IDs in order and
 * throws a NullPointerException naming the first absent one, so a returned holder has both views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.view.AvatarView;

import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutPreviewMikeHaloBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final SVGAImageView mikeView;

  public LayoutPreviewMikeHaloBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatarView,
      @NonNull SVGAImageView mikeView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.mikeView = mikeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewMikeHaloBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a failed one breaks out with that name.
    String missingId;
    missingId: {
      // The recorded name is ivAvatar, after the ID, while the field is avatarView; error messages
      // use ivAvatar.
      missingId = "ivAvatar";
      AvatarView avatarView = rootView.findViewById(R.id.iv_avatar);
      if (avatarView == null) {
        break missingId;
      }

      missingId = "mikeView";
      SVGAImageView mikeView = rootView.findViewById(R.id.mike_view);
      if (mikeView == null) {
        break missingId;
      }

      // Requires the root passed in to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new LayoutPreviewMikeHaloBinding((ConstraintLayout) rootView, avatarView, mikeView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
