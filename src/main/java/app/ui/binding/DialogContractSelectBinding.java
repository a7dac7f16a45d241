/*
 * Binds the dialog_contract_select layout, exposing an avatar, a close icon, a role RecyclerView
 * and two text views as fields. inflate creates the hierarchy and passes its root to bind. bind
 * requires seven views, including bg_view and title_tv, to be found before it constructs the
 * binding. A missing view stops binding with a NullPointerException carrying the recorded name, so
 * an ID changed in the layout but not in bind fails the first time this class binds.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

import androidx.viewbinding.ViewBinding;

public final class DialogContractSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarIv;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final RecyclerView roleList;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView tvOk;

  public DialogContractSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatarIv, @NonNull View bgView, @NonNull ImageView closeImg,
      @NonNull RecyclerView roleList, @NonNull TextView subTitleTv, @NonNull TextView titleTv,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.closeImg = closeImg;
    this.roleList = roleList;
    this.subTitleTv = subTitleTv;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContractSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContractSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs to cast.
    // The manual addView attaches it afterwards and assumes parent is non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_contract_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContractSelectBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name, so the first missing view can be reported.
    String missingId;
    missingId: {
      missingId = "avatarIv";
      RoundedImageView avatarIv = rootView.findViewById(R.id.avatar_iv);
      if (avatarIv == null) {
        break missingId;
      }

      // bg_view is required as well. A layout without it fails binding with a message ending in
      // bgView, even when avatar_iv was found.
      missingId = "bgView";
      View bgView = rootView.findViewById(R.id.bg_view);
      if (bgView == null) {
        break missingId;
      }

      missingId = "closeImg";
      ImageView closeImg = rootView.findViewById(R.id.close_img);
      if (closeImg == null) {
        break missingId;
      }

      missingId = "roleList";
      RecyclerView roleList = rootView.findViewById(R.id.role_list);
      if (roleList == null) {
        break missingId;
      }

      missingId = "subTitleTv";
      TextView subTitleTv = rootView.findViewById(R.id.sub_title_tv);
      if (subTitleTv == null) {
        break missingId;
      }

      missingId = "titleTv";
      TextView titleTv = rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      missingId = "tvOk";
      TextView tvOk = rootView.findViewById(R.id.tv_ok);
      if (tvOk == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new DialogContractSelectBinding((ConstraintLayout) rootView, avatarIv, bgView,
          closeImg, roleList, subTitleTv, titleTv, tvOk);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
