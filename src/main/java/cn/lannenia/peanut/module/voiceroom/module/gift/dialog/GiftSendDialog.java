/*
 * Runs a bottom-sheet dialog for choosing a gift and sending it in chat, video chat and voice-room
 * scenes. An open call shows the dialog, fetches the combined gift data and builds a two-level
 * pager: outer tabs, each holding inner grid pages of giftsPerPage gifts. A tap on a grid item
 * updates the shared selection, and from it the cost display, seat mode, skin panel, banner and
 * count. Recipients come either from the single targetUid or from the seat list collected in
 * selectedUids. A send runs mute, count, balance and contract checks, posts the request, then
 * updates balances, remaining counts and a combo countdown keyed by seriesId. EventBus and the
 * balance observer are registered in show and released in dismiss.
 */
package cn.lannenia.peanut.module.voiceroom.module.gift.dialog;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.etouch.retrofit.response.HttpResponse;
import cn.mgg.planet.R;
import cn.lannenia.common.dialog.manager.DialogManager;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.bean.GiftContractInfo;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.GiftSkinBean;
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat;
import cn.lannenia.im.voiceroom.model.VoiceRoomUser;
import cn.lannenia.peanut.MainApplication;
import cn.lannenia.peanut.bean.Contract;
import cn.lannenia.peanut.bean.GiftBanner;
import cn.lannenia.peanut.bean.GiftCell;
import cn.lannenia.peanut.bean.GiftCombineBean;
import cn.lannenia.peanut.bean.GiftCombineV2Bean;
import cn.lannenia.peanut.bean.GiftNumberBean;
import cn.lannenia.peanut.bean.GiftTab;
import cn.lannenia.peanut.bean.LevelInfo;
import cn.lannenia.peanut.bean.WalletBean;
import cn.lannenia.peanut.dialog.AbsBaseDialog;
import cn.lannenia.peanut.dialog.CommonDialog;
import cn.lannenia.peanut.view.gift.GiftItemView;
import cn.lannenia.peanut.view.indicator.CommonLinearIndicator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import app.core.common.DataCallback;
import app.core.common.DensityUtil;
import app.core.common.JsonObjectBuilder;
import app.core.common.CloneUtils;
import app.ui.indicator.IndicatorHelper;
import app.net.ApiCallback;
import app.core.common.net.exception.ApiException;
import app.ui.span.SpanTextBuilder;
import core.app.common.log.EventLogger;
import app.core.common.stat.EventTracker;
import app.ui.toast.ToastUtils;
import app.chat.ChatRoomManager;
import app.prefs.AppSettings;
import app.prefs.UserManager;
import app.net.callback.ResponseCallback;
import app.api.ApiUrls;
import app.ui.binding.DialogGiftSendBinding;
import app.ui.binding.ViewGiftSkinBinding;
import app.voiceroom.dialog.ActionCallback;
import app.voiceroom.dialog.ContractRepository;
import app.voiceroom.dialog.ContractSelectDialog;
import app.voiceroom.dialog.EditGiftTextDialog;
import app.voiceroom.dialog.GiftCountDialog;
import app.voiceroom.dialog.GiftPopupHelper;
import app.voiceroom.dialog.RechargeDialog;
import app.voiceroom.dialog.SimpleCallback;
import app.voiceroom.dialog.WelfareDialogTimer;
import app.bean.FollowHolder;
import app.bean.ListBean2;
import chat.room.state.RoomStateStub;
import app.social.gift.GiftRequests;
import app.voiceroom.ui.VoiceRoomManager;
import app.gift.manager.GiftManager;
import app.gift.manager.dialog.GiftWebDialog;
import g.d.e.w.l.giftskin.GiftSkinConstraintsKt;
import app.deeplink.DeepLinkRouter;
import app.deeplink.NavigationHelper;
import app.common.ui.ViewHelpersKt;
import app.image.ImageLoaderHolder;
import app.image.ImageLoader.ImageOptions;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 赠送礼物视图
 */
public class GiftSendDialog extends AbsBaseDialog implements View.OnClickListener {
    /**
     * Host activity. It supplies the fragment manager for every child dialog, the ViewModel store
     * for the contract picker and the lifecycle owner for its LiveData observers.
     */
    private FragmentActivity activity;
    /**
     * Passed unchanged as the lifecycle provider to every GiftRequests call made by this dialog.
     */
    private LifecycleProvider roomInfo;
    private DialogGiftSendBinding binding;
    /**
     * Gift count per recipient. sendGift multiplies it by the number of selected seats.
     * refreshGiftNum, refreshGiftNumForTab and numberListener set it, and the first two parse it
     * back from the shown text.
     */
    private int giftCount = 1;
    /**
     * An empty value, as the short constructor passes, makes onClick send without the chat-room
     * mute lookup.
     */
    private String memberAccount;
    /**
     * A positive voiceRoomId forces the VOICE_ROOM send way and extra tracking in sendGift.
     * anchorUid is sent with every gift-combine request.
     */
    private long voiceRoomId, anchorUid;
    /**
     * Created in onCreate and disposed in dismiss. It serves the contract lookup before a contract
     * gift is sent and the contract call behind the 601 error prompt.
     */
    private ContractRepository contractRequester;
    /**
     * Overwritten by every open call, and openForScene passes -1. A positive value selects the
     * chat-room tracking ids and the CHAT_ROOM send way.
     */
    private long chatRoomId;
    /**
     * Single recipient used when no seat is selected. openForSeats sets -1, and openForUser zeroes
     * it after building a one-seat list, so in those paths recipients come from selectedUids.
     */
    private long targetUid;
    /**
     * Scene string set by openGiftDialog. It is compared with VOICE_ROOM and AV_CHAT to pick
     * styling, banner handling, tracking ids and the welfare icon.
     */
    private String sceneType;
    /**
     * Last successful gift-combine response. It is null until the first one arrives and supplies
     * the tab list, the combine banner, the bean URL and the level info.
     */
    private GiftCombineV2Bean combineBean;
    /**
     * Stays null until bindSeatList receives a non-empty list. Seat helpers such as selectAllSeats
     * and getSelectedSeat return early while it is null.
     */
    private SeatAdapter seatAdapter;
    /**
     * Starts true, so the first openForSeats with useOriginData selects every seat.
     * markSelectedSeats and the select-all toggle change it, and updateSelectAllButton recomputes
     * it.
     */
    private boolean allSeatsSelected = true;
    /**
     * Uids of the selected seat users. When it is empty, sendGift falls back to targetUid. Its
     * size is the recipient multiplier for the count.
     */
    private final HashSet<Long> selectedUids = new HashSet<>();
    /**
     * Animator for the current combo countdown. startCountdown replaces it and resetGiftState
     * cancels it.
     */
    private ValueAnimator countdownAnimator;
    /**
     * Non-empty while a combo is active. It is set from a send response, passed with every send
     * request, and cleared to "" by resetGiftState.
     */
    private String seriesId;
    /**
     * Counts successful series sends within the current combo. It is reset to 0 on reset and
     * whenever a different gift is tapped.
     */
    private int comboCount;
    /**
     * Shared selection: the chosen gift, the grid adapter and position that highlight it, and the
     * current outer tab index.
     */
    private final GiftSelectionState selection = new GiftSelectionState();
    /**
     * Number of gift taps handled since the outer pager last settled on a new tab. While it is 0
     * the tap plays no scale animation, which keeps the automatic first-item click still.
     */
    private int clickCount = 0;
    /**
     * Static and shared by all dialogs. It controls both how GiftPageAdapter slices gifts into
     * pages and how getPageCount counts them, so the two stay in step.
     */
    private static int giftsPerPage = 8;
    /**
     * True while the selected gift reports manyTimes. In this mode select-all is refused and
     * tapping a seat first clears every other seat.
     */
    private boolean multiSelectMode = false;
    /**
     * Optional external listener. handleSendSuccess passes it the tip gift from a successful send.
     */
    private GiftSelectListener giftSelectListener;
    /**
     * Send way chosen by sendGift once its checks pass. handleSendSuccess reads it to pick between
     * the chat tip and the voice-room tip.
     */
    private String sendType;
    /**
     * Because it starts false, the first updateCostDisplay(false) only writes the balance text;
     * the icon, label and charge visibility stay as the layout set them until a switch to bean
     * mode.
     */
    private boolean useBean = false;//使用银豆 true。使用钻石 false

    /**
     * Uses zero ids and an empty member account, which skips the mute check and selects the CHAT
     * send way unless an open call sets chatRoomId.
     */
    public GiftSendDialog(AppCompatActivity activity, LifecycleProvider roomInfo) {
        this(activity, roomInfo, 0L, 0L, 0L, "");
    }

