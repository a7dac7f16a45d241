/*
 * Holds the two children of a preview view tree that the caller has already inflated, since only
 * bind is offered. bind requires both IDs and casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;

public final class LayoutPreviewSvgaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView clickPreviewImage;

  @NonNull
  public final NetImageView iconView;

  public LayoutPreviewSvgaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clickPreviewImage, @NonNull NetImageView iconView) {
    this.rootView = rootView;
    this.clickPreviewImage = clickPreviewImage;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewSvgaBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    missingId: {
      // The reported name is clickPreviewIv, after the resource ID, while the view is stored as
      // clickPreviewImage.
      missingId = "clickPreviewIv";
      ImageView clickPreviewImage = (ImageView) rootView.findViewById(R.id.click_preview_iv);
      if (clickPreviewImage == null) {
        break missingId;
      }

      missingId = "iconView";
      // The cast requires the layout to declare a NetImageView or a subclass under icon_view.
      // Otherwise ClassCastException is thrown instead of the missing-view error.
      NetImageView iconView = (NetImageView) rootView.findViewById(R.id.icon_view);
      if (iconView == null) {
        break missingId;
      }

      // Reached only when both children exist. The root cast here fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new LayoutPreviewSvgaBinding((ConstraintLayout) rootView, clickPreviewImage, iconView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
