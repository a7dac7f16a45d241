/*
 * Shows a user's profile page. It reads the profile held by the activity-scoped RoomViewModel and
 * fills in the signature, the info rows, the medal wall, the make-friends audio card, the contract
 * wall, the gift wall and the gift group wall. The uid from the arguments gives a first value for
 * isSelf, and bindProfile then recomputes it from the loaded user info before the audio card reads
 * it. The fragment registers with EventBus for each view and unregisters in onDestroyView; its
 * events store a voice url, rebind the user's own profile or reload the profile. Audio playback
 * goes through MediaPlayerManager, whose audioListener callbacks drive updateAudioPlayState, which
 * switches the animation and duration label and stops the player.
 */
package app.user.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.base.fragment.BaseFragment
import app.bean.RankHolder
import app.bean.RoomSeatHolder
import app.bean.StateMessage
import app.common.ui.MediaPlayerManager
import app.common.ui.PlayerCallbackAdapter
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppColor
import app.common.ui.getAppDimension
import app.common.ui.getAppString
import app.common.ui.showFragmentMessage
import app.deeplink.NavigationHelper
import app.gift.manager.GiftManager
import app.image.ImageLoader
import app.image.ImageLoaderHolder
import app.prefs.UserManager
import app.ui.binding.AboutMeMakeFriendBinding
import app.ui.binding.ItemMakeFriendAboutMeTagBinding
import app.ui.binding.LayoutUserInfoBinding
import app.ui.binding.UserProfileBinding
import app.ui.binding.ViewUserMedalWallBinding
import app.ui.span.SpanTextBuilder
import app.core.common.stat.EventTracker
import app.gift.util.GiftListMerger
import app.room.viewmodel.RoomViewModel
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.view.flex.MaxLinesFlexBoxLayout
import cn.lannenia.peanut.bean.AccompanyBean
import cn.lannenia.peanut.bean.ContractInfoWrapper
import cn.lannenia.peanut.bean.GiftGroupWallBean
import cn.lannenia.peanut.bean.GiftWallWrapper
import cn.lannenia.peanut.bean.MedalWallWrapper
import cn.lannenia.peanut.bean.UserInfo
import cn.lannenia.peanut.bean.UserProfileBean
import cn.lannenia.peanut.bean.medal.MedalWallBean
import cn.lannenia.peanut.module.home.makefriends.ui.EditMakeFriendsInfoActivity
import cn.lannenia.peanut.module.home.makefriends.ui.MakeFriendsAppealActivity
import cn.lannenia.peanut.module.user.contract.adapter.ContractWallAdapter
import cn.lannenia.peanut.module.user.gift.ui.adapter.GiftSuitAdapter
import cn.lannenia.peanut.module.user.gift.ui.adapter.GiftWallAdapter
import cn.lannenia.peanut.module.user.medal.MedalWallActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Several bindings here are inflated with no parent view, which this annotation keeps from being
 * flagged.
 */
@SuppressLint("InflateParams")
class UserProfileFragment : BaseFragment() {

    companion object {

    }

    /**
     * Kept after the view is destroyed, because onDestroyView does not clear it, so onCreateView
     * hands back the same view hierarchy when the fragment returns from the back stack.
     */
    private var binding: UserProfileBinding? = null
    /**
     * The make-friends card currently shown. bindAccompanySection replaces it on every bind, and
     * the player callbacks and updateAudioPlayState write to whichever card it holds.
     */
    private var audioBinding: AboutMeMakeFriendBinding? = null

    /**
     * Null until loadUserProfile finds a value in the view model; onViewCreated loads only while
     * this is still null.
     */
    private var userProfile: UserProfileBean? = null

    /**
     * Set from the "uid" argument, or 0 when there are no arguments.
     */
    private var uid: Long = 0

    private var viewCache: HashMap<Any, Any>? = null

    /**
     * Stays empty until the first StateMessage event arrives; the empty-card click handler checks
     * whether it is still empty.
     */
    private var voiceUrl = ""

