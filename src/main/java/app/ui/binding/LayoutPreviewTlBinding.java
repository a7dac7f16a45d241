/*
 * Binds an already inflated tree whose root is a FrameLayout holding an avatar and two text views,
 * and exposes them as public final fields. Only bind is provided; it looks up three ids in order
 * and throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

/**
 * View binding class for an item with an avatar, a nickname and a content text.
 */
public final class LayoutPreviewTlBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundedImageView avatarView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView nickTv;

  public LayoutPreviewTlBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView avatarView,
      @NonNull TextView contentTv, @NonNull TextView nickTv) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.contentTv = contentTv;
    this.nickTv = nickTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Here the root is cast to FrameLayout, so a root of another type throws a ClassCastException,
   * but only after all three lookups succeed. If content_tv is absent, the lookups stop before
   * nick_tv and the message ends in contentTv.
   */
  @NonNull
  public static LayoutPreviewTlBinding bind(@NonNull View rootView) {
    // Each step records the name of the view it looks up, for the error message.
    String missingName;
    missingId: {
      missingName = "avatarView";
      RoundedImageView avatarView = rootView.findViewById(R.id.avatar_view);
      if (avatarView == null) {
        break missingId;
      }

      missingName = "contentTv";
      TextView contentTv = rootView.findViewById(R.id.content_tv);
      if (contentTv == null) {
        break missingId;
      }

      missingName = "nickTv";
      TextView nickTv = rootView.findViewById(R.id.nick_tv);
      if (nickTv == null) {
        break missingId;
      }

      return new LayoutPreviewTlBinding((FrameLayout) rootView, avatarView, contentTv, nickTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
