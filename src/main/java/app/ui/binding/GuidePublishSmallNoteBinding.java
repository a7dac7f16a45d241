/*
 * Binds the guide_publish_small_note layout, whose root is a ConstraintLayout. Only the
 * three-argument inflate exists, so callers choose the parent and whether to attach. bind requires
 * four children: cs_root, guide_publish_note_txt, small_note_publish_note_txt and
 * small_note_title_txt. If any of them is absent, no binding is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mgg.planet.R;

import androidx.viewbinding.ViewBinding;

public final class GuidePublishSmallNoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by id cs_root. Because findViewById also checks the view it is called on, this may be
   * the root itself if the root carries that id.
   */
  @NonNull
  public final ConstraintLayout csRoot;

  public GuidePublishSmallNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csRoot, @NonNull TextView guidePublishNoteTxt,
      @NonNull TextView smallNotePublishNoteTxt, @NonNull TextView smallNoteTitleTxt) {
    this.rootView = rootView;
    this.csRoot = csRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidePublishSmallNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the inflated root, not the parent, is what reaches
    // bind.
    View root = inflater.inflate(R.layout.guide_publish_small_note, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidePublishSmallNoteBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so a missing view breaks out with it.
    String missingId;
    missingId: {
      missingId = "csRoot";
      ConstraintLayout csRoot = rootView.findViewById(R.id.cs_root);
      if (csRoot == null) {
        break missingId;
      }

      missingId = "guidePublishNoteTxt";
      TextView guidePublishNoteTxt = rootView.findViewById(R.id.guide_publish_note_txt);
      if (guidePublishNoteTxt == null) {
        break missingId;
      }

      missingId = "smallNotePublishNoteTxt";
      TextView smallNotePublishNoteTxt = rootView.findViewById(R.id.small_note_publish_note_txt);
      if (smallNotePublishNoteTxt == null) {
        break missingId;
      }

      missingId = "smallNoteTitleTxt";
      TextView smallNoteTitleTxt = rootView.findViewById(R.id.small_note_title_txt);
      if (smallNoteTitleTxt == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new GuidePublishSmallNoteBinding((ConstraintLayout) rootView, csRoot,
          guidePublishNoteTxt, smallNotePublishNoteTxt, smallNoteTitleTxt);
    }
    // Only the first missing view is named. For example, if both text views are absent, the
    // message ends in "smallNotePublishNoteTxt" because that lookup runs first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
