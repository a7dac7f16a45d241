/*
 * Checks that a ConstraintLayout root contains five NetImageView children, icon0 to icon4. It
 * looks each one up in order and throws a NullPointerException that names the first one absent.
 * Only the root is kept as a field; the icons are passed to the constructor but not stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;

public final class IconGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public IconGridBinding(@NonNull ConstraintLayout root, @NonNull NetImageView icon0,
      @NonNull NetImageView icon1, @NonNull NetImageView icon2, @NonNull NetImageView icon3,
      @NonNull NetImageView icon4) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IconGridBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first view that is missing.
    String missingId;
    // The name is set before each lookup. If only icon3 is missing, the lookups for icon0 to icon2
    // pass and the message ends in icon3.
    missingId: {
      missingId = "icon0";
      NetImageView icon0 = (NetImageView) rootView.findViewById(R.id.icon0);
      if (icon0 == null) {
        break missingId;
      }

      missingId = "icon1";
      NetImageView icon1 = (NetImageView) rootView.findViewById(R.id.icon1);
      if (icon1 == null) {
        break missingId;
      }

      missingId = "icon2";
      NetImageView icon2 = (NetImageView) rootView.findViewById(R.id.icon2);
      if (icon2 == null) {
        break missingId;
      }

      missingId = "icon3";
      NetImageView icon3 = (NetImageView) rootView.findViewById(R.id.icon3);
      if (icon3 == null) {
        break missingId;
      }

      missingId = "icon4";
      NetImageView icon4 = (NetImageView) rootView.findViewById(R.id.icon4);
      if (icon4 == null) {
        break missingId;
      }

      // The root cast is reached only when all five icons were found.
      return new IconGridBinding((ConstraintLayout) rootView, icon0, icon1, icon2, icon3, icon4);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
