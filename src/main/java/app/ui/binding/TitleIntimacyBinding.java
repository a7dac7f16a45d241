/*
 * Checks that a layout whose root is a ConstraintLayout contains seven required children, from
 * iv_avatar_from to tv_voice_room_tag. There is no inflate method, so callers must pass bind a
 * view that is already inflated. bind throws a NullPointerException naming the first child that is
 * absent, and otherwise returns a binding whose getRoot gives that root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class TitleIntimacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public TitleIntimacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAvatarFrom, @NonNull RoundedImageView ivAvatarTo,
      @NonNull ImageView ivHeart, @NonNull ImageView ivStatus, @NonNull TextView tvIntimateCount,
      @NonNull TextView tvStatus, @NonNull TextView tvVoiceRoomTag) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup runs in order and the first null result breaks out of the block. For example, if
   * iv_avatar_from, iv_avatar_to and iv_heart exist but iv_status does not, the message ends with
   * ivStatus.
   */
  @NonNull
  public static TitleIntimacyBinding bind(@NonNull View rootView) {
    // id names the view looked up last; it is reported when that view is missing.
    String id;
    missingId: {
      id = "ivAvatarFrom";
      RoundedImageView ivAvatarFrom = (RoundedImageView) rootView.findViewById(R.id.iv_avatar_from);
      if (ivAvatarFrom == null) {
        break missingId;
      }

      id = "ivAvatarTo";
      RoundedImageView ivAvatarTo = (RoundedImageView) rootView.findViewById(R.id.iv_avatar_to);
      if (ivAvatarTo == null) {
        break missingId;
      }

      id = "ivHeart";
      ImageView ivHeart = (ImageView) rootView.findViewById(R.id.iv_heart);
      if (ivHeart == null) {
        break missingId;
      }

      id = "ivStatus";
      ImageView ivStatus = (ImageView) rootView.findViewById(R.id.iv_status);
      if (ivStatus == null) {
        break missingId;
      }

      id = "tvIntimateCount";
      TextView tvIntimateCount = (TextView) rootView.findViewById(R.id.tv_intimate_count);
      if (tvIntimateCount == null) {
        break missingId;
      }

      id = "tvStatus";
      TextView tvStatus = (TextView) rootView.findViewById(R.id.tv_status);
      if (tvStatus == null) {
        break missingId;
      }

      id = "tvVoiceRoomTag";
      TextView tvVoiceRoomTag = (TextView) rootView.findViewById(R.id.tv_voice_room_tag);
      if (tvVoiceRoomTag == null) {
        break missingId;
      }

      // The children count as present only once every lookup above has succeeded. The root cast
      // throws ClassCastException if the view is not a ConstraintLayout.
      return new TitleIntimacyBinding((ConstraintLayout) rootView, ivAvatarFrom, ivAvatarTo,
          ivHeart, ivStatus, tvIntimateCount, tvStatus, tvVoiceRoomTag);
    }
    // id holds the name of the failing lookup, since each break immediately follows its
    // assignment.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
