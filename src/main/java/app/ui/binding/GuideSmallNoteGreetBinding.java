/*
 * Binds the guide_small_note_greet layout under a ConstraintLayout root. inflate builds the tree
 * and hands its root to bind. bind finds six required children in a fixed order and throws on the
 * first that is absent. Only the root and csRoot are exposed as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class GuideSmallNoteGreetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so cs_root may be any view type without a cast failing.
   */
  @NonNull
  public final View csRoot;

  public GuideSmallNoteGreetBinding(@NonNull ConstraintLayout rootView, @NonNull View csRoot,
      @NonNull ConstraintLayout guideLineHintCl, @NonNull TextView guideTitleTxt,
      @NonNull TextView smallNoteGainTxt, @NonNull TextView smallNoteGreetTxt,
      @NonNull ConstraintLayout smallNoteParentCl) {
    this.rootView = rootView;
    this.csRoot = csRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideSmallNoteGreetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent, if given, only to create the root's layout params. Attaching is
    // left to the lines below.
    View root = inflater.inflate(R.layout.guide_small_note_greet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideSmallNoteGreetBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    int id;
    String missingId;
    // Every path that leaves this block through break has already set missingId, so the throw
    // after it always has a name.
    missingId: {
      id = R.id.cs_root;
      View csRoot = rootView.findViewById(id);
      if (csRoot == null) {
        missingId = "csRoot";
        break missingId;
      }

      id = R.id.guide_line_hint_cl;
      ConstraintLayout guideLineHintCl = rootView.findViewById(id);
      if (guideLineHintCl == null) {
        missingId = "guideLineHintCl";
        break missingId;
      }

      id = R.id.guide_title_txt;
      TextView guideTitleTxt = rootView.findViewById(id);
      if (guideTitleTxt == null) {
        missingId = "guideTitleTxt";
        break missingId;
      }

      id = R.id.small_note_gain_txt;
      TextView smallNoteGainTxt = rootView.findViewById(id);
      if (smallNoteGainTxt == null) {
        missingId = "smallNoteGainTxt";
        break missingId;
      }

      id = R.id.small_note_greet_txt;
      TextView smallNoteGreetTxt = rootView.findViewById(id);
      if (smallNoteGreetTxt == null) {
        missingId = "smallNoteGreetTxt";
        break missingId;
      }

      // smallNoteParentCl is searched last, so it is reported only when the five earlier views
      // were all found.
      id = R.id.small_note_parent_cl;
      ConstraintLayout smallNoteParentCl = rootView.findViewById(id);
      if (smallNoteParentCl == null) {
        missingId = "smallNoteParentCl";
        break missingId;
      }

      // A ClassCastException results here if the root is not a ConstraintLayout.
      return new GuideSmallNoteGreetBinding((ConstraintLayout) rootView, csRoot, guideLineHintCl,
          guideTitleTxt, smallNoteGainTxt, smallNoteGreetTxt, smallNoteParentCl);
    }
    // Example: a layout lacking small_note_gain_txt but containing the three views before it
    // yields a message ending in "smallNoteGainTxt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
