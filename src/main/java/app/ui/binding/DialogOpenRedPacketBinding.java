/*
 * Inflates or wraps the dialog_open_red_packet layout and exposes its root, an avatar image, two
 * image views and a user-name text as final fields. bind is the single place that resolves child
 * views; both inflate overloads call it after inflating. It looks up six children in a fixed order
 * and throws a NullPointerException naming the first absent one, so a dialog built from an
 * incomplete layout fails at binding time rather than later when a field is touched.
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
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class DialogOpenRedPacketBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView redOpenIv;

  @NonNull
  public final TextView userNameTv;

  public DialogOpenRedPacketBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatarIv, @NonNull ImageView bgIv, @NonNull ImageView closeIv,
      @NonNull ImageView redOpenIv, @NonNull TextView titleTv, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.closeIv = closeIv;
    this.redOpenIv = redOpenIv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only contributes layout params; the explicit addView
    // below then attaches, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_open_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenRedPacketBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its name.
    String missingId;
    missingId: {
      missingId = "avatarIv";
      RoundedImageView avatarIv = rootView.findViewById(R.id.avatar_iv);
      if (avatarIv == null) {
        break missingId;
      }

      // bg_iv and title_tv are required by this check just like the views kept in fields, so
      // removing either from the layout makes bind throw even though no field exposes them.
      missingId = "bgIv";
      ImageView bgIv = rootView.findViewById(R.id.bg_iv);
      if (bgIv == null) {
        break missingId;
      }

      missingId = "closeIv";
      ImageView closeIv = rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      missingId = "redOpenIv";
      ImageView redOpenIv = rootView.findViewById(R.id.red_open_iv);
      if (redOpenIv == null) {
        break missingId;
      }

      missingId = "titleTv";
      TextView titleTv = rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      missingId = "userNameTv";
      TextView userNameTv = rootView.findViewById(R.id.user_name_tv);
      if (userNameTv == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast; its children were already
      // confirmed present.
      return new DialogOpenRedPacketBinding((ConstraintLayout) rootView, avatarIv, bgIv, closeIv,
          redOpenIv, titleTv, userNameTv);
    }
    // For example, a layout holding avatar_iv, bg_iv and close_iv but no red_open_iv ends here
    // with the name redOpenIv, and the later title_tv and user_name_tv are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
