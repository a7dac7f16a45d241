/*
 * Binds the red packet details dialog under a ConstraintLayout root. The dialog holds avatar,
 * background, close and open images, title, user name, diamond amount and name labels, a tip label
 * and a ViewStub. inflate creates the layout and passes the root to bind, which requires ten
 * children in order. Every child bind finds is stored in a public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.view.TypeFontTextView;

import androidx.viewbinding.ViewBinding;

public final class RedPacketInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarIv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView diamondNameTv;

  /**
   * The layout's diamond_tv element must be a TypeFontTextView or a subclass. Otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TypeFontTextView diamondTv;

  /**
   * Holds the stub itself, not its content. A ViewStub removes itself from its parent once
   * inflated, after which this reference no longer points at a view in the hierarchy.
   */
  @NonNull
  public final ViewStub rVs;

  @NonNull
  public final ImageView redOpenIv;

  @NonNull
  public final TextView redTipIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView userNameTv;

  /**
   * Every argument is kept, so each view that bind checks is reachable from the binding.
   */
  public RedPacketInfoBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView avatarIv,
      @NonNull ImageView bgIv, @NonNull ImageView closeIv, @NonNull TextView diamondNameTv,
      @NonNull TypeFontTextView diamondTv, @NonNull ViewStub rVs, @NonNull ImageView redOpenIv,
      @NonNull TextView redTipIv, @NonNull TextView titleTv, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.bgIv = bgIv;
    this.closeIv = closeIv;
    this.diamondNameTv = diamondNameTv;
    this.diamondTv = diamondTv;
    this.rVs = rVs;
    this.redOpenIv = redOpenIv;
    this.redTipIv = redTipIv;
    this.titleTv = titleTv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because false prevents attaching. A true attachToParent
    // with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.dialog_red_packet_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    String missingId;
    missingId: {
      id = R.id.avatar_iv;
      missingId = "avatarIv";
      RoundedImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      missingId = "bgIv";
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      missingId = "closeIv";
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.diamond_name_tv;
      missingId = "diamondNameTv";
      TextView diamondNameTv = rootView.findViewById(id);
      if (diamondNameTv == null) {
        break missingId;
      }

      id = R.id.diamond_tv;
      missingId = "diamondTv";
      TypeFontTextView diamondTv = rootView.findViewById(id);
      if (diamondTv == null) {
        break missingId;
      }

      id = R.id.r_vs;
      missingId = "rVs";
      // A ViewStub replaces itself with its content when inflated. Calling bind on a root whose
      // stub was already inflated therefore fails here: either rVs is reported missing, or, if the
      // content reuses the ID, a ClassCastException is thrown.
      ViewStub rVs = rootView.findViewById(id);
      if (rVs == null) {
        break missingId;
      }

      id = R.id.red_open_iv;
      missingId = "redOpenIv";
      ImageView redOpenIv = rootView.findViewById(id);
      if (redOpenIv == null) {
        break missingId;
      }

      id = R.id.red_tip_iv;
      missingId = "redTipIv";
      TextView redTipIv = rootView.findViewById(id);
      if (redTipIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      missingId = "titleTv";
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      missingId = "userNameTv";
      TextView userNameTv = rootView.findViewById(id);
      if (userNameTv == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups pass. A non-ConstraintLayout root throws
      // ClassCastException here.
      return new RedPacketInfoBinding((ConstraintLayout) rootView, avatarIv, bgIv, closeIv,
          diamondNameTv, diamondTv, rVs, redOpenIv, redTipIv, titleTv, userNameTv);
    }
    // Example: if user_name_tv is absent, the nine earlier lookups succeed and the message ends in
    // userNameTv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
