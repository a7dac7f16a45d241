/*
 * Binds an already inflated user-card view to typed fields. bind resolves the Lottie animation,
 * rounded avatar, description and name children by id and passes them to the constructor, and
 * getRoot returns the root it received. bind is the only factory here, so the tree must already
 * exist before a binding can be made.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

import com.airbnb.lottie.LottieAnimationView;

public final class UserCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarIv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView nameTv;

  public UserCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animLottie, @NonNull RoundedImageView avatarIv,
      @NonNull TextView descTv, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.descTv = descTv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is named in the exception.
    String missingId;
    // anim_lottie is checked first, so a tree without it fails with "animLottie" before the
    // avatar, description and name are looked up.
    missingId: {
      missingId = "animLottie";
      LottieAnimationView animLottie = rootView.findViewById(R.id.anim_lottie);
      if (animLottie == null) {
        break missingId;
      }

      missingId = "avatarIv";
      RoundedImageView avatarIv = rootView.findViewById(R.id.avatar_iv);
      if (avatarIv == null) {
        break missingId;
      }

      missingId = "descTv";
      TextView descTv = rootView.findViewById(R.id.desc_tv);
      if (descTv == null) {
        break missingId;
      }

      missingId = "nameTv";
      TextView nameTv = rootView.findViewById(R.id.name_tv);
      if (nameTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only once all four lookups succeed, and
      // any other root type throws ClassCastException.
      return new UserCardBinding((ConstraintLayout) rootView, animLottie, avatarIv, descTv, nameTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
