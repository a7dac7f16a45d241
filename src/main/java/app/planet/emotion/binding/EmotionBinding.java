/*
 * Holds the emotion layout's root FrameLayout and its four child views (Lottie, SVGA, GIF and
 * static icon) in final fields, so callers reach them without repeated lookups. bind() resolves
 * each child by id in a fixed order and builds the binding only when all four are found.
 */
package app.planet.emotion.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;

import cn.mgg.planet.R;

/**
 * Binding for emotion, the included view that plays a seat's emotion as Lottie, SVGA or GIF.
 */
public final class EmotionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final ImageView gifIv;

  /** The emotion's static icon, shown when the animation has played. */
  @NonNull
  public final ImageView iconIv;

  public EmotionBinding(@NonNull FrameLayout root, @NonNull LottieAnimationView lottieView,
      @NonNull SVGAImageView svgaView, @NonNull ImageView gifIv, @NonNull ImageView iconIv) {
    this.root = root;
    this.iconIv = iconIv;
    this.lottieView = lottieView;
    this.svgaView = svgaView;
    this.gifIv = gifIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmotionBinding bind(@NonNull View rootView) {
    // missingId always holds the field name of the lookup in progress, so a break out of the
    // labeled block reaches the throw naming the first absent view; e.g. with no svga_view the
    // message ends in "svgaView" and gif_iv and icon_iv are never looked up.
    String missingId;
    missingId: {
      missingId = "lottieView";
      LottieAnimationView lottieView = (LottieAnimationView) rootView.findViewById(R.id.lottie_view);
      if (lottieView == null) {
        break missingId;
      }

      missingId = "svgaView";
      SVGAImageView svgaView = (SVGAImageView) rootView.findViewById(R.id.svga_view);
      if (svgaView == null) {
        break missingId;
      }

      missingId = "gifIv";
      ImageView gifIv = (ImageView) rootView.findViewById(R.id.gif_iv);
      if (gifIv == null) {
        break missingId;
      }

      missingId = "iconIv";
      ImageView iconIv = (ImageView) rootView.findViewById(R.id.icon_iv);
      if (iconIv == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view message.
      return new EmotionBinding((FrameLayout) rootView, lottieView, svgaView, gifIv, iconIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
