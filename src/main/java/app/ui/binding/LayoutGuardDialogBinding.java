/*
 * Binds the layout_guard_dialog layout, holding the root and the child views it finds by id in
 * final fields. bind looks up thirteen ids in a fixed order and requires every one, so binding
 * succeeds only when the layout contains all thirteen. The inflate overloads only inflate and
 * delegate to bind, so both paths apply the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.image.RoundedImageView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.layout_guard_dialog}.
 */
public final class LayoutGuardDialogBinding implements ViewBinding {
  /**
   * Root of the dialog tree; bind requires it to be a ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id under the root, distinct from rootView itself.
   */
  public final ConstraintLayout csAvatar;

  public final ConstraintLayout csGuardList;

  public final ImageView ivClose;

  public final RoundedImageView ivGuardAvatar;

  /**
   * NetImageView from the project's image package; bind fails with a ClassCastException if
   * iv_guard_dress holds another view type.
   */
  public final NetImageView ivGuardDress;

  public final TextView tvGuardCount;

  public final TextView tvOk;

  public final TextView tvTip;

  /**
   * Parameters match bind's lookup order one to one; the constructor assigns references to fields
   * and does no validation.
   */
  public LayoutGuardDialogBinding(ConstraintLayout rootView, ConstraintLayout csAvatar,
      ConstraintLayout csGuardList, NetImageView iv1,
      NetImageView iv2, NetImageView iv3, ImageView ivClose,
      RoundedImageView ivGuardAvatar, NetImageView ivGuardDress,
      ImageView ivMore, TextView tvGuardCount, TextView tvGuardListTitle,
      TextView tvOk, TextView tvTip) {
    this.rootView = rootView;
    this.csAvatar = csAvatar;
    this.csGuardList = csGuardList;
    this.ivClose = ivClose;
    this.ivGuardAvatar = ivGuardAvatar;
    this.ivGuardDress = ivGuardDress;
    this.tvGuardCount = tvGuardCount;
    this.tvOk = tvOk;
    this.tvTip = tvTip;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutGuardDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws from addView before any lookup runs.
   */
  public static LayoutGuardDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_guard_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids mix snake case such as iv_guard_avatar with camel case such as ivClose and tvOk; each
   * lookup uses the id exactly as declared in R.id, while missingId always uses the field name, so
   * an absent tvOk reports tvOk and an absent iv_guard_dress reports ivGuardDress.
   */
  public static LayoutGuardDialogBinding bind(View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.cs_avatar;
      missingId = "csAvatar";
      ConstraintLayout csAvatar = rootView.findViewById(id);
      if (csAvatar == null) {
        break missingId;
      }

      id = R.id.cs_guard_list;
      missingId = "csGuardList";
      ConstraintLayout csGuardList = rootView.findViewById(id);
      if (csGuardList == null) {
        break missingId;
      }

      id = R.id.iv_1;
      missingId = "iv1";
      NetImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      missingId = "iv2";
      NetImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      missingId = "iv3";
      NetImageView iv3 = rootView.findViewById(id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_guard_avatar;
      missingId = "ivGuardAvatar";
      RoundedImageView ivGuardAvatar = rootView.findViewById(id);
      if (ivGuardAvatar == null) {
        break missingId;
      }

      id = R.id.iv_guard_dress;
      missingId = "ivGuardDress";
      NetImageView ivGuardDress = rootView.findViewById(id);
      if (ivGuardDress == null) {
        break missingId;
      }

      id = R.id.iv_more;
      missingId = "ivMore";
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_guard_count;
      missingId = "tvGuardCount";
      TextView tvGuardCount = rootView.findViewById(id);
      if (tvGuardCount == null) {
        break missingId;
      }

      id = R.id.tv_guard_list_title;
      missingId = "tvGuardListTitle";
      TextView tvGuardListTitle = rootView.findViewById(id);
      if (tvGuardListTitle == null) {
        break missingId;
      }

      id = R.id.tvOk;
      missingId = "tvOk";
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTip;
      missingId = "tvTip";
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      return new LayoutGuardDialogBinding((ConstraintLayout) rootView, csAvatar, csGuardList, iv1, iv2,
          iv3, ivClose, ivGuardAvatar, ivGuardDress, ivMore, tvGuardCount, tvGuardListTitle, tvOk,
          tvTip);
    }
    // Reached after the first failed lookup; views later in the order are never checked, so
    // restoring one missing id may reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
