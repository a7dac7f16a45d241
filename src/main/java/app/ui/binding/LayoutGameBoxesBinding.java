/*
 * Binds a view tree with a ConstraintLayout root that must contain an about_iv ImageView, a
 * load_view LoadingView and an rv_list RecyclerView. inflate creates the tree and passes its root
 * to bind, which checks the three children in that order. Only the root and aboutIv are kept as
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.view.LoadingView;

/** Binding class for layout {@code layout_game_boxes}. */
public final class LayoutGameBoxesBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it by casting the root view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Image view found under id about_iv.
   */
  @NonNull
  public final ImageView aboutIv;

  public LayoutGameBoxesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aboutIv,
      @NonNull LoadingView loadView, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.aboutIv = aboutIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameBoxesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameBoxesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so bind receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.layout_game_boxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the given view and its descendants, so the root may itself carry one of
   * the ids.
   */
  @NonNull
  public static LayoutGameBoxesBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "aboutIv";
      ImageView aboutIv = (ImageView) rootView.findViewById(R.id.about_iv);
      if (aboutIv == null) {
        break missingId;
      }

      missingId = "loadView";
      // LoadingView is cast directly, so a different view type under load_view throws a
      // ClassCastException rather than reaching the error below.
      LoadingView loadView = (LoadingView) rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      // All three children must be found before the root cast is attempted.
      return new LayoutGameBoxesBinding((ConstraintLayout) rootView, aboutIv, loadView, rvList);
    }
    // Example: a tree with about_iv but no load_view gives a message ending in "loadView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
