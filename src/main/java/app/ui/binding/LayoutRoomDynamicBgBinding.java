/*
 * Binds the layout_room_dynamic_bg layout, a FrameLayout root with an fl_video_view container and
 * an ExoMedia VideoView. bind checks the two ids in that order and throws NullPointerException on
 * the first absent one; inflate builds the layout and routes through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.mgg.planet.R;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import androidx.viewbinding.ViewBinding;

public final class LayoutRoomDynamicBgBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The type is the ExoMedia widget from the com.devbrackets import, not android.widget.VideoView,
   * so its playback API is ExoMedia's.
   */
  @NonNull
  public final VideoView videoView;

  public LayoutRoomDynamicBgBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flVideoView, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomDynamicBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomDynamicBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params during inflation; attaching happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_room_dynamic_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomDynamicBgBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so a missing view breaks out with it.
    String missingId;
    missingId: {
      // If fl_video_view is missing, the error names flVideoView and video_view is never looked
      // up.
      missingId = "flVideoView";
      FrameLayout flVideoView = rootView.findViewById(R.id.fl_video_view);
      if (flVideoView == null) {
        break missingId;
      }

      missingId = "videoView";
      VideoView videoView = rootView.findViewById(R.id.video_view);
      if (videoView == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException for any other root type.
      return new LayoutRoomDynamicBgBinding((FrameLayout) rootView, flVideoView, videoView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
