/*
 * Inflates or wraps the dialog_chat_room_top_msg layout and keeps its root and five child views, a
 * rounded avatar image, a network image and three text views, as final fields for dialog code to
 * fill in. Every creation path goes through bind, which looks the children up in a fixed order and
 * stops at the first one missing. The instance holds no other state than these references.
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
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.image.RoundedImageView;

public final class DialogChatRoomTopMsgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarIv;

  @NonNull
  public final NetImageView wealthIv;

  @NonNull
  public final TextView contentTxt;

  @NonNull
  public final TextView genderTxt;

  @NonNull
  public final TextView nickTxt;

  public DialogChatRoomTopMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatarIv, @NonNull NetImageView wealthIv,
      @NonNull TextView contentTxt, @NonNull TextView genderTxt, @NonNull TextView nickTxt) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.wealthIv = wealthIv;
    this.contentTxt = contentTxt;
    this.genderTxt = genderTxt;
    this.nickTxt = nickTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatRoomTopMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRoomTopMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params to the inflater here; attaching happens below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_chat_room_top_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatRoomTopMsgBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its name.
    String missingId;
    missingId: {
      // Reported names are the camelCase form of the resource IDs, not the field names: a missing
      // R.id.iv_avatar is reported as ivAvatar although the field is avatarIv.
      missingId = "ivAvatar";
      RoundedImageView avatarIv = rootView.findViewById(R.id.iv_avatar);
      if (avatarIv == null) {
        break missingId;
      }

      missingId = "ivWealth";
      NetImageView wealthIv = rootView.findViewById(R.id.iv_wealth);
      if (wealthIv == null) {
        break missingId;
      }

      missingId = "tvContent";
      TextView contentTxt = rootView.findViewById(R.id.tv_content);
      if (contentTxt == null) {
        break missingId;
      }

      missingId = "tvGender";
      TextView genderTxt = rootView.findViewById(R.id.tv_gender);
      if (genderTxt == null) {
        break missingId;
      }

      missingId = "tvNick";
      TextView nickTxt = rootView.findViewById(R.id.tv_nick);
      if (nickTxt == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast then demands a ConstraintLayout root
      // or throws ClassCastException.
      return new DialogChatRoomTopMsgBinding((ConstraintLayout) rootView, avatarIv, wealthIv,
          contentTxt, genderTxt, nickTxt);
    }
    // Only the first missing view is named; if tv_gender and tv_nick are both absent, the message
    // ends in tvGender because the block is left before tv_nick is looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