    /**
     * The dialog uses a bottom-anchored animated style. Views are not created here; they are
     * created in onCreate when the dialog is first shown.
     */
    public GiftSendDialog(FragmentActivity activity, LifecycleProvider roomInfo, long voiceRoomId, long anchorUid, long chatRoomId, String memberAccount) {
        super(activity, R.style.trans_dialog_bottom_anim);
        this.activity = activity;
        this.roomInfo = roomInfo;
        this.voiceRoomId = voiceRoomId;
        this.anchorUid = anchorUid;
        this.chatRoomId = chatRoomId;
        this.memberAccount = memberAccount;
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public void dismiss() {
        if (contractRequester != null) {
            contractRequester.dispose();
        }
        // Removes contract observers so that a picker choice made after dismissal cannot send
        // through this dialog.
        MutableLiveData<GiftContractInfo> contractData = new ViewModelProvider(activity)
                .get(ContractSelectDialog.ContractViewModel.class).getSelectedContract();
        // Removing observers tied to the activity also detaches any pending picker observer
        // registered in sendToContractSeat.
        contractData.removeObservers(activity);
        // Clearing the value matters because LiveData hands its latest value to a new observer, so
        // a stale contract could otherwise trigger a send in the next session. The observer
        // ignores null.
        contractData.setValue(null);
        // Ends any running combo. If a series id is active, this also triggers the series-info
        // request before the dialog closes.
        resetGiftState();
        // Pairs with the registration in show, so balance updates stop reaching this dialog once
        // it is dismissed.
        UserManager.removeBalanceObserver(balanceObserver);
        // Clears the selection, and a tab index of -1 makes the first idle scroll after reopening
        // count as a tab change.
        selection.select(null, null, -1);
        selection.setTabIndex(-1);
        // Hides and clears the banner in a voice room; in other scenes refreshBanner returns
        // without changes.
        refreshBanner(false);
        // Pairs with the registration in show.
        EventBus.getDefault().unregister(this);
        // Stops the welfare countdown that showOneKeyGuide may have started when the dialog
        // opened.
        WelfareDialogTimer.INSTANCE.cancelCountdown();
        // The superclass dismissal runs last, so every cleanup step above still finds the views
        // and the binding in place.
        super.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissGiftDialog(ListBean2 followBean) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveEnd(FollowHolder followHolder) {
        dismiss();
    }

    @Override
    public void onClick(final View v) {
        // The normal send button and the series combo button share one path, so a combo resend
        // goes through the same checks as a first send.
        switch (v.getId()) {
            case R.id.tv_send:
            case R.id.cs_series_send:
                // An empty member account, as with the short constructor, skips the mute check.
                if (TextUtils.isEmpty(memberAccount)) {
                    // sendGift does every gift, count and balance check itself, so this branch
                    // only decides whether a mute check runs first.
                    sendGift();
                } else {
                    // With a member account set, mute state is checked before sending. If the
                    // member lookup fails, the gift is sent anyway.
                    ChatRoomManager.fetchMember(memberAccount, UserManager.getImAccid(), new DataCallback<ChatRoomMember>() {
                        // These callbacks come from ChatRoomManager.fetchMember. Only an explicit
                        // muted or temporarily muted member blocks the send; a null model lets it
                        // through.
                        @Override
                        public void onSuccess(ChatRoomMember model) {
                            if (model != null && (model.isTempMuted() || model.isMuted())) {
                                ToastUtils.showToast("你已被禁言，无法发送礼物");
                                return;
                            }
                            sendGift();
                        }

                        @Override
                        public void onFail() {
                            sendGift();
                        }
                    });
                }
                break;
            case R.id.banner_view:
                // The tag is the GiftBanner set by refreshBanner and is cleared when the banner is
                // hidden, so a click on a hidden or cleared banner does nothing.
                Object tag = v.getTag();
                if (tag instanceof GiftBanner) {
                    GiftBanner banner = (GiftBanner) tag;
                    if (!TextUtils.isEmpty(banner.banner_url)) {
                        // A click is tracked only when the banner has a type. The navigation below
                        // needs only the URL.
                        if (!TextUtils.isEmpty(banner.type)) {
                            JsonObjectBuilder builder = JsonObjectBuilder.create();
                            builder.put("type", banner.type);
                            String content = builder.build().toString();
                            EventTracker.trackClick(getContext(), -702L, 25, content);
                        }
                        NavigationHelper.openPath(banner.banner_url);
                    }
                }
                break;
            case R.id.iv_surprise:
                // The surprise icon is shown only in voice rooms with welfare enabled, as set in
                // openGiftDialog.
                EventTracker.trackClick(getContext(), -701L, 25);
                // The countdown is cancelled before the welfare dialog opens. dismiss cancels it
                // again.
                WelfareDialogTimer.INSTANCE.cancelCountdown();
                WelfareDialogTimer.INSTANCE.showWelfareDialog(activity);
                dismiss();
                break;
            case R.id.ll_charge://充值
                // The tracking ids are chosen in order: AV_CHAT first, then any positive
                // chatRoomId, then the default.
                if (TextUtils.equals(sceneType, "AV_CHAT")) {
                    EventTracker.trackClick(context, -305L, 11);
                } else if (chatRoomId > 0) {
                    EventTracker.trackClick(context, -602L, 25);
                } else {
                    EventTracker.trackClick(context, -121L, 5);
                }
                // For gold gifts the button leads to the bean URL and closes this dialog.
                // Otherwise it opens the recharge dialog.
                if (selection.isGoldGift()) {
                    EventTracker.trackClick(context, -610L, 21);
                    dismiss();
                    NavigationHelper.openPath(getBeanGetUrl());
                } else {
                    RechargeDialog.Launcher.show(activity.getSupportFragmentManager());
                }
                break;
            // The select-all button is wired only when bindSeatList receives a non-empty seat
            // list.
            case R.id.tv_all_seat_user:
                // Changing recipients ends any running combo.
                resetGiftState();//重置礼物
                EventTracker.trackClick(context, -2114L, 13);
                // Toggles select-all. Selecting all is refused while a manyTimes gift is selected.
                if (allSeatsSelected) {
                    // Deselecting is always allowed. It clears every seat, so selectedUids ends up
                    // empty and sendGift falls back to targetUid.
                    allSeatsSelected = false;
                    selectAllSeats(false);
                } else {
                    if (multiSelectMode) {
                        ViewHelpersKt.showToast(R.string.gift_many_times_tips);
                        return;
                    }
                    allSeatsSelected = true;
                    selectAllSeats(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding exists only from here on. Every method that touches views therefore depends
        // on show having created the dialog first.
        binding = DialogGiftSendBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Stretches the window to full width and height; the inflated layout decides where the
        // panel and the space view sit inside it.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        // At this point the selection still holds the fresh GiftBean from GiftSelectionState, so
        // the currency shown follows that bean's isGoldGift.
        this.updateCostDisplay(selection.isGoldGift());
        // Wires the static listeners once per creation. Seat, banner, series and count listeners
        // are attached later, when their data arrives.
        bindPagerListeners();
        // A new repository is created for each onCreate. dismiss disposes the current one.
        contractRequester = new ContractRepository();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOneKeySendStatusEvent(RoomStateStub event) {
        refreshGiftNum();
    }

    @Override
    public void show() {
        // greenrobot EventBus throws when an already registered subscriber registers again, and
        // show can run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // While registered, UserManager can call balanceObserver, which re-renders the balance for
        // the selected gift's currency.
        UserManager.addBalanceObserver(balanceObserver);
        super.show();
    }

    private void bindPagerListeners() {
        // The charge, send and surprise buttons all route to onClick. The series button gets the
        // same listener later, in startCountdown.
        binding.llCharge.setOnClickListener(this);
        binding.tvSend.setOnClickListener(this);
        binding.ivSurprise.setOnClickListener(this);
        binding.ivSurprise.setOnClickListener(this);
        // A click on the space view closes the dialog through the full dismiss cleanup.
        binding.space.setOnClickListener(v -> {
            dismiss();
        });
        // This listener reports tab exposure each time a tab page is selected. The idle handling
        // is done by the second listener below.
        binding.viewPagerGiftTab.addOnPageChangeListener(new PageChangeListener());
        // Tab settling is handled on the idle state, not in onPageSelected, so the auto-click
        // below runs only once the page has stopped moving.
        binding.viewPagerGiftTab.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only when scrolling settles on a different tab. It then records the tab,
                // auto-selects its first gift, and refreshes the count. clickCount is reset so
                // that the automatic click is not animated.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    clickCount = 0;
                    int currentItem = binding.viewPagerGiftTab.getCurrentItem();//page改变
                    if (currentItem != selection.getTabIndex()) {
                        selection.setTabIndex(currentItem);
                        clickFirstGiftItem();
                        refreshGiftNumForTab();
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    private String getBeanGetUrl() {
        // Falls back to "" both when no combine data has arrived and when it has no bean URL, so
        // callers can test the result with isEmpty alone.
        return this.combineBean != null ? this.combineBean.bean_get_url == null ? "" : this.combineBean.bean_get_url : "";
    }

    private void updateCostDisplay(boolean bean_flag) {
        // The balance comes from UserManager, which openGiftDialog seeds from the combine response
        // and handleSendSuccess updates after each send.
        binding.tvDiamondCount.setText(String.valueOf(bean_flag ? UserManager.getBeanCount()
                : UserManager.getDiamondCount()));
        // The balance text is refreshed every time; the icon and label change only when the
        // currency mode switches.
        if (this.useBean == bean_flag) return;
        this.useBean = bean_flag;
        // Only the start drawable is set. The zeros leave the top, end and bottom drawables empty.
        binding.tvDiamondCount.setCompoundDrawablesRelativeWithIntrinsicBounds(
                bean_flag ? R.drawable.icon_bean : R.drawable.icon_gift_diamond,
                0, 0, 0);
        // In bean mode the charge button reads as "get"; in diamond mode it reads as "pay",
        // matching the two branches in onClick.
        binding.llCharge.setText(bean_flag ? R.string.to_get : R.string.to_pay);
        // In bean mode with no bean URL there is nowhere to get beans, so the button is hidden.
        if (bean_flag && TextUtils.isEmpty(getBeanGetUrl()))
            binding.llCharge.setVisibility(View.GONE);
        else binding.llCharge.setVisibility(View.VISIBLE);
        // A view event is tracked each time the display switches into bean mode, not on every
        // refresh.
        if (this.useBean) {
            EventTracker.trackView(this.context, -610L, 21);
        }
    }

    private void resetGiftState() {
        // An active series triggers a series-info request for that id, whose dynamic data goes to
        // VoiceRoomManager. The combo UI and countdown are then cleared.
        if (!TextUtils.isEmpty(seriesId)) {
            // The current seriesId is passed when the request is made, so clearing the field just
            // below does not change which series is queried.
            GiftRequests.getSeriesSendInfo(context, roomInfo, seriesId, new ApiCallback<WalletBean>() {
                @Override
                public void onSuccess(WalletBean wallet) {
                    super.onSuccess(wallet);
                    if (wallet != null) {
                        VoiceRoomManager.Companion.getInstance().applyDynamicData(wallet.voice_room_dynamic_data, chatRoomId);
                    }
                }
            });
        }
        // Swaps the combo button back for the normal send row, undoing what startCountdown shows.
        binding.csSeriesSend.setVisibility(View.GONE);
        binding.sendLl.setVisibility(View.VISIBLE);
        seriesId = "";
        comboCount = 0;

        // Cancelling stops the update listener, so the cancelled countdown cannot call
        // resetGiftState again later.
        if (countdownAnimator != null) {
            countdownAnimator.pause();
            countdownAnimator.cancel();
        }
    }

    private boolean isVoiceScene() {
        // Voice rooms and AV chat share the alternative title colors, activated item views and
        // indicator style.
        return TextUtils.equals(sceneType, "VOICE_ROOM") || TextUtils.equals(sceneType, "AV_CHAT");
    }

    private void refreshGiftNum() {
        String num = "1";
        // With one-key send on (status 1), the count becomes the selected gift's number; otherwise
        // it is 1. giftCount is parsed back from the shown text.
        if (AppSettings.getOneKeySend() == 1) {
            // For example, with one-key send on and a selected gift holding 5, the text and
            // giftCount both become 5.
            num = "" + selection.gift.getGiftNum();
        }
        binding.sendCountTv.setText(num);
        giftCount = Integer.parseInt(binding.sendCountTv.getText().toString());
    }

    private void refreshGiftNumForTab() {
        String num = "1";
        // Unlike refreshGiftNum, this uses the gift number only when the outer pager is on the
        // last tab. With 4 tabs, only index 3 qualifies, and other tabs reset to 1.
        int currentItem = binding.viewPagerGiftTab.getCurrentItem();
        // The gift number applies only on the last tab.
        if (AppSettings.getOneKeySend() == 1 && currentItem == combineBean.gift_tabs.size() - 1) {
            num = "" + selection.gift.getGiftNum();
        }
        binding.sendCountTv.setText(num);
        giftCount = Integer.parseInt(binding.sendCountTv.getText().toString());
    }

    /**
     * 点击 Tab 区域的第一个 Item
     */
    public void clickFirstGiftItem() {
        // Reached from the tab-idle listener and after a full rebuild. If the outer page or its
        // inner pager is not attached yet, it returns without selecting anything.
        int count = binding.viewPagerGiftTab.getChildCount();
        int currentItem = binding.viewPagerGiftTab.getCurrentItem();
        View currentView = null;
        for (int i = 0; i < count; i++) {
            View view = binding.viewPagerGiftTab.getChildAt(i);
            Object tag = view.getTag();
            // Tab page views carry their position as an Integer tag, set in instantiateItem. That
            // tag is how the visible page is found among the pager's children.
            if (tag instanceof Integer && ((int) tag) == currentItem) {
                currentView = view;
                break;
            }
        }
        if (currentView == null) {
            return;
        }
        // Each outer tab page holds its own inner pager of gift grids. The first gift lives on
        // that pager's page 0.
        ViewPager viewPager = currentView.findViewById(R.id.view_pager);
        if (viewPager == null) return;
        // Clicks position 0 through the adapter's own click listener, so selection, cost display,
        // skin and banner all update as they would for a real tap.
        Runnable clickItem0Runnable = () -> {
            // Inner page views carry their position as an Integer tag, set in
            // GiftPageAdapter.instantiateItem, which is how page 0 is found among the children.
            int childCount = viewPager.getChildCount();
            View fView = null;
            for (int j = 0; j < childCount; j++) {
                View child = viewPager.getChildAt(j);
                Object tag = child.getTag();
                if (tag instanceof Integer && ((Integer) tag) == 0) {
                    fView = child;
                }
            }
            if (fView == null) return;
            RecyclerView rv = fView.findViewById(R.id.recyclerview);
            if (rv == null) return;
            RecyclerView.Adapter adapter = rv.getAdapter();
            if (adapter instanceof BaseQuickAdapter) {
                BaseQuickAdapter quickAdapter = (BaseQuickAdapter) adapter;
                BaseQuickAdapter.OnItemClickListener listener = quickAdapter.getOnItemClickListener();
                // The holder exists only once the grid has laid out. If it has not, the click is
                // silently skipped.
                RecyclerView.ViewHolder holder = rv.findViewHolderForLayoutPosition(0);
                if (listener != null && holder != null) {
                    listener.onItemClick(quickAdapter, holder.itemView, 0);
                }
            }
        };
        // After the inner pager is moved to page 0 without animation, its children may not exist
        // yet. The click is therefore posted to run after layout.
        int cur = viewPager.getCurrentItem();
        // When the inner pager is already on page 0 its children exist, so the click runs at once
        // without posting.
        if (cur != 0) {
            viewPager.setCurrentItem(0, false);
            viewPager.post(clickItem0Runnable);
        } else {
            clickItem0Runnable.run();
        }
    }

    private void ensureSeatSelected() {
        // Keeps exactly one recipient. The first selected seat with a user is kept and every other
        // seat is cleared; if none was selected, the first seat is chosen.
        if (selectedUids.size() == 1) {
            return;
        }

        BaseQuickAdapter adapter = seatAdapter;
        if (adapter == null) return;

        List<VoiceRoomSeat> data = adapter.getData();
        // For example, with seats A and B selected and C not, A is kept, and B and C are cleared,
        // leaving one uid. Seats without a user are skipped entirely.
        long fUid = 0;
        for (VoiceRoomSeat s : data) {
            VoiceRoomUser u = s.getUser();
            if (u == null) continue;
            if (fUid == 0 && s.select) {
                fUid = u.uid;
                selectedUids.add(fUid);
            } else {
                s.select = false;
                selectedUids.remove(u.uid);
            }
        }
        // If the first seat has no user, it is marked selected but no uid is added, so
        // selectedUids stays empty.
        if (selectedUids.size() == 0 && !data.isEmpty()) {
            VoiceRoomSeat s = data.get(0);
            s.select = true;
            VoiceRoomUser u = s.getUser();
            if (u != null) selectedUids.add(u.uid);
        }
        seatAdapter.notifyDataSetChanged();
        updateSelectAllButton();
    }

    private void sendGift() {
        GiftBean g = selection.gift;
        // A gift with an id of 0 or less counts as no selection, which includes the fresh GiftBean
        // held before any tap.
        if (g != null && g.getId() > 0) {
            if (giftCount <= 0) {
                ToastUtils.showToast("请选择礼物数量");
                return;
            }
            // For back-pack gifts, collectGifts fills this from the cell's gift_num; for other
            // gifts it fills it from limit_num.
            int maxCount = g.getGiftNum();//背包礼物剩余可送数量
            // This check compares the per-recipient giftCount. The total across seats is checked
            // below, and only for REMAINING_NUM gifts.
            if (g.getBackPackId() > 0 && giftCount > maxCount) {
                ToastUtils.showToast("礼物数量不足");
                return;
            }

            // Tracking payload: a sex of 1 is reported as "1", and any other value as "2".
            JsonObjectBuilder builder = JsonObjectBuilder.create();
            builder.put("gift_id", String.valueOf(g.getId()));
            builder.put("sex", UserManager.getSex() == 1 ? "1" : "2");
            String value = builder.build().toString();
            if (TextUtils.equals(sceneType, "AV_CHAT")) {
                EventTracker.trackClick(context, -306L, 11, value);
            } else if (chatRoomId > 0) {
                EventTracker.trackClick(context, -170L, 5, value);
            } else {
                EventTracker.trackClick(context, -122L, 5, value);
            }

            // VOICE_ROOM when voiceRoomId is set, else CHAT_ROOM when chatRoomId is set, else
            // CHAT.
            String sendWay;
            // The chat way is chosen first, and a positive voiceRoomId overrides it below.
            if (chatRoomId > 0) {
                sendWay = "CHAT_ROOM";
            } else {
                sendWay = "CHAT";
            }
            // In a voice room, a combo resend and a first send are tracked under different ids;
            // the first send records the gift id.
            if (voiceRoomId > 0) {
                if (!TextUtils.isEmpty(seriesId)) {
                    EventTracker.trackClick(context, -2115L, 13);
                } else {
                    JsonObjectBuilder giftBuilder = JsonObjectBuilder.create();
                    giftBuilder.put("gift_id", g.getId());
                    value = giftBuilder.build().toString();
                    EventTracker.trackClick(context, -2113L, 13, value);
                }
                sendWay = "VOICE_ROOM";
            }

            // Number of selected seats. It is 0 when recipients come only from targetUid.
            final int count = selectedUids.size();
            if (targetUid > 0 || count > 0) {
                // Only the single-target uid is compared with the current user.
                if (UserManager.getUid() == targetUid) {
                    ToastUtils.showToast("不能送给自己");
                    return;
                }

                // With no seat selected, targetUid is the single recipient. For example, 3
                // selected seats times giftCount 5 gives num 15; at price 10 that costs 150.
                int num = (count == 0 ? 1 : count) * giftCount;

                // REMAINING_NUM gifts are limited by the total across every recipient. For
                // example, 2 seats times 3 gifts needs a maxCount of at least 6.
                if (TextUtils.equals(g.getShowType(), "REMAINING_NUM")
                        && maxCount < num) {
                    ToastUtils.showToast("礼物数量不足");
                    return;
                }

                // Balance is checked only for gifts bought with currency. Back-pack gifts were
                // checked against their remaining count above.
                if (g.getBackPackId() <= 0) {
                    // Total cost is the unit price times num. For example, price 10 with num 6
                    // gives 60.
                    int giftPrice = g.getPrice() * num;
                    if (g.isGoldGift()) {
                        // When beans are short, the bean web page opens if a URL exists; otherwise
                        // a toast is shown.
                        if (!UserManager.hasEnoughBean(giftPrice)) {
                            // The page opens in GiftWebDialog on top of this dialog, which stays
                            // open.
                            String url = this.getBeanGetUrl();
                            if (TextUtils.isEmpty(url)) ViewHelpersKt.showToast(
                                    R.string.bean_not_enough);
                            else GiftWebDialog.Companion.show(activity.getSupportFragmentManager(), url);
                            return;
                        }
                    } else if (!UserManager.checkDiamondEnough((AppCompatActivity) this.context, giftPrice, null)) {
                        // checkDiamondEnough receives the context cast to AppCompatActivity; a
                        // false result stops the send here.
                        return;
                    }
                }
                // sendType is recorded only once the balance checks pass, so a refused send leaves
                // the previous value in place.
                this.sendType = sendWay;
                // With one-key send on (status 1), several recipients are refused.
                if (count > 1 && AppSettings.getOneKeySend() == 1) {
                    ToastUtils.showToast("一键赠送不支持多人哦");
                    return;
                }
                //CONTRACT:契约  只能单人赠送
                if (g.customTxt() || "CONTRACT".equals(g.getType())) {
                    // Custom-text and contract gifts go to exactly one recipient, one at a time.
                    // Either more than one seat or a count above 1 is refused.
                    if (num > 1 || count > 1) {
                        ToastUtils.showToast("只能给单个用户赠送1个");
                        return;
                    }
                    // A custom-text gift always goes through the text dialog, which later sends
                    // with a count of 1 and no contract.
                    if (g.customTxt()) {
                        showQuantityPicker(g);
                        return;
                    }
                }
                // A contract gift that lists contracts needs the selected seat's contract to be
                // resolved first. Every other gift is sent directly with no contract.
                if (TextUtils.equals("CONTRACT", g.getType()) && g.getContracts() != null && !g.getContracts().isEmpty()) {
                    // Contract gifts need the recipient's existing contract resolved first, and
                    // they use the first selected seat.
                    sendToContractSeat(g, num);
                } else {
                    // The per-recipient giftCount goes in the request, while num is used only for
                    // reporting and the local balance update.
                    sendWithContract(g, num, null, "");
                }
                return;
            }
            // Reached when there is neither a target uid nor a selected seat.
            ToastUtils.showToast(activity.getString(R.string.text_send_gift_hint));
        } else {
            ToastUtils.showToast("请先选择礼物");
        }
    }

    public void showOneKeyGuide() {
        // The guide runs only with welfare enabled and when the timer allows it. Both checks are
        // on shared singletons, not on this dialog.
        if (!UserManager.isWelfareEnabled()
                || !WelfareDialogTimer.INSTANCE.shouldShow(true)) {
            return;
        }
        // The countdown is bound to the activity. dismiss and the surprise click cancel it.
        WelfareDialogTimer.INSTANCE.startCountdown(activity);
        ViewHelpersKt.setGiftSendDialogShown();
    }

    private void reportTabExposure() {
        int count = binding.viewPagerGiftTab.getChildCount();
        int currentItem = binding.viewPagerGiftTab.getCurrentItem();
        View currentView = null;
        for (int i = 0; i < count; i++) {
            View view = binding.viewPagerGiftTab.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof Integer && ((int) tag) == currentItem) {
                currentView = view;
                break;
            }
        }
        if (currentView == null) {
            return;
        }
        ViewPager viewPager = currentView.findViewById(R.id.view_pager);
        if (viewPager == null) return;
        // The report carries the outer tab title and the inner page index, for example tab "Hot"
        // and page 1.
        PagerAdapter adapter = binding.viewPagerGiftTab.getAdapter();
        if (adapter != null) {
            CharSequence title = adapter.getPageTitle(currentItem);
            int subPosition = viewPager.getCurrentItem();
            // Called on tab selection, on inner page selection and after the first full build, so
            // an inner swipe also counts as an exposure.
            JsonObjectBuilder builder = JsonObjectBuilder.create();
            builder.put("tab", title);
            builder.put("page", subPosition);
            String param = builder.build().toString();
            EventTracker.trackView(getContext(), -603L, 25, param);
        }
    }

    private void updateSelectAllButton() {
        //是否已经所有麦位选中
        int mikeCount = seatAdapter.getData().size() - selectedUids.size();
        // mikeCount is the number of seats not selected. For example, 5 seats with 5 selected
        // gives 0, and select-all is on.
        if (mikeCount == 0) {
            allSeatsSelected = true;
            updateSelectAllLabel(true);
        }
        // Any value from 1 up to the seat count means at least one seat is unselected, so
        // select-all is turned off. A negative value matches neither branch and leaves the state
        // unchanged.
        if (mikeCount == seatAdapter.getData().size() || mikeCount > 0 && mikeCount <= seatAdapter.getData().size()) {
            allSeatsSelected = false;
            updateSelectAllLabel(false);
        }
    }

    private void bindGiftTabs() {
        // Titles follow the order of gift_tabs, the same order renderGiftTab uses for the pages,
        // so title index and page index match.
        if (combineBean == null) return;
        List<GiftTab> giftTabs = combineBean.gift_tabs;
        if (giftTabs == null || giftTabs.isEmpty()) return;
        List<String> titles = new ArrayList<>();
        for (GiftTab tab : combineBean.gift_tabs) {
            titles.add(tab.name);
        }
        // The indicator is bound to the outer pager. Selected, normal and indicator colors switch
        // with the scene.
        IndicatorHelper.bindTitlesStyled(
                getContext(),
                binding.titleIndicator,
                binding.viewPagerGiftTab,
                titles,
                false,
                isVoiceScene() ? R.color.color_d3d3d3 : R.color.color_333333,
                isVoiceScene() ? R.color.color_white_30 : R.color.color_333333,
                isVoiceScene() ? R.color.color_d3d3d3 : R.color.color_333333,
                DensityUtil.dip2px(getContext(), 6f),
                Typeface.DEFAULT_BOLD,
                getContext().getResources().getDimensionPixelSize(R.dimen.dimen_10_dp), false);
    }

    private void setMultiSelectMode(boolean multiSelect) {
        // Repeated calls with the same mode do nothing, so the seat list is trimmed only when
        // switching into manyTimes mode.
        if (multiSelectMode == multiSelect) return;
        multiSelectMode = multiSelect;
        // Leaving the mode keeps the current seats. Only entering it reduces them to one.
        if (multiSelectMode) ensureSeatSelected();
    }

    /**
     * Rounds up so a partly filled page still counts as a page. With giftsPerPage 8: 16 gifts give
     * 2 pages, 17 give 3, and 0 give 0.
     */
    private static int getPageCount(int size) {
        int pageCount = size / giftsPerPage;
        if (size % giftsPerPage != 0) pageCount++;//有余数,需要++
        return pageCount;
    }

    private void updateSelectAllLabel(boolean selected) {
        if (selected) {
            binding.tvAllSeatUser.setText("取消");
        } else {
            binding.tvAllSeatUser.setText("全选");
        }
        binding.tvAllSeatUser.setSelected(selected);
    }

    public void openForSeats(List<VoiceRoomSeat> seats, boolean useOriginData) {
        // targetUid -1 leaves recipients to the seat list.
        openForRoom("VOICE_ROOM", -1L, chatRoomId);
        // Passing true shows seat labels in the adapter, and useOriginData decides whether the
        // first seat or every seat starts selected.
        bindSeatList(seats, true, useOriginData);
    }

    /**
     * 打开赠送礼物视图
     *
     * @param sceneType 场景
     */
    public void openForScene(String sceneType, long targetUid, boolean addSelf) {
        // chatRoomId -1 leaves the chat-room branches off, so tracking and the send way follow the
        // CHAT path unless voiceRoomId is positive.
        openGiftDialog(sceneType, targetUid, addSelf, -1L);
    }

    /**
     * 打开语聊房/视频房
     */
    public void openForRoom(final String sceneType, final long targetUid,
                            final long chatRoomId) {
        // Seat lists are bound separately by the caller, as openForSeats does.
        openGiftDialog(sceneType, targetUid, false, chatRoomId);
    }

    /**
     * 打开点击人 赠送的礼物
     */
    public void openForUser(final String sceneType, final long targetUid,
                            final long chatRoomId, final String targetAccid,
                            final String targetNickname) {
        // Builds a single-seat list without seat labels. targetUid is then zeroed so the recipient
        // comes from selectedUids.
        openGiftDialog(sceneType, targetUid, false, chatRoomId);
        // The single seat has no index label, since bindSeatList gets false, and it is selected
        // because useOriginData is true.
        List<VoiceRoomSeat> list = new ArrayList<>();
        VoiceRoomUser user = new VoiceRoomUser(targetUid, targetAccid);
        user.nick = targetNickname;
        list.add(new VoiceRoomSeat(user));
        // After binding, selectedUids holds the target, so sendGift counts one recipient from the
        // seat list.
        bindSeatList(list, false, true);
        // Zeroing targetUid matters because sendGift compares only targetUid with the current
        // user, and the recipient now comes from the seat.
        this.targetUid = 0;
    }

    private void openGiftDialog(final String sceneType, final long targetUid,
                                final boolean addSelf, final long chatRoomId) {
        // show comes first so the dialog's onCreate has run and binding exists before the views
        // below are touched.
        show();
        // These fields are written after show, so dismiss-time state such as sceneType still
        // reflects the previous open until this point.
        this.sceneType = sceneType;
        this.targetUid = targetUid;
        this.chatRoomId = chatRoomId;
        // A view event is tracked every time the dialog opens, whatever the scene.
        EventTracker.trackView(context, -7L, 25);
        // The surprise icon is limited to voice rooms with welfare enabled, matching its onClick
        // branch.
        if (UserManager.isWelfareEnabled() && TextUtils.equals(sceneType, "VOICE_ROOM")) {
            binding.ivSurprise.setVisibility(View.VISIBLE);
        } else {
            binding.ivSurprise.setVisibility(View.GONE);
        }
        // The seat row starts hidden and reappears only if bindSeatList runs. The series button
        // starts hidden until a combo starts.
        binding.csAllSeats.setVisibility(View.GONE);
        binding.csSeriesSend.setVisibility(View.GONE);
        // The tabs come from this response, while the gift data itself comes from GiftManager's
        // cache. A failed request leaves the previous pages as they were.
        GiftRequests.getGiftCombine(context, roomInfo, sceneType, anchorUid, new ApiCallback<GiftCombineV2Bean>() {
            @Override
            public void onSuccess(GiftCombineV2Bean model) {
                // A null model leaves every view as it was, including any pages from an earlier
                // open.
                if (model == null) return;
                combineBean = model;
                //更新钻石和银豆和等级信息
                if (combineBean.account != null) {
                    // Balances are copied into UserManager only when present, so a missing value
                    // keeps the stored balance.
                    if (combineBean.account.getDiamondOrNull() != null) {
                        long diamond = combineBean.account.getDiamondOrNull();
                        UserManager.setDiamondCount(diamond);
                    }
                    if (combineBean.account.getBeanOrNull() != null) {
                        long bean = combineBean.account.getBean();
                        UserManager.setBeanCount(bean);
                    }
                }
                // The level row stays hidden unless the response carries level info.
                bindLevelInfo(model);
                // Without cached gift data, nothing below runs: no tabs, no number picker and no
                // banner.
                GiftCombineBean b = GiftManager.getGiftCombine();
                if (b != null) {
                    // Titles are bound before the pages so the indicator and pager agree on the
                    // tab list.
                    bindGiftTabs();
                    // tabIndex -1 forces a full rebuild of every tab. The callback then clicks the
                    // first gift of tab 0 and records tab 0.
                    renderGiftTab(b.getGifts(), -1, 0, success -> {
                        // Posted so the tab pager has created its page views before the first gift
                        // is clicked.
                        binding.viewPagerGiftTab.post(() -> {
                            clickFirstGiftItem();
                            selection.setTabIndex(0);
                            reportTabExposure();
                        });
                    });
                    // The number picker is bound only when the cached data provides a number list.
                    bindGiftNumberPicker(b.getGift_num_list());
                    // Shows the combine banner in voice rooms until a gift with its own banner is
                    // selected.
                    refreshBanner(true);
                }
            }

            @Override
            public void onFail(ApiException ae) {
            }
        });
        // The activated root state is what switches the layout to its voice-scene look.
        if (isVoiceScene()) {
            binding.getRoot().setActivated(true);
        }
        // Runs after the request has started, without waiting for its result.
        showOneKeyGuide();
    }

    private void bindLevelInfo(GiftCombineV2Bean model) {
        // A response without level info leaves the level row as it was.
        LevelInfo levelInfo = model.level_info;
        if (levelInfo != null) {
            // Tapping the level progress opens the level link through DeepLinkRouter.
            binding.viewProgressGrade.setOnClickListener(v -> {
                DeepLinkRouter.handleLink(ApiUrls.LEVEL_URL, null);
            });
            binding.viewProgressGrade.setVisibility(View.VISIBLE);
            // The bar's maximum is the level target and its progress is the current amount. For
            // example, 40 of 100 fills 40%.
            binding.progressbar.setMax(levelInfo.count);
            binding.progressbar.setProgress(levelInfo.current);
            // The description is placed in a template string, and only the description's own text
            // is colored.
            if (!TextUtils.isEmpty(levelInfo.desc)) {
                String text = getContext().getString(R.string.level_progress_holder, levelInfo.desc);
                SpannableString colorSpan = new SpannableString(text);
                //设置前景字体色
                int startIndex = text.indexOf(levelInfo.desc);
                // The span covers the first occurrence of desc in the formatted text. For example,
                // desc "Lv5" at index 4 spans characters 4 to 7.
                colorSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_fed616)), startIndex, startIndex + levelInfo.desc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.descTv.setText(colorSpan);
            }
            // The level icon loads whether or not a description exists.
            ImageLoaderHolder.getInstance().load(getContext(), binding.iconLevelIv, levelInfo.icon, ViewHelpersKt.EmptyOptions());
        }
    }

    /**
     * 绘制Gift Tab 、更新礼物
     *
     * @param giftMap    礼物数据
     * @param tabIndex   需要重新拉取数据的 tab 索引
     * @param backPackId 背包礼物的id
     */
    private void renderGiftTab(Map<Long, GiftBean> giftMap, int tabIndex, long backPackId, ResultCallback callback) {
        // On missing data the callback is never called, so no first-gift click follows.
        if (combineBean == null || combineBean.gift_tabs == null || combineBean.gift_tabs.isEmpty() || giftMap == null) {
            ToastUtils.showToast("礼物加载失败，请重新启动app");
            return;
        }
        // The outer tab pager. Its adapter is either updated in place or replaced by a new
        // GiftTabPagerAdapter.
        ViewPager viewPager = binding.viewPagerGiftTab;
        // A partial update is attempted only when the existing adapter has the same number of tabs
        // and the title at tabIndex still matches. Anything else rebuilds every tab.
        if (tabIndex >= 0 && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() == combineBean.gift_tabs.size()) {
            // The tab title is re-read from the current adapter and compared with the new combine
            // data to confirm the index still means the same tab.
            PagerAdapter adapter = viewPager.getAdapter();
            CharSequence title = adapter.getPageTitle(tabIndex);
            GiftTab tab = combineBean.gift_tabs.get(tabIndex);
            if (TextUtils.equals(title, tab.name)) {
                if (adapter instanceof GiftTabPagerAdapter) {
                    // A back-pack id of 0, or one not found in the tab, leads to a full page
                    // rebuild instead of a single-item update.
                    GiftCell findTarget = findCellByBackPackId(tab.gifts, backPackId);
                    // A match updates only that back-pack item's count in every loaded inner page,
                    // leaving page views and the selection in place.
                    if (findTarget != null) {
                        //更新单个
                        GiftBean bean = resolveGift(giftMap, findTarget);
                        ((GiftTabPagerAdapter) adapter).refreshPageGift(viewPager, bean, tabIndex);
                        // Reports false so callers do not re-click the first item, and the current
                        // selection survives a single-item refresh.
                        if (callback != null) callback.onResult(false);
                    } else {
                        //更新整个Page
                        ArrayList<GiftBean> beanList = collectGifts(giftMap, tab.gifts);
                        ((GiftTabPagerAdapter) adapter).setPageGifts(beanList, tabIndex);
                        ((GiftTabPagerAdapter) adapter).invalidatePage(tabIndex);
                        // Triggers getItemPosition, which returns POSITION_NONE once for the
                        // invalidated tab, so only that tab's view is re-created.
                        adapter.notifyDataSetChanged();
                        // Reports true because the page was rebuilt and the old item views, along
                        // with any selection highlight on them, are gone.
                        if (callback != null) callback.onResult(true);
                    }

                }
                return;
            }
        }
        // A full rebuild. Each tab's gifts are copied again and preloaded, and a new adapter
        // replaces the old one along with its cached views.
        List<List<GiftBean>> tabList = new ArrayList<>();
        List<CharSequence> titles = new ArrayList<>();
        for (GiftTab tab : combineBean.gift_tabs) {
            ArrayList<GiftBean> gifts = collectGifts(giftMap, tab.gifts);
            // Preloading is handed to GiftManager per tab, before the pager is created.
            GiftManager.preloadGifts(gifts);
            tabList.add(gifts);
            titles.add(tab.name);
        }
        // Setting a new adapter drops every previous page view, including any highlight on it.
        binding.viewPagerGiftTab.setAdapter(new GiftTabPagerAdapter(tabList, titles));
        // A full rebuild reports true, so callers re-select the first gift.
        if (callback != null) callback.onResult(true);
    }

    /**
     * Cells whose id is missing from giftMap are skipped and trigger one gift-data reload. The
     * per-cell back-pack id and counts are set on the result of ObjectUtils.copy, not on the map
     * entry.
     */
    private ArrayList<GiftBean> collectGifts(Map<Long, GiftBean> giftMap, List<GiftCell> cell) {
        // An empty or null cell list returns an empty list, which the tab adapter shows as its
        // empty view.
        ArrayList<GiftBean> gifts = new ArrayList<>();
        if (cell == null || cell.size() == 0) {
            return gifts;
        }
        boolean needUpdate = false;
        // Null cells are skipped without triggering a reload.
        for (GiftCell c : cell) {
            if (c != null) {
                boolean contains = giftMap.containsKey(c.id);
                if (!contains) {
                    needUpdate = true;
                }
                // An id of 0 that is in the map is skipped without a reload. An id not in the map
                // is skipped and triggers one.
                if (c.id != 0 && contains) {
                    // A deep clone keeps the per-cell fields set below off the shared GiftManager
                    // entry.
                    GiftBean gift = (GiftBean) CloneUtils.deepClone(giftMap.get(c.id));
                    if (gift != null) {
                        gift.setBackPackId(c.back_pack_id);
                        //礼物限时背包礼物，需要进行设置背包礼物剩余的数量。
                        gift.setGiftNum(c.back_pack_id > 0 ? c.gift_num : c.limit_num);
                        // The shown count and the sent count come from the cell. The sent count
                        // later drives the skin progress in bindGiftSkin and applySkinUpgrade.
                        gift.setNumShow(c.num_show);
                        gift.setSended_num(c.sended_num);
                        gifts.add(gift);
                    }
                }
            }
        }
        // At most one reload per call, however many cells were missing.
        if (needUpdate) {
            MainApplication.getAppContext().reloadGiftData(null, null);
        }
        return gifts;
    }

    private GiftBean resolveGift(Map<Long, GiftBean> giftMap, GiftCell c) {
        // A null cell, an id of 0, or an id missing from the map returns null.
        if (c != null) {
            boolean contains = giftMap.containsKey(c.id);
            // This reads as "id is non-zero and the map has it".
            if (!(c.id == 0 || !contains)) {
                GiftBean gift = (GiftBean) CloneUtils.deepClone(giftMap.get(c.id));
                if (gift != null) {
                    gift.setBackPackId(c.back_pack_id);
                    // Unlike collectGifts, the count here always comes from gift_num and the sent
                    // count is not copied. It is used only for back-pack items located by
                    // back_pack_id.
                    gift.setGiftNum(c.gift_num);
                    gift.setNumShow(c.num_show);
                    return gift;
                }
            }
            // Only a missing id triggers a reload; an id of 0 found in the map does not.
            if (!contains) {
                MainApplication.getAppContext().reloadGiftData(null, null);
            }
        }
        return null;
    }

    private GiftCell findCellByBackPackId(List<GiftCell> giftCells, long id) {
        // An id of 0 is never matched, so the caller rebuilds the whole page.
        if (giftCells == null || giftCells.isEmpty() || id == 0) return null;
        // Returns the first cell with a matching back-pack id. Later duplicates are not
        // considered.
        for (GiftCell c : giftCells) {
            if (c != null && c.back_pack_id == id) {
                return c;
            }
        }
        return null;
    }

    private void refreshAfterSend(final int tabIndex, final long backPackId) {
        // Called after a back-pack gift is sent. It re-fetches the tab layout so the used item's
        // remaining count can be refreshed.
        GiftRequests.getGiftCombine(context, roomInfo, sceneType, anchorUid, new ApiCallback<GiftCombineV2Bean>() {
            @Override
            public void onSuccess(GiftCombineV2Bean model) {
                if (model == null) {
                    return;
                }
                // Unlike openGiftDialog, balances and level info are not copied here;
                // handleSendSuccess already updated the balances.
                combineBean = model;

                // The gift data again comes from GiftManager's cache, and nothing happens if it is
                // empty.
                GiftCombineBean b = GiftManager.getGiftCombine();
                if (b != null) {
                    // Passing the tab and the back-pack id lets renderGiftTab update just that
                    // item when the tab layout is unchanged.
                    renderGiftTab(b.getGifts(), tabIndex, backPackId, success -> {
                        // Only after a rebuild is the first gift clicked again; after a
                        // single-item update the selection stays as it was.
                        if (success) binding.viewPagerGiftTab.post(() -> {
                            clickFirstGiftItem();
                        });
                    });
                }
            }

            @Override
            public void onFail(ApiException ae) {
            }
        });
    }

    public void setGiftSelectListener(GiftSelectListener giftSelectListener) {
        this.giftSelectListener = giftSelectListener;
    }

    private void refreshBanner(boolean change) {
        // Banners exist only in VOICE_ROOM. In other scenes this method changes nothing.
        if (!TextUtils.equals(sceneType, "VOICE_ROOM")) {
            // Outside voice rooms both the banner's visibility and its tag stay as they were.
            return;
        }
        // change false hides the banner, drops its image and clears the tag that the click handler
        // reads.
        if (!change) {
            binding.bannerView.setVisibility(View.GONE);
            binding.bannerIv.setImageResource(0);
            binding.bannerView.setTag(null);
            return;
        }
        // The banner follows the current selection, so it is refreshed on every gift tap and
        // hidden while a skin panel shows.
        GiftBean sel = selection.gift;
        GiftBanner banner = null;
        // A selected gift's own banner takes precedence over the combine banner. A banner is shown
        // only when both its image and URL are set.
        if (sel != null && !TextUtils.isEmpty(sel.getBannerImg())) {
            // A gift banner is built from the gift's image and URL. If its URL is empty, the check
            // below keeps it hidden.
            banner = new GiftBanner(sel.getBannerImg(), sel.getBannerUrl());
        } else {
            if (combineBean != null && combineBean.banner != null) {
                banner = combineBean.banner;
            }
        }
        if (banner == null) {
            binding.bannerView.setVisibility(View.GONE);
            binding.bannerIv.setImageResource(0);
        } else if (!TextUtils.isEmpty(banner.banner_img)
                && !TextUtils.isEmpty(banner.banner_url)) {
            binding.bannerView.setVisibility(View.VISIBLE);
            binding.bannerView.setTag(banner);
            // The banner image is centered without scaling.
            ImageOptions options = ViewHelpersKt.EmptyOptions();
            options.withScaleType(ImageView.ScaleType.CENTER);
            ImageLoaderHolder.getInstance().load(getContext(), binding.bannerIv, banner.banner_img, options);
            binding.bannerView.setOnClickListener(this);
        }
    }

    /**
     * success is true when pages were rebuilt and false when only one gift item was updated in
     * place.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * The request carries giftCount per recipient plus selectedUids and targetUid, while count is
     * the total used for reporting and the local balance update. For example, 3 seats with
     * giftCount 5 send 5 per recipient and report 15. The tab index read before the request is
     * passed on so the refresh after sending targets the gift's own tab.
     */
    private void sendWithContract(final GiftBean g, final int count, GiftContractInfo contractInfo, CharSequence text) {
        // The tab is captured at send time, so the refresh after sending targets the tab the gift
        // came from even if the user has swiped away.
        int tabIndex = binding.viewPagerGiftTab.getCurrentItem();
        // A contract id of 0 means no contract.
        GiftRequests.sendGiftFull(context, roomInfo, chatRoomId, sendType, g.getId(), contractInfo == null ? 0L : contractInfo.id,
                giftCount, targetUid, g.getBackPackId(), voiceRoomId, selectedUids, seriesId, text,
                null, new ApiCallback<WalletBean>() {
                    // Failures are reported with status 2 and the total count, then shown by error
                    // code.
                    @Override
                    public void onFail(ApiException ae) {
                        reportSendStatus(2, count, g.getId());
                        showSendError(ae);
                    }

                    // Success is reported with status 1 before the balance and combo updates run.
                    @Override
                    public void onSuccess(WalletBean wallet) {
                        reportSendStatus(1, count, g.getId());
                        handleSendSuccess(wallet, count, tabIndex, g);
                    }
                });
    }

    private void sendToContractSeat(GiftBean g, int count) {
        // A gift without a contract list returns silently. sendGift only routes here when the list
        // is non-empty.
        List<GiftContractInfo> infos = g.getContracts();
        if (infos == null || infos.isEmpty()) {
            return;
        }
        // The contract is looked up for the first selected seat's user; with no such seat nothing
        // is sent.
        VoiceRoomSeat s = getSelectedSeat();
        if (s == null || s.getUser() == null) {
            return;
        }
        // Checks whether the selected seat's user already has a contract of this gift's type. On a
        // match, the gift is sent immediately; otherwise the contract picker is shown.
        contractRequester.getContract(s.getUser().uid, new ResponseCallback<Contract>() {
            // Builds the picker path once for both the success-without-match and the failure
            // cases.
            final Runnable fallback = () -> {
                // Old observers are removed first, so one picker choice triggers exactly one send.
                // Null values are ignored.
                MutableLiveData<GiftContractInfo> contractData = new ViewModelProvider(activity)
                        .get(ContractSelectDialog.ContractViewModel.class).getSelectedContract();
                contractData.removeObservers(activity);
                contractData.setValue(null);
                // The observer stays attached to the activity until the next fallback or dismiss
                // removes it.
                contractData.observe(activity, contractInfo -> {
                            if (contractInfo != null) {
                                sendWithContract(g, count, contractInfo, "");
                            }
                        }
                );
                // The picker is given the seat and this gift's contract options.
                ContractSelectDialog.Companion
                        .show(activity.getSupportFragmentManager(), s, infos);
            };

            @Override
            public void onResponse(HttpResponse<Contract> res) {
                // The superclass handling runs before the checks below.
                super.onResponse(res);
                // A response arriving after the dialog closed is dropped.
                if (!GiftSendDialog.this.isShowing()) {
                    return;
                }
                // A missing contract, or one whose id differs from the gift's contract type, leads
                // to the picker.
                Contract c = res.getData();
                if (c == null || c.getId() != g.getContractType()) {
                    fallback.run();
                } else {

                    // The existing contract matches the gift's contract type, so the gift is sent
                    // at once without the picker.
                    sendWithContract(g, count, new GiftContractInfo(1L), "");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The superclass failure handling runs first, then the picker opens.
                super.onFailure(t);
                // A failed lookup falls back to letting the user pick a contract.
                fallback.run();
            }
        });
    }

    /**
     * status is 1 on success and 2 on failure. people is the count passed by the caller.
     */
    private void reportSendStatus(int status, int count, long giftId) {
        // The payload has the fields status, people and gift_id, all from the arguments.
        JsonObjectBuilder builder = JsonObjectBuilder.create();
        builder.put("status", status);
        builder.put("people", count);
        builder.put("gift_id", giftId);
        String sendSource = builder.build().toString();
        EventTracker.trackClick(getContext(), -601L, 25, sendSource);
    }

    private void showQuantityPicker(GiftBean g) {
        // Opens EditGiftTextDialog for the gift text; despite the method name, no count is picked
        // here.
        EditGiftTextDialog t = new EditGiftTextDialog();
        // The entered text is sent with a total of 1 and no contract, matching the
        // single-recipient rule checked in sendGift.
        t.setCallback(text -> {
            sendWithContract(g, 1, null, text);
        });
        t.show(activity.getSupportFragmentManager(), EditGiftTextDialog.class.getName());
    }

    private void handleSendSuccess(WalletBean res, int count, int tabIndex, GiftBean g) {
        // A null wallet or gift closes the dialog without updating any balances.
        if (res != null && g != null) {
            // A back-pack gift's remaining count lives on the server, so the tab data is
            // re-fetched.
            if (g.getBackPackId() > 0) {
                refreshAfterSend(tabIndex, g.getBackPackId());
            }
            // The count subtracted is the total passed in. For example, 6 remaining minus a total
            // of 2 leaves 4.
            if (TextUtils.equals(g.getShowType(), "REMAINING_NUM")) {
                // Only REMAINING_NUM gifts track a local remaining count. The observable pushes
                // the new count to every subscribed gift item view.
                g.setGiftNum(g.getGiftNum() - count);
                balanceObservable.notifyObservers(g);
            }

            // The currency follows the gift. A balance in the response is taken as is, otherwise
            // the estimate below is used.
            if (g.isGoldGift()) {
                Long r = res.getBeanOrNull();
                if (r != null) {
                    UserManager.setBeanCount(r);
                } else {
                    // Used only when the response carries no balance. The count is widened to long
                    // before multiplying so a large count times price cannot overflow int. The
                    // result is clamped at 0, so 50 - 3 × 20 = -10 is stored as 0.
                    long val = UserManager.getBeanCount() - (long) count * g.getPrice();
                    UserManager.setBeanCount(val < 0 ? 0 : val);
                }
            } else {
                // Diamond gifts follow the same rule as bean gifts, with the diamond balance.
                Long r = res.getDiamondOrNull();
                if (r != null) {
                    UserManager.setDiamondCount(r);
                } else {
                    long val = UserManager.getDiamondCount() - (long) count * g.getPrice();
                    UserManager.setDiamondCount(val < 0 ? 0 : val);
                }
            }
            // A series id starts the combo countdown and keeps the dialog open. Without one, a
            // stow gift closes the dialog.
            if (!TextUtils.isEmpty(res.series_id)) {
                // The combo id is kept so the next send joins the same series.
                seriesId = res.series_id;
                startCountdown(seriesId, res.series_seconds);
            } else {
                // A gift that reports stow closes the dialog after a non-combo send.
                if (g.stow()) dismiss();
            }
            // Skin progress is updated before the dynamic data is applied, because
            // applySkinUpgrade may set the upgrade animation on the tip gifts in that data.
            applySkinUpgrade(res, count, g);
            // The room's dynamic data is handed to VoiceRoomManager for this chat room after every
            // success.
            VoiceRoomManager.Companion.getInstance().applyDynamicData(res.voice_room_dynamic_data, this.chatRoomId);
            // The listener gets the chat tip gift for CHAT sends and the room tip gift for
            // VOICE_ROOM sends; CHAT_ROOM sends notify nothing.
            if (giftSelectListener != null) {
                if (res.voice_room_dynamic_data != null) {
                    if (TextUtils.equals(this.sendType, "CHAT") && res.voice_room_dynamic_data.getChat_tip_info() != null) {
                        giftSelectListener.onGiftSelected(res.voice_room_dynamic_data.getChat_tip_info().gift);
                    } else if (TextUtils.equals(this.sendType, "VOICE_ROOM") && res.voice_room_dynamic_data.getTip_info() != null) {
                        giftSelectListener.onGiftSelected(res.voice_room_dynamic_data.getTip_info().gift);
                    }
                }
            }
            // An extra event is logged when the send went to every seat.
            if (allSeatsSelected) {
                EventLogger.logEvent(this.context, "total_mike", -620L, 25,
                        0, "", "", "");
            }
        } else {
            // A null response closes the dialog.
            dismiss();
        }
    }

    private void applySkinUpgrade(WalletBean res, int count, GiftBean g) {
        if (g.getSkin_list() == null || g.getSkin_list().isEmpty()) {
            return;
        }
        // The first skin_list entry sets the upgrade threshold. For example, 8 already sent plus 3
        // now gives 11; against an amount of 10 that reaches the upgrade, so the tip gifts get the
        // upgrade animation.
        int senCount = g.getSended_num() + count;
        g.setSended_num(senCount);
        // Only the first skin entry is used, as the upgrade target.
        GiftSkinBean upgradeGiftSkin = g.getSkin_list().get(0);
        if (senCount >= upgradeGiftSkin.getAmount() && res.voice_room_dynamic_data != null) {
            if (res.voice_room_dynamic_data.getTip_info() != null) {
                res.voice_room_dynamic_data.getTip_info().gift.setLevel_animation_url(upgradeGiftSkin.getAnimation_url());
            }
            if (res.voice_room_dynamic_data.getChat_tip_info() != null) {
                res.voice_room_dynamic_data.getChat_tip_info().gift.setLevel_animation_url(upgradeGiftSkin.getAnimation_url());
            }
        }
        // true only refreshes a panel already showing this same gift, so the send never opens the
        // panel.
        bindGiftSkin(g, true);
    }

    private void showSendError(ApiException ae) {
        // A null exception shows a generic failure toast.
        if (ae == null) {
            ToastUtils.showToast(context, "赠送失败，请稍后重试");
        } else if (ae.getCode() == 600) {
            // Code 600 shows a message with a single confirm button that cannot be dismissed by an
            // outside touch. Confirming closes the gift dialog too.
            CommonDialog vipDialog = new CommonDialog(activity);
            vipDialog.setTitleText("赠送失败");
            vipDialog.setMessageText(ae.getMessage());
            vipDialog.setShowCancel(false);
            vipDialog.setMessageSize(16);
            vipDialog.setConfirmText("确认");
            // setTouchOutsideCancelable(false) leaves the confirm button as the only way to close
            // this message.
            vipDialog.setTouchOutsideCancelable(false);
            vipDialog.setListener(new SimpleCallback() {
                @Override
                public void onConfirmed() {
                    GiftSendDialog.this.dismiss();
                }
            });
            vipDialog.show();
        } else if (ae.getCode() == 601) {
            // Code 601 shows a prompt with buy and cancel buttons, using the server message as its
            // body.
            final CommonDialog vipDialog = new CommonDialog(activity);
            vipDialog.setTitleText("是否购买契约位？");
            vipDialog.setMessageText(ae.getMessage());
            vipDialog.setMessageSize(16);
            vipDialog.setConfirmText("购买");
            vipDialog.setCancelText("取消");
            vipDialog.setListener(new SimpleCallback() {
                @Override
                public void onConfirmed() {
                    // Confirming calls the contract repository for the current user and closes the
                    // prompt only on success.
                    contractRequester.cancelContract(UserManager.getUid(),
                            new ResponseCallback<Object>() {
                                @Override
                                public void onSuccess(Object o1) {
                                    vipDialog.dismiss();
                                }
                            });
                }
            });
            vipDialog.show();
        } else if (ae.getCode() == 6600) {
            // Code 6600 shows a toast and opens the recharge dialog through DialogManager.
            ToastUtils.showToast(R.string.diamond_not_enough_tip);
            DialogManager.show(activity, RechargeDialog.class, null);
        } else {
            // Any other code shows the server's message as a toast.
            ToastUtils.showToast(context, ae.getMessage());
        }
    }

    private void startCountdown(String seriesId, int serialInterval) {

        // An empty series id ends the combo instead of starting one.
        if (TextUtils.isEmpty(seriesId)) {
            // A blank id hides the combo row and clears the state, which is the same as ending the
            // combo.
            resetGiftState();
        } else {
            // Each successful series send counts one more combo. Any earlier animator is cancelled
            // below, so only one countdown runs at a time.
            comboCount++;
            binding.csSeriesSend.setVisibility(View.VISIBLE);
            binding.sendLl.setVisibility(View.INVISIBLE);
            EventTracker.trackView(context, -2115L, 13);
            binding.csSeriesSend.setOnClickListener(this);
            // A missing or non-positive interval falls back to 30 seconds.
            if (serialInterval <= 0) serialInterval = 30;
            // The progress bar is drawn with one segment per second, and it is emptied first.
            binding.pbContinuousSend.setLineCount(serialInterval);
            binding.pbContinuousSend.setMax(serialInterval);
            binding.pbContinuousSend.setProgress(0f);

            // A still-running animator from the previous combo send is stopped before the new one
            // starts, which restarts the countdown.
            if (countdownAnimator != null) {
                countdownAnimator.pause();
                countdownAnimator.cancel();
            }

            float maxValue = serialInterval;
            // Runs from 0.30 up to the interval over interval × 1000 ms. For 30 that is 30000 ms.
            // Reaching the maximum ends the combo.
            countdownAnimator = ValueAnimator
                    .ofFloat(0.30f, maxValue);
            // With the default of 30, the countdown lasts 30000 ms.
            countdownAnimator.setDuration(serialInterval * 1000);
            // Each frame checks that the combo button is still visible, draws progress, and ends
            // the combo when the value reaches the maximum.
            countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // If the series button has been hidden in the meantime (another gift was
                    // selected, or the state was reset), the countdown ends the combo instead of
                    // drawing progress.
                    if (binding.csSeriesSend.getVisibility() != View.VISIBLE) {
                        resetGiftState();
                        return;
                    }
                    // The animated value is the elapsed fraction of the interval scaled to
                    // seconds, so 15 of 30 fills half the bar.
                    float value = (float) animation.getAnimatedValue();
                    // Ends the combo once the full interval has elapsed.
                    if (value >= maxValue) {
                        resetGiftState();
                    } else {
                        // The progress write is posted to the bar's queue, and the visibility is
                        // checked again when it runs.
                        binding.pbContinuousSend.post(() -> {
                            if (binding.csSeriesSend.getVisibility() != View.VISIBLE) {
                                resetGiftState();
                                return;
                            }
                            binding.pbContinuousSend.setProgress(value);
                        });
                    }
                }
            });
            // The countdown starts at once, after the combo row is shown.
            countdownAnimator.start();
        }
    }

    private void bindGiftNumberPicker(List<GiftNumberBean> numList) {
        // A null number list leaves the count button without a click handler.
        if (numList == null) return;
        // Each tap marks the count text selected; numberListener.onBegin clears it again.
        binding.sendCountTv.setOnClickListener(v -> {
            binding.sendCountTv.setSelected(true);
            // The popup gets the current tab index and the tab count, and reports choices through
            // numberListener.
            GiftPopupHelper.showGiftNumberPopup(
                    v.getContext(), binding.sendLl, numList,
                    selection.getTabIndex(),
                    combineBean.gift_tabs.size(),
                    numberListener);
        });
    }

    private void bindSeatList(List<VoiceRoomSeat> list, boolean addSelf, boolean useOriginData) {
        // Earlier recipients are dropped before the new seat list is bound.
        selectedUids.clear();
        // With no seats, the seat row is shown with an empty hint and no adapter is bound;
        // seatAdapter keeps its previous value.
        if (list == null || list.isEmpty()) {
            binding.csAllSeats.setVisibility(View.VISIBLE);
            binding.seatGroup.setVisibility(View.GONE);
            binding.emptySeatTv.setVisibility(View.VISIBLE);
            return;
        }
        EventTracker.trackView(context, -2114L, 13);
        // The seat row and select-all button are revealed only when seats exist.
        binding.csAllSeats.setVisibility(View.VISIBLE);
        binding.seatGroup.setVisibility(View.VISIBLE);
        binding.emptySeatTv.setVisibility(View.GONE);
        // The select-all button is wired here, not in bindPagerListeners, because it exists only
        // for seat lists.
        binding.tvAllSeatUser.setOnClickListener(this);
        // Runs before the adapter is created, so the first bind already shows the initial
        // selection.
        selectFirstSeat(list, useOriginData);
        // The second argument controls whether seat labels are shown.
        seatAdapter = new SeatAdapter(list, addSelf);
        binding.rvSeatUsers.setAdapter(seatAdapter);
        // Tapping a seat toggles it. Seats without a user are ignored, though the combo is still
        // reset first.
        seatAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object item = adapter.getItem(position);
            if (item instanceof VoiceRoomSeat) {
                // Changing recipients ends any running combo, as the select-all toggle does.
                resetGiftState();
                VoiceRoomSeat s = (VoiceRoomSeat) item;
                VoiceRoomUser u = s.getUser();
                if (u == null) return;
                // Deselect removes the uid. Select adds it, after first clearing every seat when
                // in manyTimes mode.
                if (s.select) {
                    s.select = false;
                    selectedUids.remove(u.uid);
                } else {
                    if (multiSelectMode) selectAllSeats(false);//多次选中要取消全选状态
                    s.select = true;
                    selectedUids.add(u.uid);
                }
                // The payload rebinds only the selection state, leaving the avatar image alone.
                adapter.notifyItemChanged(position, SeatAdapter.SELECT_PAYLOAD);
                updateSelectAllButton();
            }
        });
        // With origin data, allSeatsSelected decides between all and none. Otherwise the seats
        // keep the selection they arrived with.
        if (useOriginData) {
            selectAllSeats(allSeatsSelected);
        } else {
            markSelectedSeats(list);
        }
    }

    private void markSelectedSeats(List<VoiceRoomSeat> list) {
        // Collects the uids of seats that arrived selected and have a user.
        for (VoiceRoomSeat s : list) {
            if (s.select && s.getUser() != null) {
                selectedUids.add(s.getUser().uid);
            }
        }
        // Seats arriving with their own selection never count as all selected.
        allSeatsSelected = false;
    }

    /**
     * Only when selectFirst is set, exactly the first seat becomes selected.
     */
    private void selectFirstSeat(List<VoiceRoomSeat> list, boolean selectFirst) {
        // When selectFirst is set, the first seat is selected and every other seat is cleared,
        // whatever state they arrived with.
        if (!selectFirst) return;
        for (int i = 0; i < list.size(); i++) {
            VoiceRoomSeat s = list.get(i);
            s.select = i == 0;
        }
    }

    private void selectAllSeats(boolean selectAll) {
        // Before a seat list exists, only the flag changes in callers; the label is not touched.
        if (seatAdapter == null) return;
        updateSelectAllLabel(selectAll);
        // Every seat's flag is set, but only seats with a user add or remove a uid.
        for (VoiceRoomSeat s : seatAdapter.getData()) {
            s.select = selectAll;
            VoiceRoomUser u = s.getUser();
            if (u != null) {
                if (selectAll) selectedUids.add(u.uid);
                else selectedUids.remove(u.uid);
            }
        }
        // A full refresh, since every seat's state may have changed.
        seatAdapter.notifyDataSetChanged();
    }

    private VoiceRoomSeat getSelectedSeat() {
        // Returns the first selected seat that has a user, or null.
        if (seatAdapter == null) return null;
        for (VoiceRoomSeat s : seatAdapter.getData()) {
            if (s.select && s.getUser() != null) return s;
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    private void bindGiftSkin(GiftBean giftBean, boolean update) {
        // A gift without skins removes the panel, which lets refreshBanner show the banner again.
        if (giftBean.getSkin_list() != null && giftBean.getSkin_list().size() > 0) {
            // An update only refreshes a skin panel that is already shown for this same gift id.
            // It never opens the panel.
            if (update) {
                if (skinBinding == null || binding.giftSkinFl.getChildCount() == 0)
                    return;
                Object tag = skinBinding.getRoot().getTag();
                if (!(tag instanceof Long) || ((Long) tag) != giftBean.getId()) {
                    return;
                }
            }
            // The skin binding is inflated once and reused, and added to its container only when
            // the container is empty.
            if (skinBinding == null)
                skinBinding = ViewGiftSkinBinding.inflate(getLayoutInflater());
            // The panel is tagged with the gift id so that a later update can confirm it still
            // shows this gift.
            skinBinding.getRoot().setTag(giftBean.getId());
            // Only the first skin entry is shown, and its amount is the upgrade threshold.
            GiftSkinBean upgradeGiftSkin = giftBean.getSkin_list().get(0);
            SpanTextBuilder builder;
            // Reaching the threshold shows the upgraded look and hides the progress row. For
            // example, 10 sent against an amount of 10 counts as upgraded.
            if (giftBean.getSended_num() >= upgradeGiftSkin.getAmount()) {
                skinBinding.giftSkinBgImage.setBackgroundResource(R.drawable.bg_gift_skin_upgrade);
                skinBinding.giftSkinHintTxt.setText(R.string.hint_gift_skin_already_upgrade);
                skinBinding.giftSkinHintTxt.setTextColor(ViewHelpersKt.getAppColor(R.color.white_60));
                skinBinding.giftSkinHintTxt.setPadding(0, 0, ViewHelpersKt.getAppDimension(5), 0);
                skinBinding.giftSkinProgressLayout.setVisibility(View.GONE);
                GiftSkinConstraintsKt.applyGiftSkinHintLayout(skinBinding.giftSkinLayout);
            } else {
                skinBinding.giftSkinBgImage.setBackgroundResource(R.drawable.bg_gift_skin_nor);
                // Builds the hint from two template strings around the threshold amount, with the
                // amount in a highlight color.
                builder = new SpanTextBuilder();
                builder.append(ViewHelpersKt.getAppString(R.string.hint_gift_skin_current_progress_0));
                builder.color(ViewHelpersKt.getAppColor(R.color.white_60));
                builder.append(upgradeGiftSkin.getAmount().toString());
                builder.color(ViewHelpersKt.getAppColor(R.color.color_feb800));
                builder.append(ViewHelpersKt.getAppString(R.string.hint_gift_skin_current_progress_1));
                builder.color(ViewHelpersKt.getAppColor(R.color.white_60));

                // The built text is converted to a plain string before it is set.
                SpannableStringBuilder res = builder.build();

                // Because toString() is used, the colors added through the builder are not carried
                // into the text view.
                skinBinding.giftSkinHintTxt.setText(res.toString());
                skinBinding.giftSkinHintTxt.setPadding(ViewHelpersKt.getAppDimension(15), 0, 0, 0);
                // The bar runs from 0 to the threshold. For example, 4 of 10 fills it 40%.
                skinBinding.giftSkinProgressBar.setMax(upgradeGiftSkin.getAmount());
                skinBinding.giftSkinProgressBar.setProgress(giftBean.getSended_num());

                skinBinding.giftSkinProgressLayout.setVisibility(View.VISIBLE);
                GiftSkinConstraintsKt.applyGiftSkinLayout(skinBinding.giftSkinLayout);

                // A null sent count shows as 0.
                String senValue = giftBean.getSended_num() == null ? "0" : giftBean.getSended_num().toString();
                skinBinding.giftSkinProgressTxt.setText(senValue + "/" + upgradeGiftSkin.getAmount());
                skinBinding.giftSkinProgressLayout.setVisibility(View.VISIBLE);
            }
            // The static skin image loads in both states.
            ImageLoaderHolder.getInstance().loadSimple(
                    skinBinding.giftImage.getContext(),
                    skinBinding.giftImage, upgradeGiftSkin.getStatic_url());
            // The panel is added only once; later calls change the same view in place.
            if (binding.giftSkinFl.getChildCount() <= 0) {
                binding.giftSkinFl.addView(skinBinding.getRoot());
            }
        } else {
            // Clearing the container also makes later updates return early until a skinned gift is
            // selected again.
            binding.giftSkinFl.removeAllViews();
        }
    }

    /**
     * A single reused skin view for this dialog, created on the first gift that has skins.
     */
    private ViewGiftSkinBinding skinBinding = null;

    /**
     * Carries gifts whose remaining count changed to the GiftItemView observers that GiftAdapter2
     * subscribes.
     */
    private final Observable balanceObservable = new Observable() {
        @Override
        public void notifyObservers() {
            // java.util.Observable notifies observers only after setChanged, so every notify is
            // forced through.
            setChanged();
            super.notifyObservers();
        }

        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }
    };

    /**
     * UserManager calls this while the dialog is shown. Every call re-renders the balance for the
     * selected gift's currency.
     */
    private final Observer balanceObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            updateCostDisplay(selection.isGoldGift());
        }
    };

