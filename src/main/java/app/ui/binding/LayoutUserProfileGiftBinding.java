/*
 * Turns an inflated profile layout into typed references to its child views. Both inflate
 * overloads inflate layout_user_profile_gift without letting the inflater attach it, optionally
 * add the root to the parent, and hand the root to bind. bind looks up thirty-six ids in a fixed
 * order inside a labelled block, writing each view's field-style name into missingId before its
 * lookup. The first null breaks out of the block and reaches a NullPointerException carrying that
 * name. Only when every lookup succeeds is the root cast to ConstraintLayout and passed, with all
 * children, to the constructor, which fills the public final fields; nothing is shared between
 * instances.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.mgg.planet.R;
import cn.lannenia.common.view.AvatarView;
import cn.lannenia.peanut.view.GradientTextView;

import com.google.android.flexbox.FlexboxLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * View references for layout_user_profile_gift. Nine of the thirty-six looked-up children are
 * required to exist but are not kept as fields: barrier, bgView, contractGiftArrow,
 * contractLeftTitleView, giftArrow, giftProfileParentCl, leftTitleView, rootCl and wishBgImgIv.
 */
public final class LayoutUserProfileGiftBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, only cast. getRoot returns it, so callers adding the
   * root elsewhere should use this reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout atFl;

  @NonNull
  public final AvatarView avatarIv;

  @NonNull
  public final LinearLayout bottomCs;

  @NonNull
  public final FrameLayout chatFl;

  @NonNull
  public final TextView chatTv;

  /**
   * Typed as plain View, so its lookup cannot fail a cast; whatever view class carries click_view
   * is accepted.
   */
  @NonNull
  public final View clickView;

  @NonNull
  public final TextView contractEmptyTv;

  @NonNull
  public final ConstraintLayout contractGroupView;

  @NonNull
  public final RecyclerView contractList;

  @NonNull
  public final FrameLayout followFl;

  @NonNull
  public final TextView followTv;

  @NonNull
  public final TextView giftCountTv;

  @NonNull
  public final TextView giftEmptyTv;

  @NonNull
  public final ConstraintLayout giftGroupView;

  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final ImageView giftProfileSkinBorderImg;

  @NonNull
  public final ImageView giftProfileSkinIconImg;

  /**
   * A GradientTextView, not a plain TextView, so code can use that class's own methods on it
   * without a cast.
   */
  @NonNull
  public final GradientTextView idTv;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final LinearLayoutCompat managerToolsView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final FrameLayout sendGift;

  @NonNull
  public final TextView sexAgeTv;

  @NonNull
  public final TextView signTv;

  @NonNull
  public final FlexboxLayout tagsView;

  /**
   * This is the androidx.viewpager ViewPager, not ViewPager2, which does not extend it; a
   * ViewPager2 under this id would fail in bind.
   */
  @NonNull
  public final ViewPager userSetWishListVp;

  @NonNull
  public final ConstraintLayout wishListCl;

  /**
   * The argument order must match the call in bind exactly. Many neighbouring parameters share a
   * type, such as the TextViews and ImageViews, so swapping two would still compile and would bind
   * the wrong view.
   */
  public LayoutUserProfileGiftBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout atFl,
      @NonNull AvatarView avatarIv, @NonNull Barrier barrier, @NonNull View bgView,
      @NonNull LinearLayout bottomCs, @NonNull FrameLayout chatFl, @NonNull TextView chatTv,
      @NonNull View clickView, @NonNull TextView contractEmptyTv,
      @NonNull ImageView contractGiftArrow, @NonNull ConstraintLayout contractGroupView,
      @NonNull ImageView contractLeftTitleView, @NonNull RecyclerView contractList,
      @NonNull FrameLayout followFl, @NonNull TextView followTv, @NonNull ImageView giftArrow,
      @NonNull TextView giftCountTv, @NonNull TextView giftEmptyTv,
      @NonNull ConstraintLayout giftGroupView, @NonNull RecyclerView giftList,
      @NonNull ConstraintLayout giftProfileParentCl, @NonNull ImageView giftProfileSkinBorderImg,
      @NonNull ImageView giftProfileSkinIconImg, @NonNull GradientTextView idTv,
      @NonNull MagicIndicator indicator, @NonNull LinearLayout leftTitleView,
      @NonNull LinearLayoutCompat managerToolsView, @NonNull TextView nameTv,
      @NonNull ConstraintLayout rootCl, @NonNull FrameLayout sendGift, @NonNull TextView sexAgeTv,
      @NonNull TextView signTv, @NonNull FlexboxLayout tagsView,
      @NonNull ViewPager userSetWishListVp, @NonNull ImageView wishBgImgIv,
      @NonNull ConstraintLayout wishListCl) {
    // The constructor checks nothing itself, and @NonNull is not enforced at runtime, so a direct
    // caller passing null gets a null field. The nine unstored parameters are there only so that
    // bind's single call matches this signature.
    this.rootView = rootView;
    this.atFl = atFl;
    this.avatarIv = avatarIv;
    this.bottomCs = bottomCs;
    this.chatFl = chatFl;
    this.chatTv = chatTv;
    this.clickView = clickView;
    this.contractEmptyTv = contractEmptyTv;
    this.contractGroupView = contractGroupView;
    this.contractList = contractList;
    this.followFl = followFl;
    this.followTv = followTv;
    this.giftCountTv = giftCountTv;
    this.giftEmptyTv = giftEmptyTv;
    this.giftGroupView = giftGroupView;
    this.giftList = giftList;
    this.giftProfileSkinBorderImg = giftProfileSkinBorderImg;
    this.giftProfileSkinIconImg = giftProfileSkinIconImg;
    this.idTv = idTv;
    this.indicator = indicator;
    this.managerToolsView = managerToolsView;
    this.nameTv = nameTv;
    this.sendGift = sendGift;
    this.sexAgeTv = sexAgeTv;
    this.signTv = signTv;
    this.tagsView = tagsView;
    this.userSetWishListVp = userSetWishListVp;
    this.wishListCl = wishListCl;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static LayoutUserProfileGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // attachToParent is false here, so the null parent is never dereferenced by addView.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. When parent is non-null it still supplies layout
   * params for the root. Attaching is done by addView, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static LayoutUserProfileGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own top view. With true the inflater would
    // return parent instead, and bind would then search and cast the parent rather than this
    // layout.
    View root = inflater.inflate(R.layout.layout_user_profile_gift, parent, false);
    if (attachToParent) {
      // root is freshly inflated and has no parent yet, so addView does not hit the
      // IllegalStateException it throws for a child that already has one. The root is added after
      // parent's existing children.
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown while
    // root is already attached to parent.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrowed return type, so callers get ConstraintLayout methods without casting.
    return rootView;
  }

  /**
   * Every child below must be somewhere under rootView, and rootView must be a ConstraintLayout. A
   * missing view ends the search at that point, so later views are not looked up at all.
   */
  @NonNull
  public static LayoutUserProfileGiftBinding bind(@NonNull View rootView) {
    // id holds the resource id of the current lookup, while missingId holds the matching
    // field-style name. Both are set before each findViewById, so whichever step breaks leaves the
    // name of its own view.
    int id;
    String missingId;
    // The return inside this block is the only normal exit. Any break skips the constructor call
    // and falls through to the throw after the block.
    missingId: {
      id = R.id.at_fl;
      missingId = "atFl";
      // findViewById is generic, so this assignment casts implicitly. If at_fl were declared as,
      // say, a LinearLayout, ClassCastException is thrown on this line, before the null check.
      // Every typed lookup below behaves the same way.
      FrameLayout atFl = rootView.findViewById(id);
      if (atFl == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      missingId = "avatarIv";
      AvatarView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      // barrier and bgView are only checked for presence. Removing either from the layout makes
      // bind throw, even though no field refers to them.
      id = R.id.barrier;
      missingId = "barrier";
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bg_view;
      missingId = "bgView";
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_cs;
      missingId = "bottomCs";
      LinearLayout bottomCs = rootView.findViewById(id);
      if (bottomCs == null) {
        break missingId;
      }

      id = R.id.chat_fl;
      missingId = "chatFl";
      FrameLayout chatFl = rootView.findViewById(id);
      if (chatFl == null) {
        break missingId;
      }

      id = R.id.chat_tv;
      missingId = "chatTv";
      TextView chatTv = rootView.findViewById(id);
      if (chatTv == null) {
        break missingId;
      }

      id = R.id.click_view;
      missingId = "clickView";
      // Unlike the other lookups, this one can only fail by being absent, since any view is a
      // View.
      View clickView = rootView.findViewById(id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.contract_empty_tv;
      missingId = "contractEmptyTv";
      TextView contractEmptyTv = rootView.findViewById(id);
      if (contractEmptyTv == null) {
        break missingId;
      }

      id = R.id.contract_gift_arrow;
      missingId = "contractGiftArrow";
      ImageView contractGiftArrow = rootView.findViewById(id);
      if (contractGiftArrow == null) {
        break missingId;
      }

      id = R.id.contract_group_view;
      missingId = "contractGroupView";
      ConstraintLayout contractGroupView = rootView.findViewById(id);
      if (contractGroupView == null) {
        break missingId;
      }

      id = R.id.contract_left_title_view;
      missingId = "contractLeftTitleView";
      // contractLeftTitleView is an ImageView while leftTitleView further down is a LinearLayout;
      // the similar names do not mean matching types.
      ImageView contractLeftTitleView = rootView.findViewById(id);
      if (contractLeftTitleView == null) {
        break missingId;
      }

      id = R.id.contract_list;
      missingId = "contractList";
      RecyclerView contractList = rootView.findViewById(id);
      if (contractList == null) {
        break missingId;
      }

      id = R.id.follow_fl;
      missingId = "followFl";
      FrameLayout followFl = rootView.findViewById(id);
      if (followFl == null) {
        break missingId;
      }

      id = R.id.follow_tv;
      missingId = "followTv";
      TextView followTv = rootView.findViewById(id);
      if (followTv == null) {
        break missingId;
      }

      id = R.id.gift_arrow;
      missingId = "giftArrow";
      ImageView giftArrow = rootView.findViewById(id);
      if (giftArrow == null) {
        break missingId;
      }

      id = R.id.gift_count_tv;
      missingId = "giftCountTv";
      TextView giftCountTv = rootView.findViewById(id);
      if (giftCountTv == null) {
        break missingId;
      }

      id = R.id.gift_empty_tv;
      missingId = "giftEmptyTv";
      TextView giftEmptyTv = rootView.findViewById(id);
      if (giftEmptyTv == null) {
        break missingId;
      }

      id = R.id.gift_group_view;
      missingId = "giftGroupView";
      ConstraintLayout giftGroupView = rootView.findViewById(id);
      if (giftGroupView == null) {
        break missingId;
      }

      id = R.id.gift_list;
      missingId = "giftList";
      RecyclerView giftList = rootView.findViewById(id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.gift_profile_parent_cl;
      missingId = "giftProfileParentCl";
      // findViewById searches rootView's subtree and returns the first match it reaches. If two
      // views share an id, only one of them is ever bound.
      ConstraintLayout giftProfileParentCl = rootView.findViewById(id);
      if (giftProfileParentCl == null) {
        break missingId;
      }

      id = R.id.gift_profile_skin_border_img;
      missingId = "giftProfileSkinBorderImg";
      ImageView giftProfileSkinBorderImg = rootView.findViewById(id);
      if (giftProfileSkinBorderImg == null) {
        break missingId;
      }

      id = R.id.gift_profile_skin_icon_img;
      missingId = "giftProfileSkinIconImg";
      ImageView giftProfileSkinIconImg = rootView.findViewById(id);
      if (giftProfileSkinIconImg == null) {
        break missingId;
      }

      // idTv and avatarIv are custom view classes. If the layout declares another type for these
      // ids, the assignment fails with ClassCastException instead of the missing-view exception.
      id = R.id.id_tv;
      missingId = "idTv";
      GradientTextView idTv = rootView.findViewById(id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.indicator;
      missingId = "indicator";
      MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.left_title_view;
      missingId = "leftTitleView";
      LinearLayout leftTitleView = rootView.findViewById(id);
      if (leftTitleView == null) {
        break missingId;
      }

      id = R.id.manager_tools_view;
      missingId = "managerToolsView";
      // LinearLayoutCompat extends ViewGroup, not LinearLayout, so a plain LinearLayout under
      // manager_tools_view fails this cast, and a LinearLayoutCompat would also fail a
      // LinearLayout cast.
      LinearLayoutCompat managerToolsView = rootView.findViewById(id);
      if (managerToolsView == null) {
        break missingId;
      }

      id = R.id.name_tv;
      missingId = "nameTv";
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // findViewById also checks rootView itself, so if the top-level view carries root_cl, rootCl
      // is that same view.
      id = R.id.root_cl;
      missingId = "rootCl";
      ConstraintLayout rootCl = rootView.findViewById(id);
      if (rootCl == null) {
        break missingId;
      }

      id = R.id.send_gift;
      missingId = "sendGift";
      FrameLayout sendGift = rootView.findViewById(id);
      if (sendGift == null) {
        break missingId;
      }

      id = R.id.sex_age_tv;
      missingId = "sexAgeTv";
      TextView sexAgeTv = rootView.findViewById(id);
      if (sexAgeTv == null) {
        break missingId;
      }

      id = R.id.sign_tv;
      missingId = "signTv";
      TextView signTv = rootView.findViewById(id);
      if (signTv == null) {
        break missingId;
      }

      id = R.id.tags_view;
      missingId = "tagsView";
      // FlexboxLayout comes from the flexbox library. Any other container under tags_view, even
      // one that wraps its children similarly, throws ClassCastException here.
      FlexboxLayout tagsView = rootView.findViewById(id);
      if (tagsView == null) {
        break missingId;
      }

      id = R.id.user_set_wish_list_vp;
      missingId = "userSetWishListVp";
      ViewPager userSetWishListVp = rootView.findViewById(id);
      if (userSetWishListVp == null) {
        break missingId;
      }

      id = R.id.wish_bg_img_iv;
      missingId = "wishBgImgIv";
      ImageView wishBgImgIv = rootView.findViewById(id);
      if (wishBgImgIv == null) {
        break missingId;
      }

      id = R.id.wish_list_cl;
      missingId = "wishListCl";
      // Last of the thirty-six lookups. If only wish_list_cl is absent, all thirty-five earlier
      // lookups still run, and the exception message ends in "wishListCl".
      ConstraintLayout wishListCl = rootView.findViewById(id);
      if (wishListCl == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups returned non-null.
      return new LayoutUserProfileGiftBinding((ConstraintLayout) rootView, atFl, avatarIv, barrier,
          bgView, bottomCs, chatFl, chatTv, clickView, contractEmptyTv, contractGiftArrow,
          contractGroupView, contractLeftTitleView, contractList, followFl, followTv, giftArrow,
          giftCountTv, giftEmptyTv, giftGroupView, giftList, giftProfileParentCl,
          giftProfileSkinBorderImg, giftProfileSkinIconImg, idTv, indicator, leftTitleView,
          managerToolsView, nameTv, rootCl, sendGift, sexAgeTv, signTv, tagsView, userSetWishListVp,
          wishBgImgIv, wishListCl);
    }
    // missingId holds the name of the first absent view in lookup order. The numeric id is not
    // part of the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
