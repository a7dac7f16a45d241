/*
 * Binds an already inflated star-details info block, exposing its root ConstraintLayout, a
 * top-guest container, an avatar and three text views. The class offers only bind, so callers
 * obtain the tree elsewhere and pass its root in. bind checks eight child ids in order and throws
 * naming the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

/**
 * A view Binding object that directly references the View in the layout.
 *
 * Use the static `bind` method to bind it to an existing View hierarchy.
 */
public final class StarDetailsInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the constructor's starTopGuestLayout argument. bind finds it by id
   * layout_star_details_info_top_guest and reports it as layoutStarDetailsInfoTopGuest when
   * absent.
   */
  @NonNull
  public final ConstraintLayout layoutStarDetailsInfoTopGuest;

  @NonNull
  public final RoundedImageView starAvatarIv;

  @NonNull
  public final TextView starDescTv;

  @NonNull
  public final TextView starIdTv;

  @NonNull
  public final TextView starNameTv;

  /**
   * Parameters follow bind's lookup order, so arguments must be passed in that sequence to land in
   * the intended fields.
   */
  public StarDetailsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout starTopGuestLayout, @NonNull RoundedImageView starAvatarIv,
      @NonNull ConstraintLayout starCoverCl, @NonNull TextView starDescHintTv,
      @NonNull TextView starDescTv, @NonNull TextView starIdTv, @NonNull ConstraintLayout starInfoCl,
      @NonNull TextView starNameTv) {
    this.rootView = rootView;
    this.layoutStarDetailsInfoTopGuest = starTopGuestLayout;
    this.starAvatarIv = starAvatarIv;
    this.starDescTv = starDescTv;
    this.starIdTv = starIdTv;
    this.starNameTv = starNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findViewById searches rootView and its descendants, and rootView itself must be a
   * ConstraintLayout because of the cast on return.
   */
  @NonNull
  public static StarDetailsInfoBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A null lookup records the view's name in missingId and breaks to the throw. If all eight ids
    // are found, the return inside the block runs instead.
    missingId: {
      id = R.id.layout_star_details_info_top_guest;
      ConstraintLayout starTopGuestLayout = rootView.findViewById(id);
      if (starTopGuestLayout == null) {
        missingId = "layoutStarDetailsInfoTopGuest";
        break missingId;
      }

      id = R.id.star_avatar_iv;
      RoundedImageView starAvatarIv = rootView.findViewById(id);
      if (starAvatarIv == null) {
        missingId = "starAvatarIv";
        break missingId;
      }

      id = R.id.star_cover_cl;
      ConstraintLayout starCoverCl = rootView.findViewById(id);
      if (starCoverCl == null) {
        missingId = "starCoverCl";
        break missingId;
      }

      id = R.id.star_desc_hint_tv;
      TextView starDescHintTv = rootView.findViewById(id);
      if (starDescHintTv == null) {
        missingId = "starDescHintTv";
        break missingId;
      }

      id = R.id.star_desc_tv;
      TextView starDescTv = rootView.findViewById(id);
      if (starDescTv == null) {
        missingId = "starDescTv";
        break missingId;
      }

      id = R.id.star_id_tv;
      TextView starIdTv = rootView.findViewById(id);
      if (starIdTv == null) {
        missingId = "starIdTv";
        break missingId;
      }

      id = R.id.star_info_cl;
      ConstraintLayout starInfoCl = rootView.findViewById(id);
      if (starInfoCl == null) {
        missingId = "starInfoCl";
        break missingId;
      }

      id = R.id.star_name_tv;
      TextView starNameTv = rootView.findViewById(id);
      if (starNameTv == null) {
        missingId = "starNameTv";
        break missingId;
      }

      return new StarDetailsInfoBinding((ConstraintLayout) rootView, starTopGuestLayout,
          starAvatarIv, starCoverCl, starDescHintTv, starDescTv, starIdTv, starInfoCl, starNameTv);
    }
    // For instance, a tree without star_id_tv but with every earlier id yields "Missing required
    // view with ID: starIdTv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
