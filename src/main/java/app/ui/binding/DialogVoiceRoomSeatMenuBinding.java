/*
 * Binds the voice-room seat menu dialog, a ConstraintLayout root with a LinearLayout container and
 * two text views. inflate creates the tree detached, adds it to parent if asked and passes it to
 * bind. bind resolves the three children in order and throws with the name of the first one
 * absent. Every child found is kept in a public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class DialogVoiceRoomSeatMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by id content. The field name contentLl differs from the name "content" used in the
   * error message.
   */
  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSeat;

  public DialogVoiceRoomSeatMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLl, @NonNull TextView tvCancel, @NonNull TextView tvSeat) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.tvCancel = tvCancel;
    this.tvSeat = tvSeat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceRoomSeatMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceRoomSeatMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.dialog_voice_room_seat_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceRoomSeatMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its name.
    String missingId;
    // Only a full pass reaches the return; any break falls through to the throw.
    missingId: {
      missingId = "content";
      LinearLayout contentLl = rootView.findViewById(R.id.content);
      if (contentLl == null) {
        break missingId;
      }

      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvSeat";
      TextView tvSeat = rootView.findViewById(R.id.tv_seat);
      if (tvSeat == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogVoiceRoomSeatMenuBinding((ConstraintLayout) rootView, contentLl, tvCancel,
          tvSeat);
    }
    // For example, if tv_seat is absent, the content and tv_cancel checks pass and the message
    // ends with "tvSeat".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
