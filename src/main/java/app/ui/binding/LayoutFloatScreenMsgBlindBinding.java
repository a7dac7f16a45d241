/*
 * Binds the layout_float_screen_msg_blind layout, a FrameLayout root holding one SVGAImageView.
 * inflate builds the layout and hands its root to bind, which requires the blind_float_screen_svga
 * id and throws NullPointerException if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.mgg.planet.R;

import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class LayoutFloatScreenMsgBlindBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Exposed as blindFloatScreenView, while the id and the error label both use
   * blindFloatScreenSvga.
   */
  @NonNull
  public final SVGAImageView blindFloatScreenView;

  public LayoutFloatScreenMsgBlindBinding(@NonNull FrameLayout rootView,
      @NonNull SVGAImageView blindFloatScreenView) {
    this.rootView = rootView;
    this.blindFloatScreenView = blindFloatScreenView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatScreenMsgBlindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the view is added after inflation so that
   * bind sees the FrameLayout root.
   */
  @NonNull
  public static LayoutFloatScreenMsgBlindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_float_screen_msg_blind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatScreenMsgBlindBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so a missing view breaks out with it.
    String missingId;
    missingId: {
      // A layout without this id fails with "Missing required view with ID: blindFloatScreenSvga".
      missingId = "blindFloatScreenSvga";
      SVGAImageView blindFloatScreenView = rootView.findViewById(R.id.blind_float_screen_svga);
      if (blindFloatScreenView == null) {
        break missingId;
      }

      // A ClassCastException follows if the root is not a FrameLayout.
      return new LayoutFloatScreenMsgBlindBinding((FrameLayout) rootView, blindFloatScreenView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
