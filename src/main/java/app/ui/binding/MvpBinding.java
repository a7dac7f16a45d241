/*
 * Wraps the layout_mvp view tree in a binding object. inflate creates it unattached, adds it to a
 * parent only on request, and passes it to bind. bind looks up nine child views in order. It
 * either throws a NullPointerException naming the first missing one or builds the binding, which
 * exposes five of the found views and the root as public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class MvpBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RoundedImageView avatarIv;

  public final ImageView closeIv;

  public final ImageView gmIv;

  public final TextView nameTv;

  public final TextView rewardTv;

  /**
   * Stores references without null checks. bind is the path that ensures each argument it passes
   * is non-null.
   */
  public MvpBinding(ConstraintLayout rootView, RoundedImageView avatarIv, ImageView bgIv,
      ImageView closeIv, LinearLayout containerLl, ImageView gmIv, Space lineSpace, TextView mvpTv,
      TextView nameTv, TextView rewardTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.closeIv = closeIv;
    this.gmIv = gmIv;
    this.nameTv = nameTv;
    this.rewardTv = rewardTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MvpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MvpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the layout root instead of the parent, so bind receives and
    // casts the ConstraintLayout root.
    View root = inflater.inflate(R.layout.layout_mvp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. Any other type passes the lookups but then fails the cast
   * with ClassCastException.
   */
  public static MvpBinding bind(View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "avatarIv";
      // Each result is assigned to a typed local. A view with the right ID but an incompatible
      // class therefore throws ClassCastException rather than being reported as missing.
      RoundedImageView avatarIv = rootView.findViewById(R.id.avatar_iv);
      if (avatarIv == null) {
        break missingId;
      }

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

      missingId = "containerLl";
      LinearLayout containerLl = rootView.findViewById(R.id.container_ll);
      if (containerLl == null) {
        break missingId;
      }

      missingId = "gmIv";
      ImageView gmIv = rootView.findViewById(R.id.gm_iv);
      if (gmIv == null) {
        break missingId;
      }

      missingId = "lineSpace";
      Space lineSpace = rootView.findViewById(R.id.line_space);
      if (lineSpace == null) {
        break missingId;
      }

      missingId = "mvpTv";
      TextView mvpTv = rootView.findViewById(R.id.mvp_tv);
      if (mvpTv == null) {
        break missingId;
      }

      missingId = "nameTv";
      TextView nameTv = rootView.findViewById(R.id.name_tv);
      if (nameTv == null) {
        break missingId;
      }

      missingId = "rewardTv";
      TextView rewardTv = rootView.findViewById(R.id.reward_tv);
      if (rewardTv == null) {
        break missingId;
      }

      return new MvpBinding((ConstraintLayout) rootView, avatarIv, bgIv, closeIv, containerLl, gmIv,
          lineSpace, mvpTv, nameTv, rewardTv);
    }
    // Only reachable through a break, so missingId is always assigned here. A missing reward_tv,
    // for example, produces "Missing required view with ID: rewardTv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
