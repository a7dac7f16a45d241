/*
 * Inflates popup_window_voice_room_announcement and checks that four child views are present,
 * keeping the FrameLayout root and tvAnnouncements as public fields. Both inflate overloads end in
 * bind, which looks the children up in a fixed order and throws NullPointerException naming the
 * first one it cannot find. A binding is returned only once every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class PopupWindowVoiceRoomAnnouncementBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvAnnouncements;

  public PopupWindowVoiceRoomAnnouncementBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivIcon, @NonNull View line, @NonNull TextView tvAnnouncements,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAnnouncements = tvAnnouncements;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowVoiceRoomAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowVoiceRoomAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_window_voice_room_announcement, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    // The inflater itself is told not to attach, so attachment happens only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowVoiceRoomAnnouncementBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    missingId: {
      missingId = "ivIcon";
      ImageView ivIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      missingId = "line";
      // line is looked up as a plain View with no cast, so any view class carrying R.id.line
      // passes the check.
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      missingId = "tvAnnouncements";
      TextView tvAnnouncements = (TextView) rootView.findViewById(R.id.tv_announcements);
      if (tvAnnouncements == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupWindowVoiceRoomAnnouncementBinding((FrameLayout) rootView, ivIcon, line,
          tvAnnouncements, tvTitle);
    }
    // For example, if iv_icon and line are present but tv_announcements is not, missingId is
    // "tvAnnouncements" here and tv_title is never searched for.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
