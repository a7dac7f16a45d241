/*
 * Binds an item layout whose root is a LinearLayout showing a left and a right user, each with an
 * avatar, a name and an SVGA icon. The item also has level, tag, creation time and hide icon
 * views. The caller supplies the inflated tree to bind, which looks up fifteen child ids in order
 * and passes them to the constructor. The first id that is not found ends the lookups with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.image.RoundedImageView;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * View binding class for an item showing a left and a right user.
 */
public final class LeftRightUserItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView createTimeTv;

  @NonNull
  public final TextView defaultTagTv;

  @NonNull
  public final ImageView hideIconIv;

  /**
   * The lookup assigns straight to NetImageView. If the view at icon_level_iv is a different
   * class, bind throws a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final NetImageView iconLevelIv;

  /**
   * The left and right sides use parallel fields with matching view types: avatar, name and SVGA
   * icon on each side.
   */
  @NonNull
  public final RoundedImageView leftAvatarIv;

  @NonNull
  public final TextView leftName;

  @NonNull
  public final SVGAImageView leftSvgaIcon;

  @NonNull
  public final NetImageView levelBgIv;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final RoundedImageView rightAvatarIv;

  @NonNull
  public final TextView rightName;

  @NonNull
  public final SVGAImageView rightSvgaIcon;

  /**
   * Parameters follow alphabetical name order, which puts the level views between the left and
   * right groups. The positional call in bind must keep exactly this order, and because adjacent
   * parameters such as createTimeTv and defaultTagTv share a type, a swap would still compile.
   */
  public LeftRightUserItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgIv,
      @NonNull TextView createTimeTv, @NonNull TextView defaultTagTv, @NonNull ImageView hideIconIv,
      @NonNull NetImageView iconLevelIv, @NonNull ImageView leftAvatarBg,
      @NonNull RoundedImageView leftAvatarIv, @NonNull TextView leftName,
      @NonNull SVGAImageView leftSvgaIcon, @NonNull NetImageView levelBgIv,
      @NonNull TextView levelTv, @NonNull ImageView rightAvatarBg,
      @NonNull RoundedImageView rightAvatarIv, @NonNull TextView rightName,
      @NonNull SVGAImageView rightSvgaIcon) {
    this.rootView = rootView;
    this.createTimeTv = createTimeTv;
    this.defaultTagTv = defaultTagTv;
    this.hideIconIv = hideIconIv;
    this.iconLevelIv = iconLevelIv;
    this.leftAvatarIv = leftAvatarIv;
    this.leftName = leftName;
    this.leftSvgaIcon = leftSvgaIcon;
    this.levelBgIv = levelBgIv;
    this.levelTv = levelTv;
    this.rightAvatarIv = rightAvatarIv;
    this.rightName = rightName;
    this.rightSvgaIcon = rightSvgaIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the same order as the constructor's parameters. If left_name and right_name
   * were both absent, the break would happen at left_name, the message would end in leftName, and
   * every later id would stay unchecked.
   */
  @NonNull
  public static LeftRightUserItemBinding bind(@NonNull View rootView) {
    // Each step records the name of the view it looks up, for the error message.
    String missingName;
    missingId: {
      missingName = "bgIv";
      ImageView bgIv = rootView.findViewById(R.id.bg_iv);
      if (bgIv == null) {
        break missingId;
      }

      missingName = "createTimeTv";
      TextView createTimeTv = rootView.findViewById(R.id.create_time_tv);
      if (createTimeTv == null) {
        break missingId;
      }

      missingName = "defaultTagTv";
      TextView defaultTagTv = rootView.findViewById(R.id.default_tag_tv);
      if (defaultTagTv == null) {
        break missingId;
      }

      missingName = "hideIconIv";
      ImageView hideIconIv = rootView.findViewById(R.id.hide_icon_iv);
      if (hideIconIv == null) {
        break missingId;
      }

      missingName = "iconLevelIv";
      NetImageView iconLevelIv = rootView.findViewById(R.id.icon_level_iv);
      if (iconLevelIv == null) {
        break missingId;
      }

      missingName = "leftAvatarBg";
      ImageView leftAvatarBg = rootView.findViewById(R.id.left_avatar_bg);
      if (leftAvatarBg == null) {
        break missingId;
      }

      missingName = "leftAvatarIv";
      RoundedImageView leftAvatarIv = rootView.findViewById(R.id.left_avatar_iv);
      if (leftAvatarIv == null) {
        break missingId;
      }

      missingName = "leftName";
      TextView leftName = rootView.findViewById(R.id.left_name);
      if (leftName == null) {
        break missingId;
      }

      missingName = "leftSvgaIcon";
      SVGAImageView leftSvgaIcon = rootView.findViewById(R.id.left_svga_icon);
      if (leftSvgaIcon == null) {
        break missingId;
      }

      missingName = "levelBgIv";
      NetImageView levelBgIv = rootView.findViewById(R.id.level_bg_iv);
      if (levelBgIv == null) {
        break missingId;
      }

      missingName = "levelTv";
      TextView levelTv = rootView.findViewById(R.id.level_tv);
      if (levelTv == null) {
        break missingId;
      }

      missingName = "rightAvatarBg";
      ImageView rightAvatarBg = rootView.findViewById(R.id.right_avatar_bg);
      if (rightAvatarBg == null) {
        break missingId;
      }

      missingName = "rightAvatarIv";
      RoundedImageView rightAvatarIv = rootView.findViewById(R.id.right_avatar_iv);
      if (rightAvatarIv == null) {
        break missingId;
      }

      missingName = "rightName";
      TextView rightName = rootView.findViewById(R.id.right_name);
      if (rightName == null) {
        break missingId;
      }

      missingName = "rightSvgaIcon";
      SVGAImageView rightSvgaIcon = rootView.findViewById(R.id.right_svga_icon);
      if (rightSvgaIcon == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null. The cast requires the item's
      // root element to be a LinearLayout.
      return new LeftRightUserItemBinding((LinearLayout) rootView, bgIv, createTimeTv, defaultTagTv,
          hideIconIv, iconLevelIv, leftAvatarBg, leftAvatarIv, leftName, leftSvgaIcon, levelBgIv,
          levelTv, rightAvatarBg, rightAvatarIv, rightName, rightSvgaIcon);
    }
    // missingName always holds the name set just before the failed lookup, because each break sits
    // directly after its own assignment and lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
