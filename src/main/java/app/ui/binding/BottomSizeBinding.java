/*
 * Gives typed access to the children of a layout whose root is a ConstraintLayout, so callers
 * reach them through fields instead of repeated lookups. The static bind method searches the given
 * root for ten child IDs in a fixed order. When every one is found, it passes them with the root
 * to the constructor. The first lookup that comes back null stops the search and raises a
 * NullPointerException naming that view. Each field is set once during construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/**
 * Seven children are kept as fields. The linear layout, the inner ConstraintLayout and the
 * guideline must still be present, since bind fails without them, but the constructor does not
 * store them.
 */
public final class BottomSizeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Space boxHeightSpace;

  @NonNull
  public final Space boxSpace;

  @NonNull
  public final FrameLayout flTopView;

  @NonNull
  public final Space normalSpace;

  @NonNull
  public final FrameLayout smallNoteEntranceFl;

  @NonNull
  public final ImageView smallNoteStarImg;

  @NonNull
  public final ImageView smallNoteTipsImg;

  public BottomSizeBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout bottomSizeLl,
      @NonNull Space boxHeightSpace, @NonNull Space boxSpace, @NonNull FrameLayout flTopView,
      @NonNull Space normalSpace, @NonNull FrameLayout smallNoteEntranceFl,
      @NonNull ConstraintLayout smallNoteParentFl, @NonNull ImageView smallNoteStarImg,
      @NonNull Guideline smallNoteStartLine, @NonNull ImageView smallNoteTipsImg) {
    this.root = root;
    this.boxHeightSpace = boxHeightSpace;
    this.boxSpace = boxSpace;
    this.flTopView = flTopView;
    this.normalSpace = normalSpace;
    this.smallNoteEntranceFl = smallNoteEntranceFl;
    this.smallNoteStarImg = smallNoteStarImg;
    this.smallNoteTipsImg = smallNoteTipsImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The root must be a ConstraintLayout, but that cast runs only after all ten lookups succeed, so
   * a missing child is reported before a wrong root type.
   */
  @NonNull
  public static BottomSizeBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first view that is missing.
    String missingId;
    // Each name is assigned before its lookup, so a break leaves missingId holding the view that
    // failed. For example, if fl_top_view is absent, the first three lookups pass and the message
    // ends in flTopView.
    missingId: {
      missingId = "bottomSizeLl";
      // A view found under an ID but of another type throws ClassCastException at its cast, not
      // the NullPointerException below.
      LinearLayout bottomSizeLl = (LinearLayout) rootView.findViewById(R.id.bottom_size_ll);
      if (bottomSizeLl == null) {
        break missingId;
      }

      missingId = "boxHeightSpace";
      Space boxHeightSpace = (Space) rootView.findViewById(R.id.box_height_space);
      if (boxHeightSpace == null) {
        break missingId;
      }

      missingId = "boxSpace";
      Space boxSpace = (Space) rootView.findViewById(R.id.box_space);
      if (boxSpace == null) {
        break missingId;
      }

      missingId = "flTopView";
      FrameLayout flTopView = (FrameLayout) rootView.findViewById(R.id.fl_top_view);
      if (flTopView == null) {
        break missingId;
      }

      missingId = "normalSpace";
      Space normalSpace = (Space) rootView.findViewById(R.id.normal_space);
      if (normalSpace == null) {
        break missingId;
      }

      missingId = "smallNoteEntranceFl";
      FrameLayout smallNoteEntranceFl = (FrameLayout) rootView.findViewById(R.id.small_note_entrance_fl);
      if (smallNoteEntranceFl == null) {
        break missingId;
      }

      missingId = "smallNoteParentFl";
      ConstraintLayout smallNoteParentFl = (ConstraintLayout) rootView.findViewById(R.id.small_note_parent_fl);
      if (smallNoteParentFl == null) {
        break missingId;
      }

      missingId = "smallNoteStarImg";
      ImageView smallNoteStarImg = (ImageView) rootView.findViewById(R.id.small_note_star_img);
      if (smallNoteStarImg == null) {
        break missingId;
      }

      missingId = "smallNoteStartLine";
      Guideline smallNoteStartLine = (Guideline) rootView.findViewById(R.id.small_note_start_line);
      if (smallNoteStartLine == null) {
        break missingId;
      }

      missingId = "smallNoteTipsImg";
      ImageView smallNoteTipsImg = (ImageView) rootView.findViewById(R.id.small_note_tips_img);
      if (smallNoteTipsImg == null) {
        break missingId;
      }

      return new BottomSizeBinding((ConstraintLayout) rootView, bottomSizeLl, boxHeightSpace,
          boxSpace, flTopView, normalSpace, smallNoteEntranceFl, smallNoteParentFl,
          smallNoteStarImg, smallNoteStartLine, smallNoteTipsImg);
    }
    // Reached only through a break, never after the return above, so missingId is always set here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
