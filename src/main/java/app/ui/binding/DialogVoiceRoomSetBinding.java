/*
 * Wraps the voice-room settings dialog, a ConstraintLayout root with two RecyclerViews, each
 * paired with a text view. inflate builds the layout detached, attaches it only on request and
 * calls bind. bind checks four children in order and throws on the first one missing. Only the
 * root and the two lists are kept; roomSetMoreTxt and roomSetPlayTxt are checked and then dropped.
 * No nullness annotations appear here, but bind never passes null to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class DialogVoiceRoomSetBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView roomSetMoreListRv;

  public final RecyclerView roomSetPlayListRv;

  /**
   * Arguments follow the lookup order in bind, so each list sits before its paired text view.
   */
  public DialogVoiceRoomSetBinding(ConstraintLayout rootView, RecyclerView roomSetMoreListRv,
      TextView roomSetMoreTxt, RecyclerView roomSetPlayListRv, TextView roomSetPlayTxt) {
    this.rootView = rootView;
    this.roomSetMoreListRv = roomSetMoreListRv;
    this.roomSetPlayListRv = roomSetPlayListRv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogVoiceRoomSetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogVoiceRoomSetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params at this step. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.dialog_voice_room_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogVoiceRoomSetBinding bind(View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    // A break skips the return and lands on the throw with missingId already set.
    missingId: {
      missingId = "roomSetMoreListRv";
      RecyclerView roomSetMoreListRv = rootView.findViewById(R.id.room_set_more_list_rv);
      if (roomSetMoreListRv == null) {
        break missingId;
      }

      missingId = "roomSetMoreTxt";
      TextView roomSetMoreTxt = rootView.findViewById(R.id.room_set_more_txt);
      if (roomSetMoreTxt == null) {
        break missingId;
      }

      missingId = "roomSetPlayListRv";
      RecyclerView roomSetPlayListRv = rootView.findViewById(R.id.room_set_play_list_rv);
      if (roomSetPlayListRv == null) {
        break missingId;
      }

      missingId = "roomSetPlayTxt";
      TextView roomSetPlayTxt = rootView.findViewById(R.id.room_set_play_txt);
      if (roomSetPlayTxt == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new DialogVoiceRoomSetBinding((ConstraintLayout) rootView, roomSetMoreListRv,
          roomSetMoreTxt, roomSetPlayListRv, roomSetPlayTxt);
    }
    // For example, if room_set_play_list_rv is missing, the two "more" checks pass and the message
    // ends with "roomSetPlayListRv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