    /**
     * Receives count choices from the number popup and from the custom-count dialog.
     */
    private final ActionCallback numberListener = new ActionCallback() {
        @Override
        public void onBegin() {
            // Clears the selected look set on the count text when the popup opened.
            binding.sendCountTv.setSelected(false);
        }

        @Override
        public void onProgress(int progress) {
            // giftCount is set directly here, not parsed from the text as in refreshGiftNum.
            giftCount = progress;
            binding.sendCountTv.setText(String.valueOf(progress));
        }

        @Override
        public void onComplete() {
            // A new custom-count dialog is created for each completion.
            GiftCountDialog dialog = new GiftCountDialog();
            // The custom-count dialog reuses this listener, so its progress also sets giftCount.
            dialog.setCallback(numberListener);
            dialog.show(activity.getSupportFragmentManager(), GiftCountDialog.class.getName());
        }
    };

    /**
     * Holds what is selected across pages. Because the gift, adapter and position are kept
     * together, selecting a new gift can clear the old highlight even on another page.
     */
    private static class GiftSelectionState {
        /**
         * Starts as a fresh GiftBean, not null. dismiss sets it to null.
         */
        GiftBean gift = new GiftBean();
        /**
         * tabIndex starts at 0 and is set to -1 on dismiss.
         */
        GiftAdapter2 adapter;
        /**
         * -1 means there is no item to refresh.
         */
        int adapterPosition = -1;
        /**
         * getTabIndex feeds the number popup and the idle tab comparison.
         */
        int tabIndex = 0;

