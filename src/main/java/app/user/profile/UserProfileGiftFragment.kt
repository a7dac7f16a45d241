/*
 * Shows a bottom-sheet profile card for one user inside a voice room, with avatar, name, id, sex
 * and age, tags, gift wall, contract wall, wish list and the follow, chat, @ and send-gift
 * actions. showDialog puts the uid and an optional seat into the arguments. onViewCreated reads
 * them and asks the RoomPresenter for the user summary, and the presenter answers through
 * showUserProfile, which fills the views via bindUserProfile and its bind helpers. Follow state
 * lives in followFl's tag and is rewritten by updateFollowButton, both from the profile's relation
 * and from EventBus follow and unfollow events. The EventBus registration made in onViewCreated is
 * undone in onDestroy.
 */
package app.user.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.base.fragment.BaseMvpPageFragment
import app.bean.RelationInfo
import app.bean.UidFlag
import app.deeplink.NavigationHelper
import app.gift.manager.GiftManager
import app.image.ImageLoaderHolder
import app.room.presenter.RoomPresenter
import app.room.view.RoomView
import app.svga.args.RouteArgs
import app.prefs.UserManager
import app.ui.binding.LayoutUserProfileGiftBinding
import app.voiceroom.dialog.SimpleCallback
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.wishlist.adapter.WishPagerAdapter
import app.common.ui.changeFollowState as bindFollowAction
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppColor
import app.common.ui.getAppDimension
import app.common.ui.addTags as renderMakeFriendsTags
import app.common.ui.setGradientName
import app.common.ui.showFragmentMessage
import app.common.ui.showFragmentToast
import app.common.ui.showUnfollowDialog
import seat.tools.SeatToolsHelper
import cn.mgg.planet.R
import cn.lannenia.im.bean.AtBean
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.peanut.bean.ContractInfoWrapper
import cn.lannenia.peanut.bean.UserInfo
import cn.lannenia.peanut.bean.UserProfileBean
import cn.lannenia.peanut.bean.WishListInfoBean
import cn.lannenia.peanut.dialog.WishListDialog
import cn.lannenia.peanut.module.user.profile.adapter.ContractWallAdapter
import cn.lannenia.peanut.module.user.profile.adapter.GiftWallAdapter
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.module.voiceroom.module.gift.dialog.GiftSendDialog
import cn.lannenia.peanut.view.indicator.CommonLinearIndicator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.trello.rxlifecycle2.LifecycleProvider
import app.core.common.DensityUtil
import app.core.common.stat.EventTracker
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own RoomView, as the click listener for the action buttons and as the item listener
 * for both wall adapters, so every callback lands in this class.
 */
