/*
 * Gives typed access to the views of the make-friend profile card: the audio playback row, the
 * editable card image, a loading animation, a hint label and a tag flow. Either inflate overload
 * creates the layout and passes its root to bind. bind finds each required child by resource ID,
 * casts the root to ConstraintLayout and builds the binding. bind can also be called directly on a
 * view that was inflated elsewhere, as long as it contains the same children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.flex.MaxLinesFlexBoxLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

public final class AboutMeMakeFriendBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so a layout with any other root type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioPlayIv;

  @NonNull
  public final TextView audioProgressTxt;

  @NonNull
  public final FrameLayout editMakeFriendCardFl;

  @NonNull
  public final RoundedImageView editMakeFriendCardIv;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final ConstraintLayout makeFriendAudioCl;

  @NonNull
  public final TextView makeFriendHintTxt;

  @NonNull
  public final MaxLinesFlexBoxLayout makeFriendTagsFl;

  public AboutMeMakeFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioPlayIv, @NonNull TextView audioProgressTxt,
      @NonNull FrameLayout editMakeFriendCardFl, @NonNull RoundedImageView editMakeFriendCardIv,
      @NonNull LottieAnimationView loadingLottie, @NonNull ConstraintLayout makeFriendAudioCl,
      @NonNull RoundedImageView makeFriendAudioIv, @NonNull TextView makeFriendHintTxt,
      @NonNull ImageView makeFriendIv, @NonNull RoundedImageView makeFriendTagIv,
      @NonNull MaxLinesFlexBoxLayout makeFriendTagsFl) {
    this.rootView = rootView;
    this.audioPlayIv = audioPlayIv;
    this.audioProgressTxt = audioProgressTxt;
    this.editMakeFriendCardFl = editMakeFriendCardFl;
    this.editMakeFriendCardIv = editMakeFriendCardIv;
    this.loadingLottie = loadingLottie;
    this.makeFriendAudioCl = makeFriendAudioCl;
    this.makeFriendHintTxt = makeFriendHintTxt;
    this.makeFriendTagsFl = makeFriendTagsFl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutMeMakeFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent. The layout_* attributes of the root are ignored and the root is not
    // attached, so the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutMeMakeFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build layout params and never attaches.
    // Attaching, when requested, is done by addView below, and bind then runs on the same root in
    // either case.
    View root = inflater.inflate(R.layout.view_about_me_make_friend, parent, false);
    // attachToParent set to true needs a non-null parent; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutMeMakeFriendBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    String missingId;
    // The labelled block works as an early exit. Any break skips the constructor call and lands on
    // the throw below, with id and missingId still holding the values of the view that failed.
    missingId: {
      id = R.id.audioPlayIv;
      missingId = "audioPlayIv";
      // findViewById checks the root itself and then its descendants. Its generic result is cast
      // to the declared type, so a view with this ID but a different class raises
      // ClassCastException instead of reaching the null check.
      ImageView audioPlayIv = rootView.findViewById(id);
      if (audioPlayIv == null) {
        break missingId;
      }

      id = R.id.audioProgressTxt;
      missingId = "audioProgressTxt";
      TextView audioProgressTxt = rootView.findViewById(id);
      if (audioProgressTxt == null) {
        break missingId;
      }

      id = R.id.editMakeFriendCardFl;
      missingId = "editMakeFriendCardFl";
      FrameLayout editMakeFriendCardFl = rootView.findViewById(id);
      if (editMakeFriendCardFl == null) {
        break missingId;
      }

      id = R.id.editMakeFriendCardIv;
      missingId = "editMakeFriendCardIv";
      RoundedImageView editMakeFriendCardIv = rootView.findViewById(id);
      if (editMakeFriendCardIv == null) {
        break missingId;
      }

      id = R.id.loadingLottie;
      missingId = "loadingLottie";
      LottieAnimationView loadingLottie = rootView.findViewById(id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.makeFriendAudioCl;
      missingId = "makeFriendAudioCl";
      ConstraintLayout makeFriendAudioCl = rootView.findViewById(id);
      if (makeFriendAudioCl == null) {
        break missingId;
      }

      id = R.id.makeFriendAudioIv;
      missingId = "makeFriendAudioIv";
      RoundedImageView makeFriendAudioIv = rootView.findViewById(id);
      if (makeFriendAudioIv == null) {
        break missingId;
      }

      id = R.id.makeFriendHintTxt;
      missingId = "makeFriendHintTxt";
      TextView makeFriendHintTxt = rootView.findViewById(id);
      if (makeFriendHintTxt == null) {
        break missingId;
      }

      id = R.id.makeFriendIv;
      missingId = "makeFriendIv";
      ImageView makeFriendIv = rootView.findViewById(id);
      if (makeFriendIv == null) {
        break missingId;
      }

      id = R.id.makeFriendTagIv;
      missingId = "makeFriendTagIv";
      RoundedImageView makeFriendTagIv = rootView.findViewById(id);
      if (makeFriendTagIv == null) {
        break missingId;
      }

      id = R.id.makeFriendTagsFl;
      missingId = "makeFriendTagsFl";
      MaxLinesFlexBoxLayout makeFriendTagsFl = rootView.findViewById(id);
      if (makeFriendTagsFl == null) {
        break missingId;
      }

      // The root is cast only after all eleven children have been found, so a wrong root type
      // shows up as ClassCastException rather than as a missing-view message.
      return new AboutMeMakeFriendBinding((ConstraintLayout) rootView, audioPlayIv, audioProgressTxt,
          editMakeFriendCardFl, editMakeFriendCardIv, loadingLottie, makeFriendAudioCl,
          makeFriendAudioIv, makeFriendHintTxt, makeFriendIv, makeFriendTagIv, makeFriendTagsFl);
    }
    // Example: if the layout lacks loadingLottie, the first four lookups succeed and the fifth
    // breaks out. The message then reads "Missing required view with ID: loadingLottie".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
