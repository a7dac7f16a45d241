/*
 * Binds one seat preview item, item_voice_room_seat_blind_preview, under a ConstraintLayout root.
 * inflate creates the tree and passes it to bind. bind requires a RoundedImageView and a TextView,
 * then stores both with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class ItemVoiceRoomSeatBlindPreviewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Found under id previewSeatIv.
   */
  public final RoundedImageView seatAvatar;

  public final TextView previewSeatNameTxt;

  public ItemVoiceRoomSeatBlindPreviewBinding(ConstraintLayout rootView,
      RoundedImageView seatAvatar, TextView previewSeatNameTxt) {
    this.rootView = rootView;
    this.seatAvatar = seatAvatar;
    this.previewSeatNameTxt = previewSeatNameTxt;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout params.
   */
  public static ItemVoiceRoomSeatBlindPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * No null annotations appear here, but parent must still be non-null when attachToParent is
   * true.
   */
  public static ItemVoiceRoomSeatBlindPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_voice_room_seat_blind_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVoiceRoomSeatBlindPreviewBinding bind(View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      // A failure is reported with the id's name, "previewSeatIv", not the field name seatAvatar.
      missingId = "previewSeatIv";
      RoundedImageView seatAvatar = rootView.findViewById(R.id.previewSeatIv);
      if (seatAvatar == null) {
        break missingId;
      }

      missingId = "previewSeatNameTxt";
      TextView previewSeatNameTxt = rootView.findViewById(R.id.previewSeatNameTxt);
      if (previewSeatNameTxt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ItemVoiceRoomSeatBlindPreviewBinding((ConstraintLayout) rootView, seatAvatar,
          previewSeatNameTxt);
    }
    // Example: if previewSeatNameTxt is absent, the message ends in "previewSeatNameTxt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
