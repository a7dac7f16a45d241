/*
 * Inflates or attaches the how-to-play note dialog layout and checks that its four required
 * children exist before handing back a holder for them. Both inflate overloads end in bind. bind
 * looks up each child by id under the root, casts the root to ConstraintLayout and builds the
 * holder. Only the root, closeImage and iknowText are kept in fields; the hint and title texts are
 * checked and then dropped.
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

import cn.mgg.planet.R;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps dialog_small_note_how_to_play. It exposes closeImage and iknowText, while
 * bind also requires the hint and title texts.
 */
public final class DialogSmallNoteHowToPlayBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout before the constructor runs, so a layout whose
   * root is another type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView iknowText;

  /**
   * The three TextViews are told apart only by position. The third parameter is the one stored as
   * iknowText.
   */
  public DialogSmallNoteHowToPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull TextView howToPlayHintTxt,
      @NonNull TextView iknowText, @NonNull TextView howToPlayTitleTxt) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.iknowText = iknowText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmallNoteHowToPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmallNoteHowToPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so parent only
    // supplies layout params here. parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_small_note_how_to_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required child is already in the parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogSmallNoteHowToPlayBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so a missing view breaks out with it.
    String missingId;
    // The label shares the variable's name; only a full pass reaches the return inside, and every
    // break lands on the throw below.
    missingId: {
      missingId = "howToPlayCloseImg";
      ImageView closeImage = rootView.findViewById(R.id.how_to_play_close_img);
      if (closeImage == null) {
        break missingId;
      }

      missingId = "howToPlayHintTxt";
      TextView howToPlayHintTxt = rootView.findViewById(R.id.how_to_play_hint_txt);
      if (howToPlayHintTxt == null) {
        break missingId;
      }

      missingId = "howToPlayIknowTxt";
      TextView iknowText = rootView.findViewById(R.id.how_to_play_iknow_txt);
      if (iknowText == null) {
        break missingId;
      }

      missingId = "howToPlayTitleTxt";
      TextView howToPlayTitleTxt = rootView.findViewById(R.id.how_to_play_title_txt);
      if (howToPlayTitleTxt == null) {
        break missingId;
      }

      // All four lookups succeeded. The hint and title views are passed in, but the constructor
      // keeps neither.
      return new DialogSmallNoteHowToPlayBinding((ConstraintLayout) rootView, closeImage,
          howToPlayHintTxt, iknowText, howToPlayTitleTxt);
    }
    // Reached only by a break. For example, if how_to_play_hint_txt is absent, the close image
    // check passes and missingId becomes "howToPlayHintTxt", so the message is "Missing required
    // view with ID: howToPlayHintTxt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