    /**
     * Created lazily and kept for the fragment's life, so each rebind reuses the same adapter
     * instance.
     */
    private val contractWallAdapter by lazy {
        ContractWallAdapter()
    }

    private val giftWallAdapter by lazy { GiftWallAdapter(arrayListOf(), forceSelected = true) }

    private val giftSuitAdapter by lazy { GiftSuitAdapter(arrayListOf()) }

    // 是否是 自己的资料页
    private var isSelf = true

    /**
     * isSelf is only a first guess here: bindProfile overwrites it from the loaded user_info uid.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uid = arguments?.getLong("uid") ?: 0
        isSelf = UserManager.currentUid() == uid
    }

    /**
     * onCreateView inflates the binding itself, so no layout id is given.
     */
    override fun getLayoutId(): Int {
        // 动态设置
        return 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated only once, with the fragment's own layoutInflater and no parent; later calls
        // return the reused root.
        if (binding == null) {
            binding = UserProfileBinding.inflate(layoutInflater)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribes with each view (onDestroyView unregisters); loading happens only while no
        // profile is held, since once one is held the reused binding already shows it.
        EventBus.getDefault().register(this)
        if (userProfile == null) {
            loadUserProfile()
        }
    }

    /**
     * Resets the audio card and stops any prepared player when the fragment is marked hidden.
     */
    override fun markHidden() {
        super.markHidden()
        updateAudioPlayState(false)
    }

    /**
     * Despite its name, this opens the contract wall and passes the cached avatar and nickname,
     * which are null if no profile has been loaded.
     */
    private fun openUserInfoPage() {
        NavigationHelper.openContractWall(
            requireActivity(), uid, 1000, userProfile?.user_info?.avatar,
            userProfile?.user_info?.nick_name
        )
    }

    private fun openEditMakeFriends() {
        startActivity(Intent(requireContext(), EditMakeFriendsInfoActivity::class.java))
    }

    // 跳转到 礼物分组个人主页
    private fun openGiftGroupPage() {
        // Same target as openGiftWallPage, but with 1 instead of 0 as the second argument and an
        // empty source string.
        NavigationHelper.openGiftWall(uid, 1, "")
        EventTracker.track(requireContext(), -2021, 24)
    }

    // 跳转到 礼物墙个人主页
    private fun openGiftWallPage() {
        NavigationHelper.openGiftWall(uid, 0, "profile_user_tab")
        EventTracker.track(requireContext(), -2020, 24)
    }

    // 跳转到 申诉
    private fun openMakeFriendsAppeal() {
        startActivity(Intent(requireContext(), MakeFriendsAppealActivity::class.java))
    }

    /**
     * Reads the LiveData's current value once, with no observer. If the view model holds nothing
     * yet, nothing is bound and userProfile stays null, so the next onViewCreated or
     * RoomSeatHolder event tries again.
     */
    private fun loadUserProfile() {
        val viewModel = ViewModelProvider(requireActivity()).get(RoomViewModel::class.java)
        val liveData = viewModel.profileData
        userProfile = liveData.value
        userProfile?.let {
            bindProfile(it)
        }
    }

    /**
     * Unregisters and stops playback before the view goes away, so no event or player callback
     * runs against a destroyed view.
     */
    override fun onDestroyView() {
        // Every view teardown unregisters what onViewCreated registered.
        EventBus.getDefault().unregister(this)
        MediaPlayerManager.stop()
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * A null or blank tag hides the line. Otherwise the tag is wrapped in curly quotes, so "hi"
     * shows as “hi”.
     */
    private fun showSignature(contractTag: String?) {
        if (contractTag.isNullOrBlank()) {
            binding?.tvContractWallDetail?.isVisible = false
            return
        }
        binding?.tvContractWallDetail?.apply {
            text = "“$contractTag”"
            isVisible = true
        }
    }

    private fun updateContracts(data: MutableList<ContractInfoWrapper>?) {
        // An empty or null list becomes a single ContractInfoWrapper(type = 1), so the wall always
        // has one item.
        val newData = if (data.isNullOrEmpty()) mutableListOf(ContractInfoWrapper(type = 1)) else data
        val adapter = binding?.rvContractWall?.adapter
        // The RecyclerView has no adapter only on the first bind into this binding. Setting up the
        // 10-unit spacing and the click listeners just here keeps repeat binds from stacking extra
        // decorations.
        if (adapter == null) {
            binding?.rvContractWall?.adapter = contractWallAdapter
            binding?.rvContractWall?.addItemDecoration(
                createDividerDecoration(
                    requireContext(),
                    10
                )
            )
            contractWallAdapter.setNewData(newData)
            contractWallAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, _ ->
                    openUserInfoPage()
                }
            binding?.tvContractWall?.setOnClickListener {
                openUserInfoPage()
            }
        } else {
            contractWallAdapter.setNewData(newData)
        }
    }

    /**
     * Recomputes isSelf before bindAccompanySection, which reads it to decide whether to show the
     * empty edit card. When user_info is null, isSelf, the signature and the info rows keep their
     * previous state, but the other sections are still rebound.
     */
    private fun bindProfile(userProfile: UserProfileBean?) {
        userProfile ?: return
        userProfile.user_info?.let {
            isSelf = it.uid == UserManager.currentUid()
            val sex = it.sex
            UserManager.reload()
            showSignature(it.signature)
            bindUserInfo(it)
        }
        bindMedalWall(userProfile.medal_wall)
        bindAccompanySection(userProfile.accompany)
        updateContracts(userProfile.contract_info)
        bindGiftWall(userProfile.gift_wall_simple)
        bindGiftGroupWall(userProfile.gift_group_wall)
    }

    /**
     * Replaces any earlier medal view. The hint shows when the wrapper is null or has no medals;
     * otherwise the icons are laid out over at most two lines. The container is made visible and
     * opens MedalWallActivity for the profile's uid.
     */
    private fun bindMedalWall(wrapper: MedalWallWrapper?) {

        binding?.medalWallFl?.let { container ->
            if (container.childCount > 0) {
                container.removeAllViews()
            }
            val medalBinding = ViewUserMedalWallBinding.inflate(layoutInflater)
            medalBinding.medalNullHintTxt.isVisible = if (wrapper == null) {
                true
            } else {
                (wrapper.medals?.size ?: 0) <= 0
            }
            wrapper?.let {
                if ((it.medals?.size ?: 0) > 0) {
                    medalBinding.medalWallImgFbl.maxLines = 2
                    bindMedalIcons(it, medalBinding.medalWallImgFbl)
                }
            }
            container.addView(medalBinding.root)
            container.setOnClickListener {
                val intent = Intent()
                intent.setClass(requireContext(), MedalWallActivity::class.java)
                intent.putExtra("targetUid", userProfile?.user_info?.uid)
                startActivity(intent)
            }
            container.isVisible = true
        }
    }

    /**
     * Adds one NetImageView per medal. When the bean carries both size strings, the size is
     * applied at once and the image loads through ImageLoader; otherwise Glide fetches the
     * drawable first to learn its size.
     */
    private fun bindMedalIcons(wrapper: MedalWallWrapper, container: MaxLinesFlexBoxLayout) {
        wrapper.medals?.forEach {
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val iconView = NetImageView(requireContext())
            iconView.scaleType = ImageView.ScaleType.FIT_CENTER
            iconView.layoutParams = layoutParams
            container.addView(iconView, layoutParams)
            if (TextUtils.isEmpty(it.width) || TextUtils.isEmpty(it.height)) {
                loadMedalIcon(it, iconView)
            } else {
                applyMedalSize(iconView, it)
                ImageLoaderHolder.getInstance().load(
                    requireContext(),
                    iconView,
                    it.icon_url,
                    ImageLoader.ImageOptions(0, 0, ImageView.ScaleType.FIT_CENTER)
                )
            }
        }
    }

    /**
     * Writes the drawable's intrinsic size back into the bean as strings, so a later rebind of the
     * same bean takes the direct sizing path in bindMedalIcons. onLoadCleared does nothing, so the
     * view keeps the drawable it was given.
     */
    private fun loadMedalIcon(wrapper: MedalWallBean, iconView: NetImageView) {
        Glide.with(requireContext()).load(wrapper.icon_url).into(object :
            CustomTarget<Drawable>() {
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                if (TextUtils.isEmpty(wrapper.width) || TextUtils.isEmpty(wrapper.height)) {
                    wrapper.width = resource.intrinsicWidth.toString()
                    wrapper.height = resource.intrinsicHeight.toString()
                }
                iconView.setImageDrawable(resource)
                applyMedalSize(iconView, wrapper)
            }
        })
    }

