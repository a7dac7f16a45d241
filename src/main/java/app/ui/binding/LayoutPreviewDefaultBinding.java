/*
 * Wraps an already inflated preview view tree in a holder of typed references. There is no inflate
 * here, so callers pass an existing root to bind. bind resolves four children by ID in order, and
 * the first absent one ends binding with a NullPointerException that names it. Two network image
 * views and a tag image are kept as fields next to the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;

public final class LayoutPreviewDefaultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView iconGifPropsIv;

  @NonNull
  public final NetImageView iconIv;

  @NonNull
  public final ImageView topTagIv;

  public LayoutPreviewDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetImageView iconGifPropsIv, @NonNull NetImageView iconIv, @NonNull TextView priceTv,
      @NonNull ImageView topTagIv) {
    this.rootView = rootView;
    this.iconGifPropsIv = iconGifPropsIv;
    this.iconIv = iconIv;
    this.topTagIv = topTagIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewDefaultBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a failed one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "iconGifPropsIv";
      // Both icon lookups expect NetImageView. A different view class carrying this ID throws
      // ClassCastException at the assignment rather than breaking out.
      NetImageView iconGifPropsIv = rootView.findViewById(R.id.icon_gif_props_iv);
      if (iconGifPropsIv == null) {
        break missingId;
      }

      missingId = "iconIv";
      NetImageView iconIv = rootView.findViewById(R.id.icon_iv);
      if (iconIv == null) {
        break missingId;
      }

      missingId = "priceTv";
      TextView priceTv = rootView.findViewById(R.id.price_tv);
      if (priceTv == null) {
        break missingId;
      }

      missingId = "topTagIv";
      ImageView topTagIv = rootView.findViewById(R.id.top_tag_iv);
      if (topTagIv == null) {
        break missingId;
      }

      // The root passed in must itself be a ConstraintLayout, or the cast fails after all four
      // lookups have passed.
      return new LayoutPreviewDefaultBinding((ConstraintLayout) rootView, iconGifPropsIv, iconIv, priceTv,
          topTagIv);
    }
    // For example, a tree without price_tv ends here with "Missing required view with ID:
    // priceTv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
