/*
 * Binds an already inflated hierarchy to typed fields. There is no inflate method here, so the
 * caller must supply a root that is a ConstraintLayout and that contains an AvatarView with id
 * avatar_view. If the view is missing, bind throws NullPointerException.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.view.AvatarView;

public final class LayoutPreviewAvatarDressBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView av;

  public LayoutPreviewAvatarDressBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView av) {
    this.rootView = rootView;
    this.av = av;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewAvatarDressBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.avatar_view;
      // A view with this id but of another class makes the cast throw ClassCastException rather
      // than the missing-view error.
      AvatarView av = (AvatarView) rootView.findViewById(id);
      if (av == null) {
        // The exception names this view "avatarView", after its resource id, while the field that
        // holds it is av.
        missingId = "avatarView";
        break missingId;
      }

      return new LayoutPreviewAvatarDressBinding((ConstraintLayout) rootView, av);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
