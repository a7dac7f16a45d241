/*
 * Binds the dialog_create_room layout, whose only required child is a LoadingView. inflate builds
 * the tree, and bind checks for load_view and casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.view.LoadingView;

public final class DialogCreateRoomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadView;

  public DialogCreateRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView loadView) {
    this.rootView = rootView;
    this.loadView = loadView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. When attachToParent is true it must be
   * non-null, and the root is added before bind runs, so a failed bind leaves it attached.
   */
  @NonNull
  public static DialogCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_create_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only load_view is checked, and any other children of the root are ignored.
   */
  @NonNull
  public static DialogCreateRoomBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    missingId: {
      missingId = "loadView";
      // With a single required child, the only message this method can produce is Missing required
      // view with ID: loadView.
      LoadingView loadView = (LoadingView) rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      return new DialogCreateRoomBinding((ConstraintLayout) rootView, loadView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
