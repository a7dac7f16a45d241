/*
 * Maps the layout_activity_red_packet_detail layout to typed views. inflate creates the tree,
 * attaches it to a parent only when asked, and calls bind. bind checks thirteen IDs in a fixed
 * order and throws a NullPointerException naming the first absent one, so all thirteen must be
 * present for a holder to exist. The avatar must be a RoundedImageView and the diamond count a
 * TypeFontTextView, so those IDs must carry those classes as well.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.view.TypeFontTextView;

public final class RedPacketDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarIv;

  @NonNull
  public final ImageView bgRedPacketIv;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView redPacketHint;

  @NonNull
  public final TextView redPacketLootAll;

  @NonNull
  public final TextView redPacketName;

  @NonNull
  public final TypeFontTextView tvDiamondCount;

  /**
   * Typed as a plain View, so any view class carrying view_status_bar passes its lookup.
   */
  @NonNull
  public final View viewStatusBar;

  public RedPacketDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatarIv, @NonNull ImageView bgRedPacketIv,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout diamondCountCl,
      @NonNull FrameLayout frameLayout, @NonNull TextView redPacketHint,
      @NonNull TextView redPacketLootAll, @NonNull TextView redPacketName,
      @NonNull ConstraintLayout titleBar, @NonNull TypeFontTextView tvDiamondCount,
      @NonNull TextView tvTitle, @NonNull View view, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.bgRedPacketIv = bgRedPacketIv;
    this.btnBack = btnBack;
    this.redPacketHint = redPacketHint;
    this.redPacketLootAll = redPacketLootAll;
    this.redPacketName = redPacketName;
    this.tvDiamondCount = tvDiamondCount;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case. Any attaching happens on the next lines, so the same
    // root reaches bind whether or not it was attached.
    View root = inflater.inflate(R.layout.layout_activity_red_packet_detail, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a failed one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "avatarIv";
      // A view with avatar_iv that is not a RoundedImageView throws ClassCastException on this
      // assignment instead of reaching the break.
      RoundedImageView avatarIv = rootView.findViewById(R.id.avatar_iv);
      if (avatarIv == null) {
        break missingId;
      }

      missingId = "bgRedPacketIv";
      ImageView bgRedPacketIv = rootView.findViewById(R.id.bg_red_packet_iv);
      if (bgRedPacketIv == null) {
        break missingId;
      }

      missingId = "btnBack";
      ImageView btnBack = rootView.findViewById(R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      missingId = "diamondCountCl";
      // Layout containers are looked up like any other view, and their absence stops binding the
      // same way.
      ConstraintLayout diamondCountCl = rootView.findViewById(R.id.diamond_count_cl);
      if (diamondCountCl == null) {
        break missingId;
      }

      missingId = "frameLayout";
      FrameLayout frameLayout = rootView.findViewById(R.id.frame_layout);
      if (frameLayout == null) {
        break missingId;
      }

      missingId = "redPacketHint";
      TextView redPacketHint = rootView.findViewById(R.id.red_packet_hint);
      if (redPacketHint == null) {
        break missingId;
      }

      missingId = "redPacketLootAll";
      TextView redPacketLootAll = rootView.findViewById(R.id.red_packet_loot_all);
      if (redPacketLootAll == null) {
        break missingId;
      }

      missingId = "redPacketName";
      TextView redPacketName = rootView.findViewById(R.id.red_packet_name);
      if (redPacketName == null) {
        break missingId;
      }

      missingId = "titleBar";
      ConstraintLayout titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      missingId = "tvDiamondCount";
      TypeFontTextView tvDiamondCount = rootView.findViewById(R.id.tv_diamond_count);
      if (tvDiamondCount == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "view";
      // The ID named view is fetched as a plain View, so this step only checks that it is present.
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      missingId = "viewStatusBar";
      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      // The arguments match the constructor's parameters, which follow the lookup order. The root
      // must be a ConstraintLayout for the cast to pass.
      return new RedPacketDetailBinding((ConstraintLayout) rootView, avatarIv, bgRedPacketIv,
          btnBack, diamondCountCl, frameLayout, redPacketHint, redPacketLootAll, redPacketName,
          titleBar, tvDiamondCount, tvTitle, view, viewStatusBar);
    }
    // Example: if only title_bar is absent, the first eight lookups pass, the ninth breaks, and
    // the message reads "Missing required view with ID: titleBar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
