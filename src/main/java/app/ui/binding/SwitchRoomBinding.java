/*
 * Binds R.layout.dialog_switch_room, whose two required children are ViewStubs, through the
 * inflate-then-bind flow. bind checks game_mode before normal_mode and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class SwitchRoomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the stub itself. ViewStub.inflate replaces the stub in the hierarchy with the inflated
   * layout and returns that layout, so the inflated content is not reached through this field.
   */
  @NonNull
  public final ViewStub gameMode;

  @NonNull
  public final ViewStub normalMode;

  public SwitchRoomBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub gameMode,
      @NonNull ViewStub normalMode) {
    this.rootView = rootView;
    this.gameMode = gameMode;
    this.normalMode = normalMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind needs; attaching
    // to parent is done separately below.
    View root = inflater.inflate(R.layout.dialog_switch_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRoomBinding bind(@NonNull View rootView) {
    // id names the view looked up last; it is reported when that view is missing.
    String id;
    // bind must run while both stubs are still in the hierarchy, since an inflated stub has been
    // removed from it. For example, with game_mode missing, the message ends with gameMode and
    // normal_mode is never searched.
    missingId: {
      id = "gameMode";
      ViewStub gameMode = (ViewStub) rootView.findViewById(R.id.game_mode);
      if (gameMode == null) {
        break missingId;
      }

      id = "normalMode";
      ViewStub normalMode = (ViewStub) rootView.findViewById(R.id.normal_mode);
      if (normalMode == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SwitchRoomBinding((ConstraintLayout) rootView, gameMode, normalMode);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
