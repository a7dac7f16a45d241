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
 * Handles to a ConstraintLayout rooted bottom area. There is no inflate method, so rootView must
 * come already inflated from the caller.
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
  public final FrameLayout welreRaEntranceFl;

  @NonNull
  public final ImageView welreRaStarImg;

  @NonNull
  public final ImageView welreRaTipsImg;

  public BottomSizeBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout bottomSizeLl,
      @NonNull Space boxHeightSpace, @NonNull Space boxSpace, @NonNull FrameLayout flTopView,
      @NonNull Space normalSpace, @NonNull FrameLayout welreRaEntranceFl,
      @NonNull ConstraintLayout welreRaParentFl, @NonNull ImageView welreRaStarImg,
      @NonNull Guideline welreRaStartLine, @NonNull ImageView welreRaTipsImg) {
    this.root = root;
    this.boxHeightSpace = boxHeightSpace;
    this.boxSpace = boxSpace;
    this.flTopView = flTopView;
    this.normalSpace = normalSpace;
    this.welreRaEntranceFl = welreRaEntranceFl;
    this.welreRaStarImg = welreRaStarImg;
    this.welreRaTipsImg = welreRaTipsImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BottomSizeBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first view that is missing.
    String missingId;
    // Ten lookups run in order, and the first absent one is reported. Space and Guideline views
    // draw nothing but are still required: removing one from the layout makes every bind fail.
    missingId: {
      missingId = "bottomSizeLl";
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

      missingId = "welreRaEntranceFl";
      FrameLayout welreRaEntranceFl = (FrameLayout) rootView.findViewById(R.id.small_note_entrance_fl);
      if (welreRaEntranceFl == null) {
        break missingId;
      }

      missingId = "welreRaParentFl";
      // The cast, not the name, sets the type. Whatever the Fl suffix suggests, this view must be
      // a ConstraintLayout or bind throws ClassCastException.
      ConstraintLayout welreRaParentFl = (ConstraintLayout) rootView.findViewById(R.id.small_note_parent_fl);
      if (welreRaParentFl == null) {
        break missingId;
      }

      missingId = "welreRaStarImg";
      ImageView welreRaStarImg = (ImageView) rootView.findViewById(R.id.small_note_star_img);
      if (welreRaStarImg == null) {
        break missingId;
      }

      missingId = "welreRaStartLine";
      // A Guideline is an ordinary View for findViewById, so its id must stay in the layout.
      Guideline welreRaStartLine = (Guideline) rootView.findViewById(R.id.small_note_start_line);
      if (welreRaStartLine == null) {
        break missingId;
      }

      missingId = "welreRaTipsImg";
      ImageView welreRaTipsImg = (ImageView) rootView.findViewById(R.id.small_note_tips_img);
      if (welreRaTipsImg == null) {
        break missingId;
      }

      // The root cast requires rootView to be the ConstraintLayout itself, not a child or wrapper
      // of it.
      return new BottomSizeBinding((ConstraintLayout) rootView, bottomSizeLl, boxHeightSpace,
          boxSpace, flTopView, normalSpace, welreRaEntranceFl, welreRaParentFl,
          welreRaStarImg, welreRaStartLine, welreRaTipsImg);
    }
    // Reached only by a break, so missingId always holds the camel case name of the view that was
    // not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
