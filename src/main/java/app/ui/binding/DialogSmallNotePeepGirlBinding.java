/*
 * Builds a holder for the peep-girl note dialog, a FrameLayout root with an avatar and four text
 * views. Both inflate overloads inflate the layout detached, add it to the parent if asked, then
 * call bind. bind checks each child in a fixed order and throws on the first one absent. The
 * constructor keeps the avatar, greetCount and hint, and discards the two TextViews passed at the
 * fourth and sixth positions.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class DialogSmallNotePeepGirlBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundedImageView peepTaAvatarImg;

  /**
   * Bound from id peep_ta_greet_count_txt; the error name for it is "peepTaGreetCountTxt", not the
   * field name.
   */
  @NonNull
  public final TextView greetCount;

  /**
   * Holds the view with id peep_ta_i_think_txt, not peep_ta_hint_txt. The latter is checked by
   * bind but not stored.
   */
  @NonNull
  public final TextView hint;

  public DialogSmallNotePeepGirlBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView peepTaAvatarImg, @NonNull TextView greetCount,
      @NonNull TextView peepTaHintTxt, @NonNull TextView hint,
      @NonNull TextView peepTaTitleTxt) {
    this.rootView = rootView;
    this.peepTaAvatarImg = peepTaAvatarImg;
    this.greetCount = greetCount;
    this.hint = hint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmallNotePeepGirlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmallNotePeepGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this step. When attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_small_note_peep_girl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmallNotePeepGirlBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    int id;
    // Set only on a failing branch, just before its break, so it is definitely assigned whenever
    // the throw below reads it.
    String missingId;
    missingId: {
      id = R.id.peep_ta_avatar_img;
      RoundedImageView peepTaAvatarImg = rootView.findViewById(id);
      if (peepTaAvatarImg == null) {
        missingId = "peepTaAvatarImg";
        break missingId;
      }

      id = R.id.peep_ta_greet_count_txt;
      TextView greetCount = rootView.findViewById(id);
      if (greetCount == null) {
        missingId = "peepTaGreetCountTxt";
        break missingId;
      }

      id = R.id.peep_ta_hint_txt;
      TextView peepTaHintTxt = rootView.findViewById(id);
      if (peepTaHintTxt == null) {
        missingId = "peepTaHintTxt";
        break missingId;
      }

      id = R.id.peep_ta_i_think_txt;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        missingId = "peepTaIThinkTxt";
        break missingId;
      }

      id = R.id.peep_ta_title_txt;
      TextView peepTaTitleTxt = rootView.findViewById(id);
      if (peepTaTitleTxt == null) {
        missingId = "peepTaTitleTxt";
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast throws ClassCastException
      // if the layout's root is not a FrameLayout.
      return new DialogSmallNotePeepGirlBinding((FrameLayout) rootView, peepTaAvatarImg,
          greetCount, peepTaHintTxt, hint, peepTaTitleTxt);
    }
    // For example, if peep_ta_i_think_txt is missing, the first three checks pass and the message
    // ends with "peepTaIThinkTxt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
