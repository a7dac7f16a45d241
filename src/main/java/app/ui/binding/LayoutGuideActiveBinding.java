/*
 * Binds layout_guide_active, a ConstraintLayout root holding an included layout and a Space. bind
 * finds the include by id, wraps it in a RecyclerTitleBinding and then finds the Space. Both are
 * stored for callers, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class LayoutGuideActiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Binding for the included layout, built from the view found under list_include.
   */
  @NonNull
  public final RecyclerTitleBinding listInclude;

  @NonNull
  public final Space space;

  public LayoutGuideActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerTitleBinding listInclude, @NonNull Space space) {
    this.rootView = rootView;
    this.listInclude = listInclude;
    this.space = space;
  }

  /**
   * Only this three-argument form exists, so callers always state the parent and whether to
   * attach. parent must be non-null when attaching.
   */
  @NonNull
  public static LayoutGuideActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_guide_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideActiveBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      // The id and name of each lookup are set before the search, so a break reports the view that
      // was just tried.
      id = R.id.list_include;
      missingId = "listInclude";
      View listInclude = rootView.findViewById(id);
      if (listInclude == null) {
        break missingId;
      }
      // The included view is handed to RecyclerTitleBinding.bind before space is looked up.
      RecyclerTitleBinding binding_listInclude = RecyclerTitleBinding.bind(listInclude);

      id = R.id.space;
      missingId = "space";
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new LayoutGuideActiveBinding((ConstraintLayout) rootView, binding_listInclude, space);
    }
    // Example: with list_include present but no space view, the message ends in "space".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
