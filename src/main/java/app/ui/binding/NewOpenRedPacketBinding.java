/*
 * Binds the open-red-packet dialog layout: its root ConstraintLayout, close and open image views,
 * an SVGAImageView for background dressing, a title text and a plain View found at
 * view_status_bar. inflate creates the tree from the dialog layout resource and delegates to bind.
 * bind checks seven child ids in order and throws naming the first absent one. bind can also wrap
 * a tree that was inflated elsewhere.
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

import com.opensource.svgaplayer.SVGAImageView;

/**
 * A view Binding object that directly references the View in the layout.
 *
 * Use the static `inflate` methods to inflate the Views in this Binding, or
 * `bind` to bind it to an existing View hierarchy.
 */
public final class NewOpenRedPacketBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView redOpenIv;

  /**
   * Held as SVGAImageView, so the view at red_packet_bg_dress_svga must be that class or a
   * subclass; otherwise the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final SVGAImageView redPacketBgDressSvga;

  @NonNull
  public final TextView titleTv;

  /**
   * Typed as plain View, so any view class at view_status_bar satisfies bind.
   */
  @NonNull
  public final View viewStatusBar;

  public NewOpenRedPacketBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull ImageView closeIv, @NonNull ImageView redOpenIv,
      @NonNull SVGAImageView redPacketBgDressSvga, @NonNull ImageView redPacketRainBlackBg,
      @NonNull TextView titleTv, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.redOpenIv = redOpenIv;
    this.redPacketBgDressSvga = redPacketBgDressSvga;
    this.titleTv = titleTv;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewOpenRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates detached from any parent, leaving parent-derived layout params
    // unset.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewOpenRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is done below by addView, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_new_open_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewOpenRedPacketBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A null lookup stores the view's name and breaks to the throw. A full match returns inside
    // the block, so the throw runs only when an id is absent.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        missingId = "bgIv";
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        missingId = "closeIv";
        break missingId;
      }

      id = R.id.red_open_iv;
      ImageView redOpenIv = rootView.findViewById(id);
      if (redOpenIv == null) {
        missingId = "redOpenIv";
        break missingId;
      }

      id = R.id.red_packet_bg_dress_svga;
      SVGAImageView redPacketBgDressSvga = rootView.findViewById(id);
      if (redPacketBgDressSvga == null) {
        missingId = "redPacketBgDressSvga";
        break missingId;
      }

      id = R.id.red_packet_rain_black_bg;
      ImageView redPacketRainBlackBg = rootView.findViewById(id);
      if (redPacketRainBlackBg == null) {
        missingId = "redPacketRainBlackBg";
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        missingId = "titleTv";
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = rootView.findViewById(id);
      if (viewStatusBar == null) {
        missingId = "viewStatusBar";
        break missingId;
      }

      return new NewOpenRedPacketBinding((ConstraintLayout) rootView, bgIv, closeIv, redOpenIv,
          redPacketBgDressSvga, redPacketRainBlackBg, titleTv, viewStatusBar);
    }
    // For instance, a tree missing title_tv but containing every earlier id reports "Missing
    // required view with ID: titleTv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