    private fun applyMedalSize(iconView: NetImageView, wrapper: MedalWallBean) {
        val layoutParams = iconView.layoutParams
        // toInt() throws on a non-numeric size string; empty strings become 0.
        val width = if (TextUtils.isEmpty(wrapper.width)) 0 else wrapper.width?.toInt() ?: 0
        val height = if (TextUtils.isEmpty(wrapper.height)) 0 else wrapper.height?.toInt() ?: 0
        // With a width of 0, the width stays WRAP_CONTENT from the params set in bindMedalIcons.
        // For example, "60" gives getAppDimension(20).
        if (width > 0) {
            layoutParams.width = getAppDimension(width / 3)
        }
        // 高度取原图的三分之一，最大为 20
        layoutParams.height = if (height > 0) {
            // Integer division: a height of "90" gives 30, which is capped to 20, "45" gives 15,
            // and "2" gives 0, so getAppDimension(0) is used even though the height was positive.
            val heightFinal = height / 3
            if (heightFinal > 20f) getAppDimension(20) else getAppDimension(heightFinal)
        } else getAppDimension(20)

        iconView.layoutParams = layoutParams
    }

    /**
     * The first row is inflated against infoLl before the old rows are removed. Inflating with the
     * parent but without attaching gives each row infoLl's layout params, and the rows are then
     * added in the order sex/age, birthday, constellation.
     */
    private fun bindUserInfo(userInfo: UserInfo) {
        // 性别区域
        val sexBinding = LayoutUserInfoBinding.inflate(layoutInflater, binding?.infoLl, false)
        binding?.infoLl?.removeAllViews()
        // Only 1 and 0 are mapped; any other sex value shows as unknown.
        sexBinding.userFirstTxt.text = when (userInfo.sex) {
            1 -> "男"
            0 -> "女"
            else -> "未知"
        }
        sexBinding.userSecondTxt.text = userInfo.age.toString()
        binding?.infoLl?.addView(sexBinding.root)
        // 生日区域
        val birthdayBinding = LayoutUserInfoBinding.inflate(layoutInflater, binding?.infoLl, false)
        birthdayBinding.userFirstTxt.text = getString(R.string.birthday_login)
        birthdayBinding.userSecondTxt.text = userInfo.birthday
        binding?.infoLl?.addView(birthdayBinding.root)
        // 星座区域
        val constellationBinding = LayoutUserInfoBinding.inflate(layoutInflater, binding?.infoLl, false)
        constellationBinding.userFirstTxt.text = getString(R.string.constellation)
        constellationBinding.userSecondTxt.text = userInfo.constellation
        binding?.infoLl?.addView(constellationBinding.root)

    }

