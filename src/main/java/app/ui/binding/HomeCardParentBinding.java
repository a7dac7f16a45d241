/*
 * Wraps an already inflated card view whose root is an ETADLayout and exposes the root plus twelve
 * child views, including avatar, text, image, layout and RecyclerView children, as final fields.
 * Only bind is offered, with no inflate overload, so callers inflate the layout themselves and
 * pass its root. bind resolves sixteen children and throws on the first one missing, so a card
 * layout change must keep every one of those IDs or binding fails for all cards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.analytics.view.ETADLayout;
import cn.lannenia.common.image.RoundedImageView;

import com.airbnb.lottie.LottieAnimationView;

public final class HomeCardParentBinding implements ViewBinding {
  @NonNull
  public final ETADLayout rootView;

  @NonNull
  public final RoundedImageView commAvatarImg;

  @NonNull
  public final TextView commDescContentTxt;

  @NonNull
  public final TextView commNikeNameTxt;

  @NonNull
  public final TextView commOnlineStateTxt;

  @NonNull
  public final ConstraintLayout commUserCoverCl;

  @NonNull
  public final TextView commUserInfoTxt;

  @NonNull
  public final TextView commVoiceTimeTxt;

  @NonNull
  public final TextView homeCardOperate;

  @NonNull
  public final ImageView ivStrategyType;

  @NonNull
  public final LinearLayout makeFriendContentLl;

  @NonNull
  public final ImageView makeFriendMarkIv;

  @NonNull
  public final RecyclerView rvTagsList;

  /**
   * Receives all sixteen resolved children plus the root; only twelve of them are kept in fields
   * alongside rootView.
   */
  public HomeCardParentBinding(@NonNull ETADLayout rootView,
      @NonNull RoundedImageView commAvatarImg, @NonNull ImageView commCardPlayImg,
      @NonNull TextView commDescContentTxt, @NonNull TextView commNikeNameTxt,
      @NonNull TextView commOnlineStateTxt, @NonNull LottieAnimationView commPlayProgressImg,
      @NonNull ConstraintLayout commUserCoverCl, @NonNull TextView commUserInfoTxt,
      @NonNull ConstraintLayout commVoiceCl, @NonNull TextView commVoiceTimeTxt,
      @NonNull TextView homeCardOperate, @NonNull ETADLayout homeCardParentEl,
      @NonNull ImageView ivStrategyType, @NonNull LinearLayout makeFriendContentLl,
      @NonNull ImageView makeFriendMarkIv, @NonNull RecyclerView rvTagsList) {
    this.rootView = rootView;
    this.commAvatarImg = commAvatarImg;
    this.commDescContentTxt = commDescContentTxt;
    this.commNikeNameTxt = commNikeNameTxt;
    this.commOnlineStateTxt = commOnlineStateTxt;
    this.commUserCoverCl = commUserCoverCl;
    this.commUserInfoTxt = commUserInfoTxt;
    this.commVoiceTimeTxt = commVoiceTimeTxt;
    this.homeCardOperate = homeCardOperate;
    this.ivStrategyType = ivStrategyType;
    this.makeFriendContentLl = makeFriendContentLl;
    this.makeFriendMarkIv = makeFriendMarkIv;
    this.rvTagsList = rvTagsList;
  }

  @Override
  @NonNull
  public ETADLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already be the card's inflated root; there is no inflate path here, so creating
   * and attaching the view is the caller's job.
   */
  @NonNull
  public static HomeCardParentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its name.
    String missingId;
    // Lookups run in alphabetical order of the reported name, and that order decides which name
    // appears when several views are missing.
    missingId: {
      missingId = "commAvatarImg";
      RoundedImageView commAvatarImg = rootView.findViewById(R.id.comm_avatar_img);
      if (commAvatarImg == null) {
        break missingId;
      }

      // commCardPlayImg, commPlayProgressImg, commVoiceCl and homeCardParentEl are required here
      // and passed to the constructor, but no field exposes them, so code needing them must look
      // them up again.
      missingId = "commCardPlayImg";
      ImageView commCardPlayImg = rootView.findViewById(R.id.comm_card_play_img);
      if (commCardPlayImg == null) {
        break missingId;
      }

      missingId = "commDescContentTxt";
      TextView commDescContentTxt = rootView.findViewById(R.id.comm_desc_content_txt);
      if (commDescContentTxt == null) {
        break missingId;
      }

      missingId = "commNikeNameTxt";
      TextView commNikeNameTxt = rootView.findViewById(R.id.comm_nike_name_txt);
      if (commNikeNameTxt == null) {
        break missingId;
      }

      missingId = "commOnlineStateTxt";
      TextView commOnlineStateTxt = rootView.findViewById(R.id.comm_online_state_txt);
      if (commOnlineStateTxt == null) {
        break missingId;
      }

      missingId = "commPlayProgressImg";
      // The found view must be a LottieAnimationView; findViewById returns it under that type, so
      // a different widget with this ID leads to ClassCastException at this assignment.
      LottieAnimationView commPlayProgressImg = rootView.findViewById(R.id.comm_play_progress_img);
      if (commPlayProgressImg == null) {
        break missingId;
      }

      missingId = "commUserCoverCl";
      ConstraintLayout commUserCoverCl = rootView.findViewById(R.id.comm_user_cover_cl);
      if (commUserCoverCl == null) {
        break missingId;
      }

      missingId = "commUserInfoTxt";
      TextView commUserInfoTxt = rootView.findViewById(R.id.comm_user_info_txt);
      if (commUserInfoTxt == null) {
        break missingId;
      }

      missingId = "commVoiceCl";
      ConstraintLayout commVoiceCl = rootView.findViewById(R.id.comm_voice_cl);
      if (commVoiceCl == null) {
        break missingId;
      }

      missingId = "commVoiceTimeTxt";
      TextView commVoiceTimeTxt = rootView.findViewById(R.id.comm_voice_time_txt);
      if (commVoiceTimeTxt == null) {
        break missingId;
      }

      missingId = "homeCardOperate";
      TextView homeCardOperate = rootView.findViewById(R.id.home_card_operate);
      if (homeCardOperate == null) {
        break missingId;
      }

      missingId = "homeCardParentEl";
      // findViewById also checks the root itself, so this can resolve to the same ETADLayout as
      // rootView if the root carries home_card_parent_el; otherwise it is a separate descendant.
      ETADLayout homeCardParentEl = rootView.findViewById(R.id.home_card_parent_el);
      if (homeCardParentEl == null) {
        break missingId;
      }

      missingId = "ivStrategyType";
      ImageView ivStrategyType = rootView.findViewById(R.id.iv_strategy_type);
      if (ivStrategyType == null) {
        break missingId;
      }

      missingId = "makeFriendContentLl";
      // These two resource IDs are written in camelCase, unlike the snake_case IDs around them, so
      // the reported name equals the ID exactly as declared.
      LinearLayout makeFriendContentLl = rootView.findViewById(R.id.makeFriendContentLl);
      if (makeFriendContentLl == null) {
        break missingId;
      }

      missingId = "makeFriendMarkIv";
      ImageView makeFriendMarkIv = rootView.findViewById(R.id.makeFriendMarkIv);
      if (makeFriendMarkIv == null) {
        break missingId;
      }

      missingId = "rvTagsList";
      RecyclerView rvTagsList = rootView.findViewById(R.id.rv_tags_list);
      if (rvTagsList == null) {
        break missingId;
      }

      // The cast fixes the root type: a card whose outermost view is not an ETADLayout throws
      // ClassCastException even after all sixteen lookups succeed.
      return new HomeCardParentBinding((ETADLayout) rootView, commAvatarImg, commCardPlayImg,
          commDescContentTxt, commNikeNameTxt, commOnlineStateTxt, commPlayProgressImg,
          commUserCoverCl, commUserInfoTxt, commVoiceCl, commVoiceTimeTxt, homeCardOperate,
          homeCardParentEl, ivStrategyType, makeFriendContentLl, makeFriendMarkIv, rvTagsList);
    }
    // For instance, if comm_voice_cl and rv_tags_list are both absent, the message ends in
    // commVoiceCl because the block is left before rv_tags_list is tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