        boolean isSameGift(GiftBean gift) {
            // Reference identity: the same gift from a rebuilt page counts as a different
            // selection.
            return this.gift != null && gift != null && gift == this.gift;
        }

        /**
         * Null-safe, so it is false both after dismiss and for the initial placeholder unless that
         * bean reports gold.
         */
        boolean isGoldGift() {
            return gift != null && gift.isGoldGift();
        }

        void setTabIndex(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        int getTabIndex() {
            return tabIndex;
        }

        /**
         * Clears the highlight in the previously selected adapter and sets it in the new one. A
         * position of -1 skips the item refresh, and a null adapter leaves nothing highlighted.
         */
        void select(GiftBean currentGift, GiftAdapter2 adapter, int adapterPosition) {
            // The gift is stored first, so the new adapter below receives the new gift.
            this.gift = currentGift;
            // The previous adapter loses its highlight, and its old item is redrawn when a
            // position was recorded.
            if (this.adapter != null) {
                this.adapter.setSelectedGift(null);
                if (this.adapterPosition >= 0) {
                    this.adapter.notifyItemChanged(this.adapterPosition);
                }
            }
            // Keeping the adapter reference is what lets the next select clear this highlight.
            this.adapter = adapter;
            this.adapterPosition = adapterPosition;
            if (adapter != null) {
                adapter.setSelectedGift(gift);
                if (adapterPosition >= 0) {
                    adapter.notifyItemChanged(adapterPosition);
                }
            }
        }
    }