    /**
     * A null wall returns early and leaves whatever was bound before. The count line reads
     * label（received/total), so 3 of 20 kinds ends in "（3/20）", and tapping it or any item opens
     * the gift group page.
     */
    private fun bindGiftGroupWall(groupWall: GiftGroupWallBean?) {
        groupWall ?: return
        binding?.giftGroupNumberTxt?.let {
            it.text = SpanTextBuilder().apply {
                append("${getAppString(R.string.txt_gift_collected)}（")
                color(getAppColor(R.color.color_999999))
                append(groupWall.receive_gift_kind_cnt.toString())
                color(getAppColor(R.color.color_fe3f85))
                append("/${groupWall.total_gift_kind_cnt}）")
                color(getAppColor(R.color.color_999999))
            }.build()
            it.setOnClickListener {
                openGiftGroupPage()
            }
        }
        binding?.giftGroupWallRv?.let {
            giftSuitAdapter.setNewData(groupWall.gift_groups)
            // Adds the spacing decoration only once, because the binding and its RecyclerView
            // survive rebinds.
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(createDividerDecoration(requireContext(), 9, true))
            }
            giftSuitAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, _ ->
                    openGiftGroupPage()
                }
            it.adapter = giftSuitAdapter
        }
    }

    /**
     * Like bindGiftGroupWall, but the list shown merges the full gift set from GiftManager with
     * the gifts this user received, and taps are caught by the adapter's child-click listener
     * rather than its item-click listener.
     */
    private fun bindGiftWall(giftWall: GiftWallWrapper?) {
        giftWall ?: return
        binding?.giftWallCountTxt?.let {
            it.text = SpanTextBuilder().apply {
                append("${getAppString(R.string.txt_gift_receive_lit)}（")
                color(getAppColor(R.color.color_999999))
                append(giftWall.receive_gift_kind_cnt.toString())
                color(getAppColor(R.color.color_fe3f85))
                append("/${giftWall.total_gift_kind_cnt}）")
                color(getAppColor(R.color.color_999999))
            }.build()
            it.setOnClickListener {
                openGiftWallPage()
            }
        }
        binding?.giftWallRv?.let {
            giftWallAdapter.setNewData(
                GiftListMerger.mergeGifts(
                    GiftManager.getGiftCombine()?.gifts,
                    giftWall.gifts
                )
            )
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(createDividerDecoration(requireContext(), 9, true))
            }
            giftWallAdapter.setOnItemChildClickListener { _, _, _ ->
                openGiftWallPage()
            }
            it.adapter = giftWallAdapter

        }
    }

    /**
     * Clears the container and inflates a fresh card, storing it in audioBinding before the
     * helpers run, since they read that field. A profile with a voice url gets the player card;
     * your own profile without one gets the empty edit card. Otherwise the method returns before
     * adding anything, so the section stays empty.
     */
    private fun bindAccompanySection(accompanyBean: AccompanyBean?) {
        binding?.let {
            if (it.makeFriendFl.childCount > 0) {
                it.makeFriendFl.removeAllViews()
            }
        }
        val current = AboutMeMakeFriendBinding.inflate(layoutInflater)
        audioBinding = current
        // 动画初始停在一半进度
        current.loadingLottie.setProgress(0.5f)
        val audioUrl = accompanyBean?.voice_url
        if (accompanyBean != null && !audioUrl.isNullOrBlank()) {
            bindAccompanyAudio(accompanyBean)
        } else if (isSelf) {
            bindEmptyAudio(accompanyBean)
        } else {
            return
        }
        binding?.makeFriendFl?.addView(audioBinding?.root)
    }

    /**
     * Hides the player and edit icon and shows the hint and edit frame. A tap opens the appeal
     * screen only while the status is "UNEDITED" and no voice url has arrived by event; any other
     * tap opens the editor.
     */
    private fun bindEmptyAudio(bean: AccompanyBean?) {
        val current = audioBinding ?: return
        current.makeFriendAudioCl.isVisible = false
        current.editMakeFriendCardIv.isVisible = false
        current.makeFriendHintTxt.isVisible = true
        current.editMakeFriendCardFl.isVisible = true
        current.editMakeFriendCardFl.setOnClickListener {
            if (TextUtils.equals(bean?.status, "UNEDITED") && TextUtils.isEmpty(voiceUrl)) {
                openMakeFriendsAppeal()
            } else {
                openEditMakeFriends()
            }
        }
    }

    /**
     * One shared callback handed to MediaPlayerManager.play. Start marks the card as playing and
     * records an event; switch, completion and error all reset the card, which also stops a
     * prepared player.
     */
    private val audioListener = object : PlayerCallbackAdapter() {
        override fun onStart() {
            super.onStart()
            updateAudioPlayState(true)
            EventTracker.track(requireContext(), -2001, 24)
        }

        override fun onSwitch() {
            super.onSwitch()
            updateAudioPlayState(false)
        }

        @SuppressLint("SetTextI18n")
        override fun onProgress(current: Long, total: Long) {
            super.onProgress(current, total)
            // Skips zero values, so the label keeps the initial duration until a real progress
            // tick arrives.
            if (total == 0L || current == 0L) return
            // Shows the remaining whole seconds: total 15000 with current 4000 gives (11000 /
            // 1000) = 11″.
            audioBinding?.audioProgressTxt?.text = "${((total - current) / 1000).toInt()}″"
        }

        override fun onCompletion() {
            super.onCompletion()
            updateAudioPlayState(false)
        }

        override fun onError() {
            super.onError()
            updateAudioPlayState(false)
        }
    }

    /**
     * Shows the stored duration, then makes the card toggle: inside a voice room a tap only shows
     * a message. Otherwise a prepared player is stopped through updateAudioPlayState(false), or
     * else the url starts playing with audioListener.
     */
    private fun bindAccompanyAudio(bean: AccompanyBean?) {
        val current = audioBinding ?: return
        current.audioProgressTxt.text = "${bean?.voice_duration}″"
        current.makeFriendAudioCl.setOnClickListener {
            if (VoiceRoomManager.getInstance().hasRoom()) {
                showFragmentMessage(this@UserProfileFragment, getString(R.string.toast_current_in_room))
            } else {
                val isPlaying = MediaPlayerManager.isPrepared()
                if (isPlaying) {
                    updateAudioPlayState(false)
                } else {
                    MediaPlayerManager.play(
                        bean?.voice_url,
                        audioListener
                    )
                }
            }
        }
        val editIv = current.editMakeFriendCardIv
        // Only your own profile gets the edit icon and its click handler.
        if (isSelf) {
            current.editMakeFriendCardIv.setOnClickListener {
                openEditMakeFriends()
            }
        }
        editIv.isVisible = isSelf
        // Tags are added as chips into a flex layout capped at two lines.
        current.makeFriendTagsFl.maxLines = 2
        bean?.tags?.forEach { item ->
            ItemMakeFriendAboutMeTagBinding.inflate(layoutInflater).apply {
                makeFriendTagFormAboutMeTxt.text = item.tag_name
                current.makeFriendTagsFl.addView(root)
            }
        }
    }

    /**
     * Resumes the animation when asked to play and it is idle. In any other case where it is
     * running, it is paused and reset to half progress, the same starting point
     * bindAccompanySection sets.
     */
    private fun updateAudioPlayState(isPlay: Boolean) {
        audioBinding?.loadingLottie?.let {
            if (isPlay && !it.isAnimating) {
                it.resumeAnimation()
            } else if (it.isAnimating) {
                it.pauseAnimation()
                it.setProgress(0.5f)
            }
        }
        audioBinding?.audioPlayIv?.isSelected = isPlay
        // Stopping restores the label to the profile's stored duration and stops the player only
        // if it is prepared.
        if (!isPlay) {
            audioBinding?.audioProgressTxt?.text = "${userProfile?.accompany?.voice_duration}″"
            if (MediaPlayerManager.isPrepared()) MediaPlayerManager.stop()
        }
    }

    /**
     * Runs on the main thread and ignores null; the stored value only affects the empty card's
     * click choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateProfile(message: StateMessage?) {
        if (message == null) return
        voiceUrl = message.stateMsg
    }

    /**
     * Only on your own page and once a profile is loaded: swaps in the locally cached current user
     * info and rebinds every section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEndRefreshUserInfo(event: RankHolder) {
        if (isSelf) {
            userProfile?.let {
                it.user_info = UserManager.currentUserInfo()
                bindProfile(it)
            }
        }
    }

    /**
     * Rereads the view model's current profile and rebinds it if one is present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnFollow(unFollow: RoomSeatHolder) {
        loadUserProfile()
    }

    /**
     * Called last in onDestroyView.
     */
    private fun clearViewCache() {
        viewCache?.clear()
    }
}
