/*
 * Binds the layout_activity_splash layout to typed views: an image found by click_iv, a network
 * splash image, a logo image and a text view. inflate builds the tree, adds it to a parent only on
 * request, and passes the root to bind. bind resolves the four IDs in order and throws a
 * NullPointerException naming the first absent one, so a returned holder has all four.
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

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView clickIv;

  @NonNull
  public final NetImageView ivSplash;

  @NonNull
  public final TextView tvIgnore;

  public SplashActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clickIv,
      @NonNull NetImageView ivSplash, @NonNull ImageView ivLogo, @NonNull TextView tvIgnore) {
    this.rootView = rootView;
    this.clickIv = clickIv;
    this.ivSplash = ivSplash;
    this.tvIgnore = tvIgnore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, if non-null, only yields layout params for the
    // root.
    View root = inflater.inflate(R.layout.layout_activity_splash, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must be non-null then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a failed one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "clickIv";
      ImageView clickIv = rootView.findViewById(R.id.click_iv);
      if (clickIv == null) {
        break missingId;
      }

      missingId = "ivSplash";
      NetImageView ivSplash = rootView.findViewById(R.id.iv_splash);
      if (ivSplash == null) {
        break missingId;
      }

      // The recorded name is logoIv, after the ID logo_iv, while the local is ivLogo; error text
      // uses logoIv.
      missingId = "logoIv";
      ImageView ivLogo = rootView.findViewById(R.id.logo_iv);
      if (ivLogo == null) {
        break missingId;
      }

      missingId = "tvIgnore";
      TextView tvIgnore = rootView.findViewById(R.id.tv_ignore);
      if (tvIgnore == null) {
        break missingId;
      }

      // The cast requires the splash root to be a ConstraintLayout.
      return new SplashActivityBinding((ConstraintLayout) rootView, clickIv, ivSplash, ivLogo,
          tvIgnore);
    }
    // For example, a tree without tv_ignore ends here with "Missing required view with ID:
    // tvIgnore".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
