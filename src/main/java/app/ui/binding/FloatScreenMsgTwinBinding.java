/*
 * Binds the twin floating-screen message layout, whose FrameLayout root holds a background image,
 * a NotScrollView, a description text and two rounded avatars. Both inflate overloads end in bind.
 * bind resolves five children in a fixed order and returns a binding only once all of them are
 * found. Otherwise it throws with the first missing id.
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
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.view.NotScrollView;

public final class FloatScreenMsgTwinBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final NotScrollView descScroll;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RoundedImageView firstAvatar;

  @NonNull
  public final RoundedImageView secondAvatar;

  public FloatScreenMsgTwinBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgImage,
      @NonNull NotScrollView descScroll, @NonNull TextView desc,
      @NonNull RoundedImageView firstAvatar, @NonNull RoundedImageView secondAvatar) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.descScroll = descScroll;
    this.desc = desc;
    this.firstAvatar = firstAvatar;
    this.secondAvatar = secondAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatScreenMsgTwinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatScreenMsgTwinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params to the inflated root without the inflater attaching it. When
    // attachToParent is true, the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_float_screen_msg_twin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatScreenMsgTwinBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      // These resource ids are already camel case, so each reported name matches its id exactly,
      // for example twinBgIv, unlike layouts with snake-case ids.
      id = R.id.twinBgIv;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        missingId = "twinBgIv";
        break missingId;
      }

      id = R.id.twinDescParentSv;
      NotScrollView descScroll = rootView.findViewById(id);
      if (descScroll == null) {
        missingId = "twinDescParentSv";
        break missingId;
      }

      id = R.id.twinDescTxt;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        missingId = "twinDescTxt";
        break missingId;
      }

      id = R.id.twinFirstAvatarIv;
      // Both avatars are looked up as RoundedImageView, so a view of another class under either id
      // throws a ClassCastException at the assignment.
      RoundedImageView firstAvatar = rootView.findViewById(id);
      if (firstAvatar == null) {
        missingId = "twinFirstAvatarIv";
        break missingId;
      }

      id = R.id.twinSecondAvatarIv;
      RoundedImageView secondAvatar = rootView.findViewById(id);
      if (secondAvatar == null) {
        missingId = "twinSecondAvatarIv";
        break missingId;
      }

      // The root must be a FrameLayout, since this cast runs on whatever view was passed to bind.
      return new FloatScreenMsgTwinBinding((FrameLayout) rootView, bgImage, descScroll,
          desc, firstAvatar, secondAvatar);
    }
    // For example, a root lacking only twinSecondAvatarIv passes the four earlier checks and then
    // throws "Missing required view with ID: twinSecondAvatarIv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
