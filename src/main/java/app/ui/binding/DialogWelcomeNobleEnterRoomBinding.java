/*
 * Binds the dialog_welcome_noble_enter_room layout, exposing a background image and a hint text.
 * inflate builds the tree and hands its root to bind, which requires three child IDs in order and
 * throws naming the first one missing. The constructor also receives enterRoomCl but keeps no
 * field for it.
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

public final class DialogWelcomeNobleEnterRoomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView enterRoomBackground;

  @NonNull
  public final TextView welcomeHintTxt;

  /**
   * Argument order matters because enterRoomCl and rootView are both ConstraintLayouts. Swapping
   * them would compile and store the wrong root.
   */
  public DialogWelcomeNobleEnterRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout enterRoomCl, @NonNull ImageView enterRoomBackground,
      @NonNull TextView welcomeHintTxt) {
    this.rootView = rootView;
    this.enterRoomBackground = enterRoomBackground;
    this.welcomeHintTxt = welcomeHintTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelcomeNobleEnterRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelcomeNobleEnterRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_welcome_noble_enter_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelcomeNobleEnterRoomBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    missingId: {
      // enter_room_cl is looked up first, so if it and later views are all missing, the message
      // names only enterRoomCl.
      missingId = "enterRoomCl";
      ConstraintLayout enterRoomCl = (ConstraintLayout) rootView.findViewById(R.id.enter_room_cl);
      if (enterRoomCl == null) {
        break missingId;
      }

      // The reported name welcomeEnterRoomBgImg follows the resource ID welcome_enter_room_bg_img,
      // while the view is stored as enterRoomBackground. Search the layout by the reported name.
      missingId = "welcomeEnterRoomBgImg";
      ImageView enterRoomBackground =
          (ImageView) rootView.findViewById(R.id.welcome_enter_room_bg_img);
      if (enterRoomBackground == null) {
        break missingId;
      }

      // In the same way, a missing welcome_hint_txt is reported as "welcomeHintTxt" while the view
      // is stored as welcomeHintTxt.
      missingId = "welcomeHintTxt";
      TextView welcomeHintTxt = (TextView) rootView.findViewById(R.id.welcome_hint_txt);
      if (welcomeHintTxt == null) {
        break missingId;
      }

      return new DialogWelcomeNobleEnterRoomBinding((ConstraintLayout) rootView, enterRoomCl,
          enterRoomBackground, welcomeHintTxt);
    }
    // rootView is cast only when the holder is built, so a non-ConstraintLayout root throws
    // ClassCastException rather than this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