    /**
     * Seat avatar list. Each seat shows its selection overlay and, when showIndex is set, a host
     * or number label.
     */
    private static class SeatAdapter extends BaseQuickAdapter<VoiceRoomSeat, BaseViewHolder> {
        /**
         * A static payload key shared by the click handler and convertPayloads.
         */
        static String SELECT_PAYLOAD = "NOTIFY_SELECT";
        /**
         * false hides the label and skips the background and color changes on selection.
         */
        private boolean showIndex = true;

        SeatAdapter(List<VoiceRoomSeat> data, boolean showIndex) {
            super(R.layout.item_send_gift_seat, data);
            this.showIndex = showIndex;
        }

        @Override
        protected void convertPayloads(BaseViewHolder holder, VoiceRoomSeat item, List<Object> payloads) {
            // The base handling runs first, then the selection state is bound for each matching
            // payload.
            super.convertPayloads(holder, item, payloads);
            // SELECT_PAYLOAD rebinds only the selection state, not the avatar.
            for (Object payload : payloads) {
                if (payload instanceof String && payload.equals(SELECT_PAYLOAD)) {
                    TextView textView = holder.getView(R.id.tv_seat_no);
                    bindSelectState(textView, holder, item);
                }
            }
        }

        /**
         * Index 0 is the host label, positive indexes show their number, and negative ones show
         * nothing.
         */
        private String getSeatLabel(int index) {
            if (index == 0) {
                return "主持";
            } else if (index > 0) {
                return "" + index;
            }
            return "";
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder holder, VoiceRoomSeat item) {
            // A full bind: avatar, label and selection state.
            NetImageView iv = holder.getView(R.id.iv_avatar);
            //设置头像
            if (item.getUser() != null) {
                // The avatar loads only for seats with a user; empty seats keep whatever image the
                // holder had.
                ImageLoaderHolder.getInstance().load(mContext, iv, ViewHelpersKt.getThumbnailUrl(item.getUser().avatar), ViewHelpersKt.AvatarOptions());
            }
            //设置MIC的索引：0，1,2...
            TextView tv = holder.getView(R.id.tv_seat_no);
            // Selection is bound before the label, so a hidden label still gets its overlay.
            bindSelectState(tv, holder, item);
            // When labels are hidden, the seat number and host label are skipped entirely.
            if (showIndex) {
                int index = item.getIndex();
                tv.setText(getSeatLabel(index));
                // The host label is wider: 27 dp against 12 dp for a number.
                tv.getLayoutParams().width = DensityUtil.dip2px(mContext, index == 0 ? 27 : 12);
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        //设置选中状态
        private void bindSelectState(TextView v, BaseViewHolder holder, VoiceRoomSeat item) {
            // The overlay follows the seat's flag in both modes.
            holder.setVisible(R.id.view_select, item.select);
            // The label background follows the selection only when labels are shown.
            if (showIndex) {
                v.setBackgroundResource(item.select ? R.drawable.shape_gradient_button_r6 : R.drawable.shape_white_r8);
                holder.setTextColor(R.id.tv_seat_no, item.select ? -16777216 : -16777216);
            }
        }
    }

    /**
     * Inner pager for one tab. It slices the tab's gifts into grid pages and acts as the item
     * click listener for every grid, so each gift tap updates the dialog's shared state here.
     */
    class GiftPageAdapter extends PagerAdapter implements BaseQuickAdapter.OnItemClickListener {
        /**
         * Weak cache of inner page views by position, so the pager can re-attach a page without
         * inflating it again while the view is alive.
         */
        android.util.SparseArray<WeakReference<View>> pageViews;
        /**
         * Full gift list of the tab. Pages are slices of this list.
         */
        List<GiftBean> gifts;

        GiftPageAdapter(List<GiftBean> gifts) {
            this.gifts = gifts;
            pageViews = new SparseArray<>();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page views are cached weakly and reused until collected.
            WeakReference<View> viewRef = pageViews.get(position);
            // A collected reference counts as missing and the page is inflated again.
            View view = viewRef == null ? null : viewRef.get();
            if (view == null) {
                // Slices this page's gifts out of the flat list. With 17 gifts, page 2 gets start
                // 16 and end min(24, 17) = 17, so it holds one gift. The end is clamped because
                // subList would throw past the list size.
                int start = giftsPerPage * position;
                // start is giftsPerPage times the position, and end is start plus giftsPerPage.
                int end = giftsPerPage + start;
                end = end > gifts.size() ? gifts.size() : end;
                List<GiftBean> gifts = this.gifts.subList(start, end);
                // A page holding no gift with a positive id is shown as an empty grid.
                boolean needTmp = true;
                for (GiftBean g : gifts) {
                    if (g.getId() > 0) {
                        needTmp = false;
                        break;
                    }
                }
                if (needTmp) gifts = new ArrayList<>();
                // Each page inflates its own grid layout.
                view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.layout_gift_list, container, false);
                // The position tag is what clickFirstGiftItem uses to find page 0.
                view.setTag(position);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
                // Without an item animator, notifyItemChanged redraws the highlight without a
                // change animation.
                recyclerView.setItemAnimator(null);
                // Four columns with giftsPerPage 8 gives two rows per page.
                GridLayoutManager layoutManager =
                        new GridLayoutManager(container.getContext(), 4);
                layoutManager.setItemPrefetchEnabled(true);
                recyclerView.setLayoutManager(layoutManager);

                // A new grid highlights the gift held in the selection when it is built, by
                // reference, and its voice-scene flag activates item views.
                final GiftAdapter2 adapter = new GiftAdapter2(gifts, selection.gift,
                        isVoiceScene());
                recyclerView.setAdapter(adapter);
                // Every grid shares this adapter's click handler, which the automatic first-item
                // click also calls.
                adapter.setOnItemClickListener(this);
                // The cache is written only when a view is newly inflated.
                pageViews.put(position, new WeakReference<>(view));
            }
            // Reused and new views are both added to the container, and destroyItem removes them
            // again.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed view stays in the weak cache and can be reused.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Page count from the full list; see getPageCount for the rounding.
            return getPageCount(gifts.size());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Taps on anything other than a GiftBean are ignored.
            Object item = adapter.getItem(position);
            if (!(item instanceof GiftBean)) return;
            GiftBean g = (GiftBean) item;
            // A second tap on the same gift object is ignored, so no tracking, no combo reset and
            // no refresh.
            if (selection.isSameGift(g)) return;
            JsonObjectBuilder builder = JsonObjectBuilder.create();
            builder.put("gift_id", g.getId());
            // Here a sex of 0 is reported as "2", and any other value as "1".
            builder.put("sex", UserManager.getSex() == 0 ? "2" : "1");
            String param = builder.build().toString();
            // Tracking ids follow the same scene order as in onClick.
            if (TextUtils.equals(sceneType, "AV_CHAT")) {
                EventTracker.trackClick(view.getContext(), -3041L, 11, param);
            } else if (chatRoomId > 0) {
                EventTracker.trackClick(view.getContext(), -168L, 5, param);
            } else {
                EventTracker.trackClick(view.getContext(), -123L, 5, param);
            }

            // The scale animation plays only after the first click, so the automatic first-item
            // selection stays still.
            if (clickCount > 0) {
                Animation scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                scaleAnimation.setFillBefore(true);
                View iconParent = view.findViewById(R.id.icon_parent);
                iconParent.setAnimation(scaleAnimation);
            }
            // Choosing another gift hides the series button. The pending countdown sees the hidden
            // button and ends the combo.
            binding.csSeriesSend.setVisibility(View.GONE);
            comboCount = 0;
            // Moves the highlight from the old grid item to this one.
            selection.select(g, (GiftAdapter2) adapter, position);
            // Updates the balance, icon and label for the new gift's currency.
            updateCostDisplay(selection.isGoldGift());
            // Entering the manyTimes mode reduces the seat selection to a single seat.
            setMultiSelectMode(g.manyTimes());
            bindGiftSkin(g, false);
            // The banner is hidden while the skin panel is shown.
            refreshBanner(binding.giftSkinFl.getChildCount() <= 0);
            // Counted after the tap is handled, so the next tap animates.
            clickCount++;
            // The count follows the one-key rule for the current tab.
            refreshGiftNumForTab();
        }

        void refreshPageGiftNum(ViewPager viewPager, GiftBean selectedGift) {
            // Walks every loaded inner page of this tab.
            int count = viewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = viewPager.getChildAt(i);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
                if (recyclerView == null) continue;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (!(adapter instanceof GiftAdapter2)) {
                    continue;
                }
                // Items are matched by back-pack id; a later match overwrites an earlier one, so
                // the last matching index is updated.
                List<GiftBean> sl = ((GiftAdapter2) adapter).getData();
                // Copies the new remaining count onto the item with the same back-pack id in every
                // loaded inner page.
                int sp = -1;
                for (int k = 0; k < sl.size(); k++) {
                    if (sl.get(k).getBackPackId() == selectedGift.getBackPackId()) sp = k;
                }
                if (sp >= 0) {
                    GiftBean origin = sl.get(sp);
                    origin.setGiftNum(selectedGift.getGiftNum());
                    ((GiftAdapter2) adapter).notifyItemChanged(sp);
                }
            }
        }
    }

