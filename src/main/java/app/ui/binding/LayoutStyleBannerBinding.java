/*
 * Binds the style banner layout, a FrameLayout root holding a fold ImageView, a fold FrameLayout
 * and a Banner. inflate creates the tree from R.layout.layout_style_banner and passes it to bind.
 * bind resolves the three children by id in order and either returns the binding or throws naming
 * the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.base.view.banner.Banner;

/** Binding class for layout {@code layout_style_banner}. */
public final class LayoutStyleBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView foldIv;

  @NonNull
  public final FrameLayout foldView;

  @NonNull
  public final Banner multipleStyleBanner;

  public LayoutStyleBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView foldIv,
      @NonNull FrameLayout foldView, @NonNull Banner multipleStyleBanner) {
    this.rootView = rootView;
    this.foldIv = foldIv;
    this.foldView = foldView;
    this.multipleStyleBanner = multipleStyleBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStyleBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStyleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to derive layout params. When attachToParent is true the view is
    // added separately just below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_style_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStyleBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first so a missing view can be reported.
    String missingId;
    // Lookups run foldIv, then foldView, then multipleStyleBanner, and a null result breaks to the
    // throw with that name. For example, a missing R.id.fold_view gives Missing required view with
    // ID: foldView.
    missingId: {
      missingId = "foldIv";
      ImageView foldIv = (ImageView) rootView.findViewById(R.id.fold_iv);
      if (foldIv == null) {
        break missingId;
      }

      missingId = "foldView";
      FrameLayout foldView = (FrameLayout) rootView.findViewById(R.id.fold_view);
      if (foldView == null) {
        break missingId;
      }

      missingId = "multipleStyleBanner";
      Banner multipleStyleBanner = (Banner) rootView.findViewById(R.id.multiple_style_banner);
      if (multipleStyleBanner == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root cast requires a FrameLayout
      // root.
      return new LayoutStyleBannerBinding((FrameLayout) rootView, foldIv, foldView, multipleStyleBanner);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
