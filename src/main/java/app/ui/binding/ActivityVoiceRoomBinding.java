/*
 * Binds the activity_voice_room layout to typed, non-null view fields. inflate creates the tree
 * under an optional parent and passes it to bind. bind looks up every required child in a fixed
 * order, stops at the first one that is absent and throws a NullPointerException naming it;
 * otherwise it builds the binding through the constructor. The constructor receives each looked-up
 * view but keeps only part of them in fields, so some views must exist without being reachable
 * from the binding. getRoot returns the root ConstraintLayout the lookups ran on.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.mgg.planet.R;
import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.view.TypeFontTextView;

import com.opensource.svgaplayer.SVGAImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityVoiceRoomBinding implements ViewBinding {
  /**
   * The view bind ran its lookups on, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by id banner and typed as the lannenia Banner class.
   */
  @NonNull
  public final Banner banner;

  /**
   * From id banner_close_iv.
   */
  @NonNull
  public final ImageView bannerCloseIv;

  /**
   * From id blind_hold_hand_wall_fl, typed FrameLayout.
   */
  @NonNull
  public final FrameLayout blindHoldHandWallFl;

  /**
   * From id cl_bottom, typed LinearLayoutCompat, so ConstraintLayout APIs do not apply to it.
   */
  @NonNull
  public final LinearLayoutCompat clBottom;

  /**
   * From id cl_online_user, also a LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat clOnlineUser;

  /**
   * From id cl_top, a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clTop;

  /**
   * From id cs_root; this is a view separate from rootView unless the root itself carries that id,
   * because findViewById checks the view it is called on first.
   */
  @NonNull
  public final ConstraintLayout csRoot;

  /**
   * From id fast_message_cl.
   */
  @NonNull
  public final ConstraintLayout fastMessageCl;

  /**
   * From id fast_message_closed_tv.
   */
  @NonNull
  public final TextView fastMessageClosedTv;

  /**
   * From id fast_message_expansion_tv.
   */
  @NonNull
  public final TextView fastMessageExpansionTv;

  /**
   * From id fast_message_rv; one of the three RecyclerView fields, alongside rvMessage and
   * voiceRoomMessageWorldRv.
   */
  @NonNull
  public final RecyclerView fastMessageRv;

  /**
   * From id fl_top_view.
   */
  @NonNull
  public final FrameLayout flTopView;

  /**
   * From id giftGivingRecordTxt, which is written in camel case in the resources, unlike most ids
   * here.
   */
  @NonNull
  public final TextView giftGivingRecordTxt;

  /**
   * From id icon_emoji_iv.
   */
  @NonNull
  public final ImageView iconEmojiIv;

  /**
   * From id iv_bottom_gift.
   */
  @NonNull
  public final ImageView ivBottomGift;

  /**
   * From id iv_bottom_mic.
   */
  @NonNull
  public final ImageView ivBottomMic;

  /**
   * From id iv_bottom_set.
   */
  @NonNull
  public final ImageView ivBottomSet;

  /**
   * From id iv_more.
   */
  @NonNull
  public final ImageView ivMore;

  /**
   * From id iv_room_bg, typed NetImageView.
   */
  @NonNull
  public final NetImageView ivRoomBg;

  /**
   * From id loading_view, typed LoadingView.
   */
  @NonNull
  public final LoadingView loadingView;

  /**
   * From id lock_status_tv.
   */
  @NonNull
  public final TextView lockStatusTv;

  /**
   * From id major_img; one of the four SVGAImageView fields kept, with roomFullSvga and the two
   * red packet rain views.
   */
  @NonNull
  public final SVGAImageView majorImg;

  /**
   * From id message_area_ll.
   */
  @NonNull
  public final LinearLayout messageAreaLl;

  /**
   * From id message_count_tv.
   */
  @NonNull
  public final TextView messageCountTv;

  /**
   * From id message_hint, a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout messageHint;

  /**
   * From id message_unread_hint_tv.
   */
  @NonNull
  public final TextView messageUnreadHintTv;

  /**
   * From id online_user_1, with an underscore before the digit, whereas the avatar ids
   * iv_online_user1 to iv_online_user3 have none.
   */
  @NonNull
  public final ConstraintLayout onlineUser1;

  /**
   * From id online_user_2.
   */
  @NonNull
  public final ConstraintLayout onlineUser2;

  /**
   * From id online_user_3.
   */
  @NonNull
  public final ConstraintLayout onlineUser3;

  /**
   * From id red_packet_cl.
   */
  @NonNull
  public final ConstraintLayout redPacketCl;

  /**
   * From id red_packet_number_tv.
   */
  @NonNull
  public final TextView redPacketNumberTv;

  /**
   * From id red_packet_rain_bg.
   */
  @NonNull
  public final ImageView redPacketRainBg;

  /**
   * From id red_packet_rain_black_bg.
   */
  @NonNull
  public final ImageView redPacketRainBlackBg;

  /**
   * From id red_packet_rain_count_down_svga.
   */
  @NonNull
  public final SVGAImageView redPacketRainCountDownSvga;

  /**
   * From id red_packet_rain_svga.
   */
  @NonNull
  public final SVGAImageView redPacketRainSvga;

  /**
   * From id red_packet_time_tv.
   */
  @NonNull
  public final TextView redPacketTimeTv;

  /**
   * From id room_full_svga.
   */
  @NonNull
  public final SVGAImageView roomFullSvga;

  /**
   * From id room_welcome_noble_fl.
   */
  @NonNull
  public final FrameLayout roomWelcomeNobleFl;

  /**
   * From id rv_message.
   */
  @NonNull
  public final RecyclerView rvMessage;

  /**
   * From id seat_apply, a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout seatApply;

  /**
   * From id seat_area_fl.
   */
  @NonNull
  public final FrameLayout seatAreaFl;

  /**
   * From id topic_view_stub. The field holds the stub object itself, and ViewStub.inflate()
   * returns the inflated view rather than updating this field.
   */
  @NonNull
  public final ViewStub topicViewStub;

  /**
   * From id tv_announcements.
   */
  @NonNull
  public final TextView tvAnnouncements;

  /**
   * From id tv_bottom_apply_list.
   */
  @NonNull
  public final TextView tvBottomApplyList;

  /**
   * From id tv_bottom_apply_num and declared as plain View, so TextView methods need a cast.
   */
  @NonNull
  public final View tvBottomApplyNum;

  /**
   * From id tv_bottom_message.
   */
  @NonNull
  public final TextView tvBottomMessage;

  /**
   * From id tv_bottom_seat_apply and declared ImageView. The separate iv_bottom_seat_apply view is
   * required by bind but kept in no field.
   */
  @NonNull
  public final ImageView tvBottomSeatApply;

  /**
   * From id tv_chat_room_collect.
   */
  @NonNull
  public final TextView tvChatRoomCollect;

  /**
   * From id tv_chat_room_id, typed TypeFontTextView.
   */
  @NonNull
  public final TypeFontTextView tvChatRoomId;

  /**
   * From id tv_chat_room_name.
   */
  @NonNull
  public final TextView tvChatRoomName;

  /**
   * From id tv_contributions_list.
   */
  @NonNull
  public final TextView tvContributionsList;

  /**
   * From id tv_online_num.
   */
  @NonNull
  public final TextView tvOnlineNum;

  /**
   * From id tv_scroll.
   */
  @NonNull
  public final TextView tvScroll;

  /**
   * From id view_flipper, typed ViewFlipper.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * From id view_status_bar and declared as plain View.
   */
  @NonNull
  public final View viewStatusBar;

  /**
   * From id view_stub_bgmusic; like topicViewStub, it keeps the stub object itself.
   */
  @NonNull
  public final ViewStub viewStubBgmusic;

  /**
   * From id view_stub_living_end, also a ViewStub.
   */
  @NonNull
  public final ViewStub viewStubLivingEnd;

  /**
   * From id vip_avatar, typed RoundedImageView.
   */
  @NonNull
  public final RoundedImageView vipAvatar;

  /**
   * From id vip_view_fl.
   */
  @NonNull
  public final FrameLayout vipViewFl;

  /**
   * From id voice_room_i_up_iv.
   */
  @NonNull
  public final ImageView voiceRoomIUpIv;

  /**
   * From id voice_room_message_indicator, typed MagicIndicator.
   */
  @NonNull
  public final MagicIndicator voiceRoomMessageIndicator;

  /**
   * From id voice_room_message_view_pager, typed ViewPager.
   */
  @NonNull
  public final ViewPager voiceRoomMessageViewPager;

  /**
   * From id voice_room_message_world_rv.
   */
  @NonNull
  public final RecyclerView voiceRoomMessageWorldRv;

  /**
   * From id voice_room_red_packet_iv.
   */
  @NonNull
  public final ImageView voiceRoomRedPacketIv;

  /**
   * From id voice_room_world_head_fl.
   */
  @NonNull
  public final FrameLayout voiceRoomWorldHeadFl;

  /**
   * Takes rootView first, then one argument per view in the same order bind looks them up, and
   * stores only those that have a matching field. barrier, bgIconRedPacketIv, clPeopleEnter,
   * clPeopleEnterRoot, diamondCountUser1, fiveRoomSpace, the three iconCrown views, iconMessageIv,
   * bottomSeatApplyIv, imageEndIv, imageStartIv, the three ivOnlineUser views, ivWealth,
   * lockRecordLl, roomBgView, contentTv, tvOnlineUser2, tvOnlineUser3, vipAvatarBg and
   * voiceRoomMessageLl are received but not kept.
   */
  public ActivityVoiceRoomBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ImageView bannerCloseIv, @NonNull Barrier barrier, @NonNull ImageView bgIconRedPacketIv,
      @NonNull FrameLayout blindHoldHandWallFl, @NonNull LinearLayoutCompat clBottom,
      @NonNull LinearLayoutCompat clOnlineUser, @NonNull ConstraintLayout clPeopleEnter,
      @NonNull ConstraintLayout clPeopleEnterRoot, @NonNull ConstraintLayout clTop,
      @NonNull ConstraintLayout csRoot, @NonNull AppCompatTextView diamondCountUser1,
      @NonNull ConstraintLayout fastMessageCl, @NonNull TextView fastMessageClosedTv,
      @NonNull TextView fastMessageExpansionTv, @NonNull RecyclerView fastMessageRv,
      @NonNull Space fiveRoomSpace, @NonNull FrameLayout flTopView,
      @NonNull TextView giftGivingRecordTxt, @NonNull ImageView iconCrown1,
      @NonNull ImageView iconCrown2, @NonNull ImageView iconCrown3, @NonNull ImageView iconEmojiIv,
      @NonNull ImageView iconMessageIv, @NonNull ImageView ivBottomGift,
      @NonNull ImageView ivBottomMic, @NonNull ImageView bottomSeatApplyIv,
      @NonNull ImageView ivBottomSet, @NonNull ImageView imageEndIv,
      @NonNull ImageView imageStartIv, @NonNull ImageView ivMore,
      @NonNull RoundedImageView ivOnlineUser1, @NonNull RoundedImageView ivOnlineUser2,
      @NonNull RoundedImageView ivOnlineUser3, @NonNull NetImageView ivRoomBg,
      @NonNull ImageView ivWealth, @NonNull LoadingView loadingView,
      @NonNull LinearLayout lockRecordLl, @NonNull TextView lockStatusTv,
      @NonNull SVGAImageView majorImg, @NonNull LinearLayout messageAreaLl,
      @NonNull TextView messageCountTv, @NonNull ConstraintLayout messageHint,
      @NonNull TextView messageUnreadHintTv, @NonNull ConstraintLayout onlineUser1,
      @NonNull ConstraintLayout onlineUser2, @NonNull ConstraintLayout onlineUser3,
      @NonNull ConstraintLayout redPacketCl, @NonNull TextView redPacketNumberTv,
      @NonNull ImageView redPacketRainBg, @NonNull ImageView redPacketRainBlackBg,
      @NonNull SVGAImageView redPacketRainCountDownSvga, @NonNull SVGAImageView redPacketRainSvga,
      @NonNull TextView redPacketTimeTv, @NonNull View roomBgView,
      @NonNull SVGAImageView roomFullSvga, @NonNull FrameLayout roomWelcomeNobleFl,
      @NonNull RecyclerView rvMessage, @NonNull ConstraintLayout seatApply,
      @NonNull FrameLayout seatAreaFl, @NonNull ViewStub topicViewStub,
      @NonNull TextView tvAnnouncements, @NonNull TextView tvBottomApplyList,
      @NonNull View tvBottomApplyNum, @NonNull TextView tvBottomMessage,
      @NonNull ImageView tvBottomSeatApply, @NonNull TextView tvChatRoomCollect,
      @NonNull TypeFontTextView tvChatRoomId, @NonNull TextView tvChatRoomName,
      @NonNull TextView contentTv, @NonNull TextView tvContributionsList,
      @NonNull TextView tvOnlineNum, @NonNull AppCompatTextView tvOnlineUser2,
      @NonNull AppCompatTextView tvOnlineUser3, @NonNull TextView tvScroll,
      @NonNull ViewFlipper viewFlipper, @NonNull View viewStatusBar,
      @NonNull ViewStub viewStubBgmusic, @NonNull ViewStub viewStubLivingEnd,
      @NonNull RoundedImageView vipAvatar, @NonNull View vipAvatarBg,
      @NonNull FrameLayout vipViewFl, @NonNull ImageView voiceRoomIUpIv,
      @NonNull MagicIndicator voiceRoomMessageIndicator,
      @NonNull ConstraintLayout voiceRoomMessageLl,
      @NonNull ViewPager voiceRoomMessageViewPager,
      @NonNull RecyclerView voiceRoomMessageWorldRv, @NonNull ImageView voiceRoomRedPacketIv,
      @NonNull FrameLayout voiceRoomWorldHeadFl) {
    // Only plain assignments follow, and nothing here checks for null. The @NonNull marks are
    // annotations, not runtime checks, so only bind's own checks back them.
    this.rootView = rootView;
    this.banner = banner;
    this.bannerCloseIv = bannerCloseIv;
    this.blindHoldHandWallFl = blindHoldHandWallFl;
    this.clBottom = clBottom;
    this.clOnlineUser = clOnlineUser;
    this.clTop = clTop;
    this.csRoot = csRoot;
    this.fastMessageCl = fastMessageCl;
    this.fastMessageClosedTv = fastMessageClosedTv;
    this.fastMessageExpansionTv = fastMessageExpansionTv;
    this.fastMessageRv = fastMessageRv;
    this.flTopView = flTopView;
    this.giftGivingRecordTxt = giftGivingRecordTxt;
    this.iconEmojiIv = iconEmojiIv;
    this.ivBottomGift = ivBottomGift;
    this.ivBottomMic = ivBottomMic;
    this.ivBottomSet = ivBottomSet;
    this.ivMore = ivMore;
    this.ivRoomBg = ivRoomBg;
    this.loadingView = loadingView;
    this.lockStatusTv = lockStatusTv;
    this.majorImg = majorImg;
    this.messageAreaLl = messageAreaLl;
    this.messageCountTv = messageCountTv;
    this.messageHint = messageHint;
    this.messageUnreadHintTv = messageUnreadHintTv;
    this.onlineUser1 = onlineUser1;
    this.onlineUser2 = onlineUser2;
    this.onlineUser3 = onlineUser3;
    this.redPacketCl = redPacketCl;
    this.redPacketNumberTv = redPacketNumberTv;
    this.redPacketRainBg = redPacketRainBg;
    this.redPacketRainBlackBg = redPacketRainBlackBg;
    this.redPacketRainCountDownSvga = redPacketRainCountDownSvga;
    this.redPacketRainSvga = redPacketRainSvga;
    this.redPacketTimeTv = redPacketTimeTv;
    this.roomFullSvga = roomFullSvga;
    this.roomWelcomeNobleFl = roomWelcomeNobleFl;
    this.rvMessage = rvMessage;
    this.seatApply = seatApply;
    this.seatAreaFl = seatAreaFl;
    this.topicViewStub = topicViewStub;
    this.tvAnnouncements = tvAnnouncements;
    this.tvBottomApplyList = tvBottomApplyList;
    this.tvBottomApplyNum = tvBottomApplyNum;
    this.tvBottomMessage = tvBottomMessage;
    this.tvBottomSeatApply = tvBottomSeatApply;
    this.tvChatRoomCollect = tvChatRoomCollect;
    this.tvChatRoomId = tvChatRoomId;
    this.tvChatRoomName = tvChatRoomName;
    this.tvContributionsList = tvContributionsList;
    this.tvOnlineNum = tvOnlineNum;
    this.tvScroll = tvScroll;
    this.viewFlipper = viewFlipper;
    this.viewStatusBar = viewStatusBar;
    this.viewStubBgmusic = viewStubBgmusic;
    this.viewStubLivingEnd = viewStubLivingEnd;
    this.vipAvatar = vipAvatar;
    this.vipViewFl = vipViewFl;
    this.voiceRoomIUpIv = voiceRoomIUpIv;
    this.voiceRoomMessageIndicator = voiceRoomMessageIndicator;
    this.voiceRoomMessageViewPager = voiceRoomMessageViewPager;
    this.voiceRoomMessageWorldRv = voiceRoomMessageWorldRv;
    this.voiceRoomRedPacketIv = voiceRoomRedPacketIv;
    this.voiceRoomWorldHeadFl = voiceRoomWorldHeadFl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast and searched, a narrower type than the View
    // that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static ActivityVoiceRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params for the root from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. The explicit
    // addView below does the attaching, and it needs a non-null parent whenever attachToParent is
    // true, otherwise it throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_voice_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws even though the root may already sit
    // in parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout for the final cast; the lookups themselves accept any View
   * root.
   */
  @NonNull
  public static ActivityVoiceRoomBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by name.
    String viewName;
    // A failed check leaves this labelled block with break, which skips the return and lands on
    // the throw with viewName still set.
    missingId: {
      // viewName is assigned before each lookup, so after a break it names exactly the lookup that
      // returned null.
      viewName = "banner";
      // findViewById is generic here, so a view of the wrong class under this id fails the
      // implicit cast with ClassCastException and never reaches the throw below.
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      viewName = "bannerCloseIv";
      ImageView bannerCloseIv = rootView.findViewById(R.id.banner_close_iv);
      if (bannerCloseIv == null) {
        break missingId;
      }

      viewName = "barrier";
      // Looked up and required although no field keeps it, so a layout without this id fails bind
      // here.
      Barrier barrier = rootView.findViewById(R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      viewName = "bgIconRedPacketIv";
      ImageView bgIconRedPacketIv = rootView.findViewById(R.id.bg_icon_red_packet_iv);
      if (bgIconRedPacketIv == null) {
        break missingId;
      }

      viewName = "blindHoldHandWallFl";
      FrameLayout blindHoldHandWallFl = rootView.findViewById(R.id.blind_hold_hand_wall_fl);
      if (blindHoldHandWallFl == null) {
        break missingId;
      }

      viewName = "clBottom";
      LinearLayoutCompat clBottom = rootView.findViewById(R.id.cl_bottom);
      if (clBottom == null) {
        break missingId;
      }

      viewName = "clOnlineUser";
      LinearLayoutCompat clOnlineUser = rootView.findViewById(R.id.cl_online_user);
      if (clOnlineUser == null) {
        break missingId;
      }

      viewName = "clPeopleEnter";
      // clPeopleEnter and clPeopleEnterRoot are both required, and neither is kept in a field.
      ConstraintLayout clPeopleEnter = rootView.findViewById(R.id.cl_people_enter);
      if (clPeopleEnter == null) {
        break missingId;
      }

      viewName = "clPeopleEnterRoot";
      ConstraintLayout clPeopleEnterRoot = rootView.findViewById(R.id.cl_people_enter_root);
      if (clPeopleEnterRoot == null) {
        break missingId;
      }

      viewName = "clTop";
      ConstraintLayout clTop = rootView.findViewById(R.id.cl_top);
      if (clTop == null) {
        break missingId;
      }

      viewName = "csRoot";
      ConstraintLayout csRoot = rootView.findViewById(R.id.cs_root);
      if (csRoot == null) {
        break missingId;
      }

      viewName = "diamondCountUser1";
      // Required to exist and be an AppCompatTextView, but passed only to the constructor and not
      // stored.
      AppCompatTextView diamondCountUser1 = rootView.findViewById(R.id.diamond_count_user1);
      if (diamondCountUser1 == null) {
        break missingId;
      }

      viewName = "fastMessageCl";
      ConstraintLayout fastMessageCl = rootView.findViewById(R.id.fast_message_cl);
      if (fastMessageCl == null) {
        break missingId;
      }

      viewName = "fastMessageClosedTv";
      TextView fastMessageClosedTv = rootView.findViewById(R.id.fast_message_closed_tv);
      if (fastMessageClosedTv == null) {
        break missingId;
      }

      viewName = "fastMessageExpansionTv";
      TextView fastMessageExpansionTv = rootView.findViewById(R.id.fast_message_expansion_tv);
      if (fastMessageExpansionTv == null) {
        break missingId;
      }

      viewName = "fastMessageRv";
      RecyclerView fastMessageRv = rootView.findViewById(R.id.fast_message_rv);
      if (fastMessageRv == null) {
        break missingId;
      }

      viewName = "fiveRoomSpace";
      // A Space under five_room_space is required too; removing it from the layout makes bind
      // throw with the name fiveRoomSpace.
      Space fiveRoomSpace = rootView.findViewById(R.id.five_room_space);
      if (fiveRoomSpace == null) {
        break missingId;
      }

      viewName = "flTopView";
      FrameLayout flTopView = rootView.findViewById(R.id.fl_top_view);
      if (flTopView == null) {
        break missingId;
      }

      viewName = "giftGivingRecordTxt";
      TextView giftGivingRecordTxt = rootView.findViewById(R.id.giftGivingRecordTxt);
      if (giftGivingRecordTxt == null) {
        break missingId;
      }

      viewName = "iconCrown1";
      // The three crown images are each required in turn, and the reported name tells which one is
      // absent.
      ImageView iconCrown1 = rootView.findViewById(R.id.icon_crown_1);
      if (iconCrown1 == null) {
        break missingId;
      }

      viewName = "iconCrown2";
      ImageView iconCrown2 = rootView.findViewById(R.id.icon_crown_2);
      if (iconCrown2 == null) {
        break missingId;
      }

      viewName = "iconCrown3";
      ImageView iconCrown3 = rootView.findViewById(R.id.icon_crown_3);
      if (iconCrown3 == null) {
        break missingId;
      }

      viewName = "iconEmojiIv";
      ImageView iconEmojiIv = rootView.findViewById(R.id.icon_emoji_iv);
      if (iconEmojiIv == null) {
        break missingId;
      }

      viewName = "iconMessageIv";
      ImageView iconMessageIv = rootView.findViewById(R.id.icon_message_iv);
      if (iconMessageIv == null) {
        break missingId;
      }

      viewName = "ivBottomGift";
      ImageView ivBottomGift = rootView.findViewById(R.id.iv_bottom_gift);
      if (ivBottomGift == null) {
        break missingId;
      }

      viewName = "ivBottomMic";
      ImageView ivBottomMic = rootView.findViewById(R.id.iv_bottom_mic);
      if (ivBottomMic == null) {
        break missingId;
      }

      viewName = "ivBottomSeatApply";
      // The reported name ivBottomSeatApply follows the id, not the local bottomSeatApplyIv, so
      // search by the id when this message appears.
      ImageView bottomSeatApplyIv = rootView.findViewById(R.id.iv_bottom_seat_apply);
      if (bottomSeatApplyIv == null) {
        break missingId;
      }

      viewName = "ivBottomSet";
      ImageView ivBottomSet = rootView.findViewById(R.id.iv_bottom_set);
      if (ivBottomSet == null) {
        break missingId;
      }

      viewName = "ivImageEnd";
      // Reported as ivImageEnd for id iv_image_end while the local is imageEndIv; ivImageStart
      // below follows the same pattern.
      ImageView imageEndIv = rootView.findViewById(R.id.iv_image_end);
      if (imageEndIv == null) {
        break missingId;
      }

      viewName = "ivImageStart";
      ImageView imageStartIv = rootView.findViewById(R.id.iv_image_start);
      if (imageStartIv == null) {
        break missingId;
      }

      viewName = "ivMore";
      ImageView ivMore = rootView.findViewById(R.id.iv_more);
      if (ivMore == null) {
        break missingId;
      }

      viewName = "ivOnlineUser1";
      // These avatar ids are spelled online_user1 without the underscore that online_user_1 has,
      // so mixing the two spellings looks up a different view.
      RoundedImageView ivOnlineUser1 = rootView.findViewById(R.id.iv_online_user1);
      if (ivOnlineUser1 == null) {
        break missingId;
      }

      viewName = "ivOnlineUser2";
      RoundedImageView ivOnlineUser2 = rootView.findViewById(R.id.iv_online_user2);
      if (ivOnlineUser2 == null) {
        break missingId;
      }

      viewName = "ivOnlineUser3";
      RoundedImageView ivOnlineUser3 = rootView.findViewById(R.id.iv_online_user3);
      if (ivOnlineUser3 == null) {
        break missingId;
      }

      viewName = "ivRoomBg";
      NetImageView ivRoomBg = rootView.findViewById(R.id.iv_room_bg);
      if (ivRoomBg == null) {
        break missingId;
      }

      viewName = "ivWealth";
      ImageView ivWealth = rootView.findViewById(R.id.iv_wealth);
      if (ivWealth == null) {
        break missingId;
      }

      viewName = "loadingView";
      LoadingView loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      viewName = "lockRecordLl";
      // lockRecordLl is another camel case id and, like the other views without fields, is only
      // checked for presence and type.
      LinearLayout lockRecordLl = rootView.findViewById(R.id.lockRecordLl);
      if (lockRecordLl == null) {
        break missingId;
      }

      viewName = "lockStatusTv";
      TextView lockStatusTv = rootView.findViewById(R.id.lock_status_tv);
      if (lockStatusTv == null) {
        break missingId;
      }

      viewName = "majorImg";
      SVGAImageView majorImg = rootView.findViewById(R.id.major_img);
      if (majorImg == null) {
        break missingId;
      }

      viewName = "messageAreaLl";
      LinearLayout messageAreaLl = rootView.findViewById(R.id.message_area_ll);
      if (messageAreaLl == null) {
        break missingId;
      }

      viewName = "messageCountTv";
      TextView messageCountTv = rootView.findViewById(R.id.message_count_tv);
      if (messageCountTv == null) {
        break missingId;
      }

      viewName = "messageHint";
      ConstraintLayout messageHint = rootView.findViewById(R.id.message_hint);
      if (messageHint == null) {
        break missingId;
      }

      viewName = "messageUnreadHintTv";
      TextView messageUnreadHintTv = rootView.findViewById(R.id.message_unread_hint_tv);
      if (messageUnreadHintTv == null) {
        break missingId;
      }

      viewName = "onlineUser1";
      ConstraintLayout onlineUser1 = rootView.findViewById(R.id.online_user_1);
      if (onlineUser1 == null) {
        break missingId;
      }

      viewName = "onlineUser2";
      ConstraintLayout onlineUser2 = rootView.findViewById(R.id.online_user_2);
      if (onlineUser2 == null) {
        break missingId;
      }

      viewName = "onlineUser3";
      ConstraintLayout onlineUser3 = rootView.findViewById(R.id.online_user_3);
      if (onlineUser3 == null) {
        break missingId;
      }

      viewName = "redPacketCl";
      ConstraintLayout redPacketCl = rootView.findViewById(R.id.red_packet_cl);
      if (redPacketCl == null) {
        break missingId;
      }

      viewName = "redPacketNumberTv";
      TextView redPacketNumberTv = rootView.findViewById(R.id.red_packet_number_tv);
      if (redPacketNumberTv == null) {
        break missingId;
      }

      viewName = "redPacketRainBg";
      ImageView redPacketRainBg = rootView.findViewById(R.id.red_packet_rain_bg);
      if (redPacketRainBg == null) {
        break missingId;
      }

      viewName = "redPacketRainBlackBg";
      ImageView redPacketRainBlackBg = rootView.findViewById(R.id.red_packet_rain_black_bg);
      if (redPacketRainBlackBg == null) {
        break missingId;
      }

      viewName = "redPacketRainCountDownSvga";
      SVGAImageView redPacketRainCountDownSvga = rootView.findViewById(R.id.red_packet_rain_count_down_svga);
      if (redPacketRainCountDownSvga == null) {
        break missingId;
      }

      viewName = "redPacketRainSvga";
      SVGAImageView redPacketRainSvga = rootView.findViewById(R.id.red_packet_rain_svga);
      if (redPacketRainSvga == null) {
        break missingId;
      }

      viewName = "redPacketTimeTv";
      TextView redPacketTimeTv = rootView.findViewById(R.id.red_packet_time_tv);
      if (redPacketTimeTv == null) {
        break missingId;
      }

      viewName = "roomBg";
      // Reported as roomBg while the local is roomBgView. Because its type is plain View, any view
      // class under room_bg passes.
      View roomBgView = rootView.findViewById(R.id.room_bg);
      if (roomBgView == null) {
        break missingId;
      }

      viewName = "roomFullSvga";
      SVGAImageView roomFullSvga = rootView.findViewById(R.id.room_full_svga);
      if (roomFullSvga == null) {
        break missingId;
      }

      viewName = "roomWelcomeNobleFl";
      FrameLayout roomWelcomeNobleFl = rootView.findViewById(R.id.room_welcome_noble_fl);
      if (roomWelcomeNobleFl == null) {
        break missingId;
      }

      viewName = "rvMessage";
      RecyclerView rvMessage = rootView.findViewById(R.id.rv_message);
      if (rvMessage == null) {
        break missingId;
      }

      viewName = "seatApply";
      ConstraintLayout seatApply = rootView.findViewById(R.id.seat_apply);
      if (seatApply == null) {
        break missingId;
      }

      viewName = "seatAreaFl";
      FrameLayout seatAreaFl = rootView.findViewById(R.id.seat_area_fl);
      if (seatAreaFl == null) {
        break missingId;
      }

      viewName = "topicViewStub";
      // ViewStub.inflate() takes the stub out of the hierarchy. Binding this root again after the
      // topic stub has been inflated therefore finds no ViewStub here and fails at this step,
      // unless the inflated view carries the same id, in which case the cast throws instead.
      ViewStub topicViewStub = rootView.findViewById(R.id.topic_view_stub);
      if (topicViewStub == null) {
        break missingId;
      }

      viewName = "tvAnnouncements";
      TextView tvAnnouncements = rootView.findViewById(R.id.tv_announcements);
      if (tvAnnouncements == null) {
        break missingId;
      }

      viewName = "tvBottomApplyList";
      TextView tvBottomApplyList = rootView.findViewById(R.id.tv_bottom_apply_list);
      if (tvBottomApplyList == null) {
        break missingId;
      }

      viewName = "tvBottomApplyNum";
      // Looked up as plain View, so any view class with this id is accepted.
      View tvBottomApplyNum = rootView.findViewById(R.id.tv_bottom_apply_num);
      if (tvBottomApplyNum == null) {
        break missingId;
      }

      viewName = "tvBottomMessage";
      TextView tvBottomMessage = rootView.findViewById(R.id.tv_bottom_message);
      if (tvBottomMessage == null) {
        break missingId;
      }

      viewName = "tvBottomSeatApply";
      // The view under tv_bottom_seat_apply must be an ImageView or a subclass of it, or the
      // implicit cast throws.
      ImageView tvBottomSeatApply = rootView.findViewById(R.id.tv_bottom_seat_apply);
      if (tvBottomSeatApply == null) {
        break missingId;
      }

      viewName = "tvChatRoomCollect";
      TextView tvChatRoomCollect = rootView.findViewById(R.id.tv_chat_room_collect);
      if (tvChatRoomCollect == null) {
        break missingId;
      }

      viewName = "tvChatRoomId";
      TypeFontTextView tvChatRoomId = rootView.findViewById(R.id.tv_chat_room_id);
      if (tvChatRoomId == null) {
        break missingId;
      }

      viewName = "tvChatRoomName";
      TextView tvChatRoomName = rootView.findViewById(R.id.tv_chat_room_name);
      if (tvChatRoomName == null) {
        break missingId;
      }

      viewName = "tvContent";
      // Reported as tvContent while the local is contentTv; the id is tv_content.
      TextView contentTv = rootView.findViewById(R.id.tv_content);
      if (contentTv == null) {
        break missingId;
      }

      viewName = "tvContributionsList";
      TextView tvContributionsList = rootView.findViewById(R.id.tv_contributions_list);
      if (tvContributionsList == null) {
        break missingId;
      }

      viewName = "tvOnlineNum";
      TextView tvOnlineNum = rootView.findViewById(R.id.tv_online_num);
      if (tvOnlineNum == null) {
        break missingId;
      }

      viewName = "tvOnlineUser2";
      // Both AppCompatTextView lookups for online users are required, but neither is kept in a
      // field.
      AppCompatTextView tvOnlineUser2 = rootView.findViewById(R.id.tv_online_user2);
      if (tvOnlineUser2 == null) {
        break missingId;
      }

      viewName = "tvOnlineUser3";
      AppCompatTextView tvOnlineUser3 = rootView.findViewById(R.id.tv_online_user3);
      if (tvOnlineUser3 == null) {
        break missingId;
      }

      viewName = "tvScroll";
      TextView tvScroll = rootView.findViewById(R.id.tv_scroll);
      if (tvScroll == null) {
        break missingId;
      }

      viewName = "viewFlipper";
      ViewFlipper viewFlipper = rootView.findViewById(R.id.view_flipper);
      if (viewFlipper == null) {
        break missingId;
      }

      viewName = "viewStatusBar";
      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      viewName = "viewStubBgmusic";
      // Both the bgmusic and the living end stubs behave like the topic stub: once inflated, a
      // second bind on this root no longer finds them.
      ViewStub viewStubBgmusic = rootView.findViewById(R.id.view_stub_bgmusic);
      if (viewStubBgmusic == null) {
        break missingId;
      }

      viewName = "viewStubLivingEnd";
      ViewStub viewStubLivingEnd = rootView.findViewById(R.id.view_stub_living_end);
      if (viewStubLivingEnd == null) {
        break missingId;
      }

      viewName = "vipAvatar";
      RoundedImageView vipAvatar = rootView.findViewById(R.id.vip_avatar);
      if (vipAvatar == null) {
        break missingId;
      }

      viewName = "vipAvatarBg";
      // Plain View lookup, required but kept in no field.
      View vipAvatarBg = rootView.findViewById(R.id.vip_avatar_bg);
      if (vipAvatarBg == null) {
        break missingId;
      }

      viewName = "vipViewFl";
      FrameLayout vipViewFl = rootView.findViewById(R.id.vip_view_fl);
      if (vipViewFl == null) {
        break missingId;
      }

      viewName = "voiceRoomIUpIv";
      ImageView voiceRoomIUpIv = rootView.findViewById(R.id.voice_room_i_up_iv);
      if (voiceRoomIUpIv == null) {
        break missingId;
      }

      viewName = "voiceRoomMessageIndicator";
      MagicIndicator voiceRoomMessageIndicator = rootView.findViewById(R.id.voice_room_message_indicator);
      if (voiceRoomMessageIndicator == null) {
        break missingId;
      }

      viewName = "voiceRoomMessageLl";
      // Must be a ConstraintLayout or the cast throws; it is required but kept in no field.
      ConstraintLayout voiceRoomMessageLl = rootView.findViewById(R.id.voice_room_message_ll);
      if (voiceRoomMessageLl == null) {
        break missingId;
      }

      viewName = "voiceRoomMessageViewPager";
      ViewPager voiceRoomMessageViewPager = rootView.findViewById(R.id.voice_room_message_view_pager);
      if (voiceRoomMessageViewPager == null) {
        break missingId;
      }

      viewName = "voiceRoomMessageWorldRv";
      RecyclerView voiceRoomMessageWorldRv = rootView.findViewById(R.id.voice_room_message_world_rv);
      if (voiceRoomMessageWorldRv == null) {
        break missingId;
      }

      viewName = "voiceRoomRedPacketIv";
      ImageView voiceRoomRedPacketIv = rootView.findViewById(R.id.voice_room_red_packet_iv);
      if (voiceRoomRedPacketIv == null) {
        break missingId;
      }

      viewName = "voiceRoomWorldHeadFl";
      FrameLayout voiceRoomWorldHeadFl = rootView.findViewById(R.id.voice_room_world_head_fl);
      if (voiceRoomWorldHeadFl == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Because many neighbors share a type
      // such as ImageView or TextView, swapping two of them still compiles and quietly binds the
      // wrong view. The root cast is the last check, and it throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityVoiceRoomBinding((ConstraintLayout) rootView, banner, bannerCloseIv,
          barrier, bgIconRedPacketIv, blindHoldHandWallFl, clBottom, clOnlineUser, clPeopleEnter,
          clPeopleEnterRoot, clTop, csRoot, diamondCountUser1, fastMessageCl, fastMessageClosedTv,
          fastMessageExpansionTv, fastMessageRv, fiveRoomSpace, flTopView, giftGivingRecordTxt,
          iconCrown1, iconCrown2, iconCrown3, iconEmojiIv, iconMessageIv, ivBottomGift, ivBottomMic,
          bottomSeatApplyIv, ivBottomSet, imageEndIv, imageStartIv, ivMore, ivOnlineUser1,
          ivOnlineUser2, ivOnlineUser3, ivRoomBg, ivWealth, loadingView, lockRecordLl, lockStatusTv,
          majorImg, messageAreaLl, messageCountTv, messageHint, messageUnreadHintTv, onlineUser1,
          onlineUser2, onlineUser3, redPacketCl, redPacketNumberTv, redPacketRainBg,
          redPacketRainBlackBg, redPacketRainCountDownSvga, redPacketRainSvga, redPacketTimeTv,
          roomBgView, roomFullSvga, roomWelcomeNobleFl, rvMessage, seatApply, seatAreaFl,
          topicViewStub, tvAnnouncements, tvBottomApplyList, tvBottomApplyNum, tvBottomMessage,
          tvBottomSeatApply, tvChatRoomCollect, tvChatRoomId, tvChatRoomName, contentTv,
          tvContributionsList, tvOnlineNum, tvOnlineUser2, tvOnlineUser3, tvScroll, viewFlipper,
          viewStatusBar, viewStubBgmusic, viewStubLivingEnd, vipAvatar, vipAvatarBg, vipViewFl,
          voiceRoomIUpIv, voiceRoomMessageIndicator, voiceRoomMessageLl, voiceRoomMessageViewPager,
          voiceRoomMessageWorldRv, voiceRoomRedPacketIv, voiceRoomWorldHeadFl);
    }
    // Reached only through a break, with viewName holding the failed lookup; for example, a
    // missing first view gives Missing required view with ID: banner.
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