    /**
     * Outer pager with one page per tab. A page holds an inner gift pager and its dot indicator,
     * or an empty view when the tab has no gifts.
     */
    private class GiftTabPagerAdapter extends PagerAdapter {
        private final List<List<GiftBean>> pages;
        private final List<CharSequence> titles;
        private final SparseArray<WeakReference<View>> pageViewCache;
        /**
         * Index of the tab whose view must be re-created on the next notifyDataSetChanged, or -1
         * for none.
         */
        private int removedPosition = -1;

        GiftTabPagerAdapter(List<List<GiftBean>> pages, List<CharSequence> titles) {
            this.pageViewCache = new SparseArray<>();
            this.pages = pages;
            this.titles = titles;
        }

        void setPageGifts(List<GiftBean> giftBeans, int pageIndex) {
            // An index past the end is ignored.
            if (pages == null || pageIndex >= pages.size()) return;
            pages.set(pageIndex, giftBeans);
        }

        /**
         * Drops the cached view so that instantiateItem inflates the page again from the new gift
         * list. Call setPageGifts first and notifyDataSetChanged afterwards.
         */
        void invalidatePage(int pageIndex) {
            this.removedPosition = pageIndex;
            pageViewCache.remove(pageIndex);
        }

        @Override
        public int getCount() {
            // A null page list gives 0 tabs.
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Past the end the title is null, which makes the TextUtils.equals check in
            // renderGiftTab fail and forces a full rebuild.
            if (titles == null || position >= titles.size()) return null;
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are matched through their position tag set in instantiateItem.
            if (object instanceof View) {
                Object s = ((View) object).getTag();
                // Returns POSITION_NONE once, only for the page marked by invalidatePage, so
                // notifyDataSetChanged rebuilds just that tab. The marker is reset to -1 straight
                // away, so later calls leave every page in place.
                if (s instanceof Integer && ((int) s) == removedPosition) {
                    removedPosition = -1;
                    return POSITION_NONE;
                }
            }
            // Every other page is kept in place.
            return POSITION_UNCHANGED;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // A weakly cached view is reused while alive; invalidatePage removes the entry to
            // force a fresh page.
            WeakReference<View> viewRef = pageViewCache.get(position);
            view = viewRef == null ? null : viewRef.get();
            if (view == null) {
                // The tab's gift list at inflation time. setPageGifts changes only what later
                // inflations see.
                List<GiftBean> gifts = pages.get(position);
                view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.layout_gift_tab_page, container, false);
                // A tab with no gifts shows its empty view and gets no inner pager.
                if (gifts != null && !gifts.isEmpty()) {
                    ViewPager viewPager = view.findViewById(R.id.view_pager);
                    MagicIndicator indicator = view.findViewById(R.id.indicator);
                    // Inner page changes also report exposure through PageChangeListener.
                    viewPager.addOnPageChangeListener(new PageChangeListener());
                    // Each tab gets its own inner adapter built from that tab's gifts.
                    viewPager.setAdapter(new GiftPageAdapter(gifts));
                    // The indicator is bound after the adapter so it reads the right page count.
                    bindIndicator(gifts, viewPager, indicator);
                } else {
                    view.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                }
                // The tag marks the tab position for the lookups in clickFirstGiftItem,
                // reportTabExposure and refreshPageGift.
                view.setTag(position);
                pageViewCache.put(position, new WeakReference<>(view));
            }
            // Cached views are added back at full size.
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private void bindIndicator(List<GiftBean> gifts, ViewPager viewPager, MagicIndicator magicIndicator) {
            if (gifts == null) return;
            int pageCount = getPageCount(gifts.size());
            // The dot indicator is shown only when there is more than one page.
            if (pageCount > 1) {
                // One dot per inner page, with no separate indicator line.
                CommonNavigator commonNavigator = new CommonNavigator(getContext());
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return pageCount;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        // Returning null means no line or underline indicator; the dots are the
                        // title views themselves.
                        return null;
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, int index) {
                        // Each dot's selected state is taken from the current inner page when the
                        // dot is built.
                        return new CommonLinearIndicator(context, viewPager.getCurrentItem() == index,
                                R.drawable.gift_indicator_selected,
                                R.drawable.gift_indicator_normal,
                                isVoiceScene());
                    }
                });
                // Non-adjust mode keeps the dots at their own width instead of spreading them over
                // the bar.
                commonNavigator.setAdjustMode(false);
                magicIndicator.setNavigator(commonNavigator);
                // ViewPagerHelper forwards the pager's scroll and selection to the dots.
                ViewPagerHelper.bind(magicIndicator, viewPager);
                magicIndicator.setVisibility(View.VISIBLE);
            } else {
                // A single page has no dots.
                magicIndicator.setVisibility(View.GONE);
            }
        }

        /**
         * Finds the tab page by its tag and hands the count update to that tab's inner adapter. A
         * tab that is not attached is skipped.
         */
        void refreshPageGift(ViewPager viewPager, GiftBean selectedGift, int position) {
            int count = viewPager.getChildCount();
            View currentView = null;
            for (int i = 0; i < count; i++) {
                View view = viewPager.getChildAt(i);
                Object tag = view.getTag();
                if (tag instanceof Integer && ((int) tag) == position) {
                    currentView = view;
                    break;
                }
            }
            if (currentView == null) {
                return;
            }
            // The inner pager is looked up by id inside the tab page.
            ViewPager inner = currentView.findViewById(R.id.view_pager);
            if (inner == null) return;
            PagerAdapter adapter = inner.getAdapter();
            if (adapter instanceof GiftPageAdapter) {
                ((GiftPageAdapter) adapter).refreshPageGiftNum(inner, selectedGift);
            }
        }
    }

    /**
     * Grid adapter for one inner page. It draws each gift with its selected state and subscribes
     * subscribeChange items to remaining-count updates.
     */
    private class GiftAdapter2 extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
        /**
         * The highlighted gift for this grid, changed through setSelectedGift by
         * GiftSelectionState.
         */
        private GiftBean selectedGift;
        /**
         * The constructor receives isVoiceScene, and every created item view is then activated.
         */
        private boolean highlightSelected;

        GiftAdapter2(List<GiftBean> data, GiftBean selectedGift, boolean highlightSelected) {
            super(R.layout.item_gift, data);
            this.selectedGift = selectedGift;
            this.highlightSelected = highlightSelected;
        }

        void setSelectedGift(GiftBean selectedGift) {
            this.selectedGift = selectedGift;
        }

        @Override
        protected void convert(BaseViewHolder holder, GiftBean item) {
            GiftItemView giftItemView = holder.getView(R.id.gift_item_view);
            // The highlight uses reference identity with the selected GiftBean, not equality.
            giftItemView.bindGift(item, selectedGift == item);
            // Only gifts flagged subscribeChange receive remaining-count updates. The subscription
            // is removed again in onViewRecycled.
            if (item.subscribeChange()) {
                balanceObservable.addObserver(giftItemView);
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            // Activated state is set when the holder is created, not in convert.
            if (highlightSelected) {
                holder.itemView.setActivated(true);
            }
            return holder;
        }

        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            super.onViewRecycled(holder);
            // Unsubscribes the recycled item so a reused view does not receive updates meant for
            // its previous gift.
            GiftItemView giftItemView = holder.getView(R.id.gift_item_view);
            balanceObservable.deleteObserver(giftItemView);
        }
    }

    /**
     * 礼物item选中接口监听类
     */
    public interface GiftSelectListener {
        /**
         * Called from handleSendSuccess with the tip gift from the send's dynamic data.
         */
        void onGiftSelected(GiftBean gift);
    }

    /**
     * Used on the outer pager and on every inner pager. Only page selection acts, by reporting tab
     * exposure.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The outer tab and inner page are read again when the report is built, so either kind
            // of swipe reports both indexes.
            reportTabExposure();
        }
    }
}