class UserProfileGiftFragment : BaseMvpPageFragment<RoomPresenter, RoomView>(), RoomView, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Starts as the "uid" argument, or 0 when that is missing, and is then replaced by the uid
     * from the loaded profile; the follow and avatar actions only run when it is above 0.
     */
    private var uid: Long = 0
    private var avatar = ""
    private var nickName = ""
    /**
     * Any value above 0 puts the card into a reduced mode, in which most details are not bound and
     * follow and chat only show a toast.
     */
    private var mysteryLevel = 0
    /**
     * Comes from the "object" argument; if that is absent, onViewCreated may fill it by looking
     * the uid up among the room's seats.
     */
    private var seat: VoiceRoomSeat? = null
    /**
     * Number of wish items per pager page, used by getPageCount; for example, 3 wishes give 2
     * pages.
     */
    private val pageSize = 2
    /**
     * Set in onCreateView, so every binding access must happen after the view is created,
     * including the access in onDestroy.
     */
    private lateinit var binding: LayoutUserProfileGiftBinding

    override fun getPresenterClass(): Class<RoomPresenter> {
        return RoomPresenter::class.java
    }

    override fun getViewClass(): Class<RoomView> {
        return RoomView::class.java
    }

    override fun getTheme(): Int = R.style.dialog_bottom_anim

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = LayoutUserProfileGiftBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        readArguments()
        // Hides the bottom action bar when the card shows the current user's own profile.
        binding.bottomCs.isVisible = uid != UserManager.getCurrentUid()
        EventBus.getDefault().register(this)
        // Asynchronous; the result comes back in showUserProfile, and until then the card shows
        // only the inflated layout.
        presenter.getUserSummary(uid)
        //房管/房主可以操作麦位
        val roomBean = VoiceRoomManager.getInstance().roomBean
        // Seat tools are added for the user's own card or when the room bean says the current user
        // is anchor or manager; when there is no room bean, only the own card qualifies.
        if ((uid == UserManager.getCurrentUid()) ||
            (roomBean != null && roomBean.isAnchor) ||
            (roomBean != null && roomBean.isManager)
        ) {
            // A seat passed in the arguments takes precedence, and the lookup by uid runs only
            // when none was given.
            if (seat == null) {
                seat = VoiceRoomManager.getInstance().findSeatByUid(uid)
            }
            SeatToolsHelper.addSeatTools(requireActivity(), binding.managerToolsView, seat, uid, this)
        }
        // Exposure is recorded each time the view is created; the -501, -502 and -503 ids reappear
        // in the click tracking of the gift wall, the contract wall and send gift.
        EventTracker.trackExposure(requireContext(), -5, 25)
        EventTracker.trackExposure(requireContext(), -501, 25)
        EventTracker.trackExposure(requireContext(), -502, 25)
        EventTracker.trackExposure(requireContext(), -503, 25)
    }

    private fun readArguments() {
        uid = arguments?.getLong("uid") ?: 0
        seat = arguments?.getParcelable("object")
    }

    private fun bindWishList(wishListInfoBean: WishListInfoBean) {
        // The card is dismissed first, so it also closes when there is no room bean and no wish
        // dialog opens; missing room ids are passed as 0.
        dismissAllowingStateLoss()
        val roomBean = VoiceRoomManager.getInstance().roomBean ?: return
        WishListDialog(
            requireActivity(),
            uid,
            avatar,
            roomBean.chat_room?.chat_room_id ?: 0,
            roomBean.live_record?.live_record_id ?: 0,
            wishListInfoBean
        ).show()
    }

    private fun openGiftSendDialog() {
        val roomBean = VoiceRoomManager.getInstance().roomBean
        if (roomBean != null) {
            // The host activity is cast to LifecycleProvider, so this dialog can only be opened
            // from an activity that implements it.
            val dialog = GiftSendDialog(
                requireActivity(),
                requireActivity() as LifecycleProvider<*>,
                roomBean.live_record?.live_record_id ?: 0,
                roomBean.voice_room?.voice_room_id ?: 0,
                roomBean.chat_room?.chat_room_id ?: 0,
                roomBean.chat_room?.nim_chat_room_id
            )
            // Seat mode applies when the target sits on a seat. The list keeps occupied seats that
            // are on, excludes the current user, and marks only the target as selected. For
            // example, seats of self, target and an empty seat give a list of just the target,
            // selected.
            if (VoiceRoomManager.getInstance().findSeatByUid(uid) != null) {
                // Stays null when the room has no seat list, and is then passed on as null.
                var seats: MutableList<VoiceRoomSeat>? = null
                VoiceRoomManager.getInstance().seatList?.let {
                    seats = it.filter { seat: VoiceRoomSeat ->
                        seat.user != null && seat.isOn && seat.user.uid != UserManager.getCurrentUid()
                    }.toMutableList()
                }
                seats?.forEach {
                    it.select = it.user != null && it.user.uid == uid
                }
                dialog.openForSeats(seats, false)
            } else {
                // A target without a seat gets the gift dialog opened for that single user, tagged
                // with the "VOICE_ROOM" source.
                dialog.openForUser(
                    "VOICE_ROOM",
                    uid,
                    roomBean.chat_room?.chat_room_id ?: 0,
                    avatar,
                    nickName
                )
            }
        }
    }

    private fun openRoomProfile() {
        // Shared by the gift group tap and gift item taps.
        NavigationHelper.openGiftWall(uid, 0, "room_profile")
    }

    private fun openWishList() {
        // The answer arrives in showWishList, which either opens the wish dialog or shows a server
        // error.
        presenter.wishListInfo(uid)
    }

    private fun bindUserProfile(userProfileBean: UserProfileBean) {
        // A profile without user_info binds nothing, and the buttons stay without listeners.
        val userInfo = userProfileBean.user_info ?: return
        uid = userInfo.uid
        avatar = userInfo.avatar ?: ""
        nickName = userInfo.nick_name ?: ""
        mysteryLevel = userInfo.mystery
        showGiftFrame(userProfileBean.new_frame, userProfileBean.frame_icon)
        // In mystery mode idTv shows a hint string instead of the id and the wish list is hidden.
        // Otherwise both are shown for now, and the wish-list checks below may hide the list
        // again.
        if (mysteryLevel > 0) {
            binding.idTv.isVisible = true
            binding.idTv.text = getString(R.string.mystery_hint_text)
            binding.wishListCl.isVisible = false
        } else {
            binding.idTv.isVisible = true
            binding.wishListCl.isVisible = true
        }
        // Listeners are only attached after a profile arrives, so these buttons do nothing before
        // that.
        binding.followFl.setOnClickListener(this)
        binding.chatFl.setOnClickListener(this)
        binding.atFl.setOnClickListener(this)
        binding.sendGift.setOnClickListener(this)
        binding.avatarIv.showAvatar(userInfo.avatar, userInfo.avatar_dress)
        binding.avatarIv.applyBorder(getAppColor(R.color.white_30), 1f)
        // The AtBean stored in the tag is what the at_fl branch of onClick reads back.
        binding.atFl.tag = AtBean(userInfo.nick_name, userInfo.uid)
        binding.nameTv.text = userInfo.nick_name
        // In mystery mode only the name colour is set; signature, id, tags, walls, follow state
        // and the chat tag stay unbound, and the avatar is not clickable.
        if (mysteryLevel > 0) {
            binding.nameTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_ffc851))
        } else {
            binding.avatarIv.setOnClickListener(this)
            binding.signTv.text = userInfo.signature
            binding.signTv.isVisible = !userInfo.signature.isNullOrEmpty()
            //长按复制皮努号
            binding.idTv.setOnLongClickListener {
                val myClipboard = it.context.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val myClip = ClipData.newPlainText(null, userInfo.peanut_id)
                myClipboard.setPrimaryClip(myClip)
                showFragmentToast(this, R.string.copied)
                return@setOnLongClickListener true
            }
            setGradientName(binding.idTv, userInfo.peanut_id)
            //性别显示
            val sexIcon = if (userInfo.sex == 0) R.drawable.icon_profile_girl else R.drawable.icon_profile_boy
            val sexBg = if (userInfo.sex == 0) R.drawable.shape_ff65a7_r9 else R.drawable.shape_4382ff_r19
            binding.sexAgeTv.isVisible = true
            binding.sexAgeTv.text = userInfo.age.toString()
            binding.sexAgeTv.setBackgroundResource(sexBg)
            binding.sexAgeTv.setCompoundDrawablesWithIntrinsicBounds(sexIcon, 0, 0, 0)
            //心愿单
            val wishListInfo = userProfileBean.wish_response_vo
            // The wish list is shown only for another user whose data is present, whose
            // wish_status is 0 and whose wish_vo_list is non-null.
            if (uid == UserManager.getCurrentUid() || wishListInfo == null) {
                binding.wishListCl.isVisible = false
            } else if (wishListInfo.wish_status != 0 || wishListInfo.wish_vo_list == null) {
                binding.wishListCl.isVisible = false
            } else {
                val wishList = wishListInfo.wish_vo_list
                binding.wishListCl.isVisible = true
                binding.clickView.setOnClickListener(this)
                // The overlay covers the pager only for zero or one wish, so a single tap opens
                // the wish list; with more wishes the pager itself is exposed and its help clicks
                // go through the adapter listener.
                binding.clickView.isVisible = wishList.size <= 1
                val adapter = WishPagerAdapter(wishList)
                binding.userSetWishListVp.adapter = adapter
                setupWishPager(wishList, binding.userSetWishListVp, binding.indicator)
                adapter.setListener(object : WishPagerAdapter.PageClickListener {
                    override fun onHelpClicked() {
                        openWishList()
                    }
                })
            }
            bindTags(userProfileBean)
            bindGifts(userProfileBean)
            bindContracts(userProfileBean)
            // Without a relation the follow button gets no Boolean tag, so tapping it does nothing
            // until a follow event arrives.
            userProfileBean.relation?.let {
                updateFollowButton(it.attention)
            }
            // Read back by the chat_fl branch of onClick to build the chat route.
            binding.chatFl.tag = userInfo
        }
    }

    private fun bindTags(userProfileBean: UserProfileBean) {
        binding.tagsView.isVisible = true
        renderMakeFriendsTags(requireContext(), binding.tagsView, userProfileBean.room_profile_tags)
    }

    private fun bindGifts(userProfileBean: UserProfileBean) {
        binding.giftGroupView.isVisible = true
        binding.giftGroupView.setOnClickListener {
            EventTracker.trackClick(requireContext(), -501, 25)
            openRoomProfile()
        }
        // Kind count defaults to 0 when there is no gift wall, followed by a fixed suffix.
        binding.giftCountTv.text = "${userProfileBean.gift_wall?.receive_gift_kind_cnt ?: 0}个"
        val gifts = userProfileBean.gift_wall?.gifts
        val hasGifts = mutableListOf<GiftBean>()
        // Keeps only gifts with receive_gift_num above 0 that are found in GiftManager's combined
        // catalog under it.id. For example, ids 5 (2 received), 7 (0 received) and 9 (not in the
        // catalog) leave only gift 5.
        gifts?.forEach {
            if (it.receive_gift_num > 0) {
                val giftBean = GiftManager.getGiftCombine()
                val allGifts = giftBean?.gifts
                val bean = if (giftBean != null && allGifts != null) allGifts[it.id] else null
                bean?.run {
                    hasGifts.add(this)
                }
            }
        }
        if (hasGifts.isEmpty()) {
            binding.giftEmptyTv.isVisible = true
            binding.giftList.isVisible = false
        } else {
            binding.giftEmptyTv.isVisible = false
            binding.giftList.isVisible = true
            // At most the first 4 found gifts are passed to the adapter.
            val list = if (hasGifts.size > 4) hasGifts.subList(0, 4) else hasGifts
            (binding.giftList.layoutManager as LinearLayoutManager).isItemPrefetchEnabled = true
            binding.giftList.addItemDecoration(createDividerDecoration(requireContext(), 15, false))
            val adapter = GiftWallAdapter(list)
            // Item taps go to onItemClick, which does the same as tapping the whole group.
            adapter.onItemClickListener = this
            binding.giftList.adapter = adapter
        }
    }

    private fun bindContracts(userProfileBean: UserProfileBean) {
        binding.contractGroupView.isVisible = true
        binding.contractGroupView.setOnClickListener {
            EventTracker.trackClick(requireContext(), -502, 25)
            NavigationHelper.openContractWall(requireActivity(), uid, 1000, avatar, nickName)
        }
        // Covers both a null and an empty contract list.
        if (userProfileBean.contract_info.isNullOrEmpty()) {
            binding.contractList.isVisible = false
            binding.contractEmptyTv.isVisible = true
        } else {
            binding.contractList.isVisible = true
            binding.contractEmptyTv.isVisible = false
            val contractInfos: MutableList<ContractInfoWrapper> = ArrayList()
            // Copies at most the first 4 contracts into a new list for the adapter.
            if (userProfileBean.contract_info.size > 4) {
                contractInfos.addAll(userProfileBean.contract_info.subList(0, 4))
            } else {
                contractInfos.addAll(userProfileBean.contract_info)
            }
            (binding.contractList.layoutManager as LinearLayoutManager).isItemPrefetchEnabled = true
            binding.contractList.addItemDecoration(createDividerDecoration(requireContext(), 10, false))
            val adapter = ContractWallAdapter(contractInfos)
            adapter.onItemClickListener = this
            binding.contractList.adapter = adapter
        }
    }


    /**
     * Both the frame and the icon must be non-empty; otherwise the two skin views are left
     * untouched rather than hidden.
     */
    private fun showGiftFrame(frame: String?, icon: String?) {
        if (frame != null && icon != null && frame.isNotEmpty() && icon.isNotEmpty()) {
            binding.giftProfileSkinIconImg.isVisible = true
            binding.giftProfileSkinBorderImg.isVisible = true
            ImageLoaderHolder.getInstance().loadSimple(binding.giftProfileSkinIconImg.context, binding.giftProfileSkinIconImg, icon)
            ImageLoaderHolder.getInstance().loadSimple(binding.giftProfileSkinBorderImg.context, binding.giftProfileSkinBorderImg, frame)
        }
    }

    private fun toggleFollow(uid: Long, follow: Boolean, viewParams: View) {
        bindFollowAction(this, this, this, uid, follow, viewParams)
    }

    /**
     * Left empty, so a failed summary or wish request leaves the card as it is.
     */
    override fun onError(operate: String, exception: Throwable?) {

    }

    override fun onMikeChanged(operate: String, isMikeOn: Boolean) {

    }

    override fun showUserProfile(data: Any?) {
        // Expects a Kotlin Result; a failed result binds nothing and shows no message.
        val result = data as Result<*>
        if (result.isSuccess) {
            bindUserProfile(result.getOrNull() as UserProfileBean)
        }
    }

    override fun showWishList(data: Any?) {
        val result = data as Result<*>
        // Only a successful, non-null bean opens the wish dialog; any other outcome shows the
        // server error message.
        if (result.isSuccess && result.getOrNull() != null) {
            bindWishList(result.getOrNull() as WishListInfoBean)
        } else {
            showFragmentMessage(this@UserProfileGiftFragment, getString(R.string.server_error))
        }
    }

    private fun setupWishPager(
        wishList: List<WishListInfoBean.WishVoListBean>?,
        viewPager: ViewPager,
        indicator: MagicIndicator
    ) {
        // A null list leaves the indicator in its current state.
        if (wishList == null) {
            return
        }
        // For example, 5 wishes give 3 pages and the dots are shown; 2 wishes give 1 page and the
        // indicator is hidden.
        val pageCount = getPageCount(wishList.size)
        if (pageCount > 1) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return pageCount
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    // Each dot is built selected or not from the pager position at creation time;
                    // after that, ViewPagerHelper.bind forwards page changes to the indicator.
                    val titleView = CommonLinearIndicator(
                        context,
                        viewPager.currentItem == index,
                        R.drawable.wish_gift_indicator_selected,
                        R.drawable.wish_gift_indicator_normal,
                        false
                    )
                    return titleView
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    // No separate sliding indicator is drawn; selection shows only through the
                    // title views.
                    return null
                }
            }
            commonNavigator.isAdjustMode = false
            indicator.navigator = commonNavigator
            ViewPagerHelper.bind(indicator, viewPager)
            indicator.isVisible = true
        } else {
            indicator.isVisible = false
        }
    }

    // Number of pages of pageSize items, rounded up
    private fun getPageCount(total: Int): Int {
        // For example, 5 gives 2 with remainder 1, so 3; 4 gives exactly 2; 0 gives 0.
        var pageCount = total / pageSize
        pageCount = if (total % pageSize == 0) pageCount else pageCount + 1
        return pageCount
    }

    /**
     * Undoes the EventBus registration from onViewCreated, then clears image loads on the skin
     * views, the avatar and every tag child view.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        val imageLoader = ImageLoaderHolder.getInstance()
        imageLoader.clear(requireContext(), binding.giftProfileSkinIconImg)
        imageLoader.clear(requireContext(), binding.giftProfileSkinBorderImg)
        binding.avatarIv.reloadImages()
        for (i in 0 until binding.tagsView.childCount) {
            imageLoader.clear(requireContext(), binding.tagsView.getChildAt(i))
        }
    }

    /**
     * All action buttons route here by view id.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.follow_fl -> {
                if (mysteryLevel > 0) {
                    showFragmentToast(this, R.string.not_attention_text)
                    return
                }
                // The tag is the Boolean written by updateFollowButton. True means the user is
                // already followed, so a confirmation dialog comes before unfollowing; false
                // follows at once.
                val follow = view.tag
                if (follow is Boolean && uid > 0) {
                    if (follow) {
                        showUnfollowDialog(requireContext(), object : SimpleCallback() {
                            override fun onConfirmed() {
                                super.onConfirmed()
                                toggleFollow(uid, false, view)
                            }
                        })
                    } else {
                        toggleFollow(uid, true, view)
                    }
                }
            }
            R.id.chat_fl -> {
                if (mysteryLevel > 0) {
                    showFragmentToast(this, R.string.not_chat_text)
                    return
                }
                // The tag is only set outside mystery mode, so a missing UserInfo makes the tap do
                // nothing.
                val tag = view.tag
                if (tag is UserInfo) {
                    NavigationHelper.navigateTo(
                        "/chat/single", RouteArgs.userArgs(
                            tag.nick_name, tag.avatar, tag.im_account.accid, tag.uid, TextUtils.isEmpty(UserManager.getAccessToken())
                        )
                    )
                    dismissAllowingStateLoss()
                }
            }
            R.id.at_fl -> {
                // The card closes first, and the @ is handed over only when the host is a
                // VoiceRoomActivity and the tag holds an AtBean.
                dismissAllowingStateLoss()
                if (activity is VoiceRoomActivity) {
                    val tag = view.tag
                    if (tag is AtBean) {
                        (activity as VoiceRoomActivity).handleAt(tag)
                    }
                }
            }
            // Both ids request the wish list from the presenter instead of opening a dialog
            // directly.
            R.id.wish_list_cl, R.id.click_view -> {
                openWishList()
            }
            R.id.avatar_iv -> {
                if (uid > 0) {
                    NavigationHelper.openUserInfo(uid)
                }
            }
            R.id.send_gift -> {
                // The gift dialog is opened before this card is dismissed.
                EventTracker.trackClick(requireContext(), -503, 25)
                openGiftSendDialog()
                dismissAllowingStateLoss()
            }
        }
    }


    /**
     * Delivered on the main thread, so the views can be changed directly; follow events for other
     * uids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollow(follow: RelationInfo) {
        if (uid == follow.uid) {
            updateFollowButton(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnFollow(unFollow: UidFlag) {
        // An unfollow event counts only when its enabled flag is set and its uid matches this
        // card.
        if (unFollow.enabled && uid == unFollow.uid) {
            updateFollowButton(false)
        }
    }

    /**
     * A followed state shows grey "followed" text with no icon, and an unfollowed state shows the
     * 16dp follow icon with white text. The state is also stored in followFl's tag for onClick.
     */
    private fun updateFollowButton(follow: Boolean) {
        binding.followTv.run {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_follow)
            drawable!!.apply {
                setBounds(0, 0, DensityUtil.dp2px(requireContext(), 16f), DensityUtil.dp2px(requireContext(), 16f))
            }
            setCompoundDrawables(if (follow) null else drawable, null, null, null)
            setTextColor(ContextCompat.getColor(requireContext(), if (follow) R.color.color_a4a3a3 else R.color.white))
            setText(if (follow) R.string.followed else R.string.follow)
        }
        binding.followFl.tag = follow
        binding.chatTv.run {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_chat)
            drawable!!.apply {
                setBounds(0, 0, DensityUtil.dp2px(requireContext(), 16f), DensityUtil.dp2px(requireContext(), 16f))
            }
            setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * Item taps repeat the group tap behaviour, including the same click tracking ids.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (adapter) {
            is GiftWallAdapter -> {
                EventTracker.trackClick(requireContext(), -501, 25)
                openRoomProfile()
            }
            is ContractWallAdapter -> {
                EventTracker.trackClick(requireContext(), -502, 25)
                NavigationHelper.openContractWall(requireActivity(), uid, 1000, avatar, nickName)
            }
        }
    }

    companion object {
        /**
         * The uid is always put into the arguments and the seat only when it is non-null; the
         * dialog is tagged with the class name. Any exception while building or showing is
         * swallowed, so a failed show leaves no dialog and reports no error.
         */
        fun showDialog(fragmentManager: FragmentManager, uid: Long, seat: VoiceRoomSeat?) {
            try {
                val fragment = UserProfileGiftFragment()
                val bundle = bundleOf("uid" to uid)
                if (seat != null) {
                    bundle.putParcelable("object", seat)
                }
                fragment.arguments = bundle
                fragment.show(fragmentManager, UserProfileGiftFragment::class.java.name)
            } catch (ignored: Exception) {
            }
        }
    }

}
