/*
 * Shows a profile page for another user or for the signed-in user. It reads the target uid and
 * starting tab from the arguments, fetches the profile once the view exists, then fills a header
 * and a three-tab pager. The header holds a media banner, avatar, id, tags, an optional voice-room
 * card and a home animation. The layout binding is inflated lazily on first access in onCreate and
 * returned as the view, so every method works on that one binding. The loaded bean is cached in
 * userProfile, and EventBus events and follow actions patch it and re-render parts of the header,
 * while toolbar colors follow the app bar's collapse offset.
 */
package app.user.profile

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.prefs.UserManager
import app.api.ApiUrls
import app.api.RequestParams
import app.base.fragment.BaseFragment
import app.core.base.mvp.model.BaseModel
import app.base.widget.banner.listener.BannerListener
import app.bean.RankHolder
import app.bean.RelationInfo
import app.bean.UidFlag
import app.chat.callback.MessageHelper
import app.common.ui.changeFollowState as bindFollowAction
import app.common.ui.EmptyOptions as createEmptyImageOptions
import app.common.ui.getAppString
import app.common.ui.addTags as renderMakeFriendsTags
import app.common.ui.setGradientName
import app.common.ui.showThrowableToast as showErrorToast
import app.common.ui.showFragmentMessage
import app.common.ui.showUnfollowDialog
import app.core.common.StatusBarUtils
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import app.core.common.stat.EventTracker
import app.deeplink.NavigationHelper
import app.image.ImageLoaderHolder
import app.qchat.starhome.PlanetFindFragment
import app.room.viewmodel.RoomViewModel
import app.svga.args.RouteArgs
import app.svga.callback.SvgaPlayCallback
import app.trend.feed.TrendFeedFragment
import app.ui.binding.UserInfoItemBinding
import app.ui.binding.ViewStubLiveBinding
import app.user.profile.gift.GiftWallFragment
import app.util.ClipboardUtils
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.dialog.SimpleCallback
import app.voiceroom.ui.RoomEntryManager
import cn.mgg.planet.R
import cn.lannenia.base.view.banner.Banner
import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.im.bean.keep.MakeFriendsTagBean
import cn.lannenia.peanut.bean.MediaBean
import cn.lannenia.peanut.bean.UserInfo
import cn.lannenia.peanut.bean.UserProfileBean
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.dialog.BottomDialog
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.dialog.ReportDialog
import com.google.android.material.appbar.AppBarLayout
import com.netease.nimlib.sdk.RequestCallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("InflateParams")
class UserProfileFragment2 : BaseFragment() {
    /**
     * Profile returned by loadUserInfo. It stays null until the request succeeds, so every handler
     * that reads it does nothing before then.
     */
    private var userProfile: UserProfileBean? = null
    /**
     * Target uid from the "uid" argument, or 0 when the argument is absent. It is compared with
     * UserManager's uid to decide isSelf, and it is sent as target_uid.
     */
    private var userId: Long = 0
    /**
     * Pager page selected once the tabs are built; 0 is the first tab.
     */
    private var initialTab: Int = 0
    /**
     * Guards setupAppBarListener so the offset listener is attached at most once per fragment
     * instance.
     */
    private var appBarListenerAdded = false
    /**
     * Inflated on first access, which happens in onCreate. onCreateView then returns this same
     * root on every call.
     */
    private val bindingLazy = lazy { UserInfoItemBinding.inflate(layoutInflater) }

    /**
     * 是否是自己的个人主页
     */
    private var isSelf = true

    /**
     * 更多功能弹窗
     */
    private val moreDialogLazy get() = lazy {
        // The getter builds a new lazy on every read, so each showMoreDialog call constructs a
        // fresh dialog and checks the blacklist at that moment.
        val dialog = BottomDialog(context)
        // Report is always the first option; it goes through reportUser.
        dialog.addOptionWithTag(getString(R.string.report), null, object : View.OnClickListener {
            override fun onClick(v: View) {
                reportUser()
            }
        })
        //判断用户是否已经在黑名单
        if (MessageHelper.isInBlackList2(userId.toString())) {
            // Already blacklisted: this option removes the uid and only reports the result as a
            // message, and the page stays open.
            dialog.addOption("移除黑名单", object : View.OnClickListener {
                override fun onClick(v: View) {
                    MessageHelper.removeFromBlackList2(
                        userId.toString(),
                        object : RequestCallback<Void?> {
                            override fun onSuccess(param: Void?) {
                                showFragmentMessage(this@UserProfileFragment2, "移除成功")
                            }

                            // Failures to remove show a message.
                            override fun onFailed(code: Int) {
                                showFragmentMessage(this@UserProfileFragment2, "移除失败")
                            }
                            override fun onException(exception: Throwable) {
                                showFragmentMessage(this@UserProfileFragment2, "移除失败")
                            }
                        })
                }
            })
        } else {
            // Not blacklisted: this option first asks for confirmation in a CommonDialog instead
            // of acting at once.
            dialog.addOption("加入黑名单", object : View.OnClickListener {
                override fun onClick(v: View) {
                    val context = requireContext()
                    val commonDialog = CommonDialog(context)
                    commonDialog.setTitleText("是否将对方拉黑？")
                    commonDialog.setMessageText("拉黑后，该用户将不会出现你的聊天列表，且聊天记录将被清空")
                    commonDialog.setConfirmText(getString(R.string.confirm))
                    commonDialog.setCancelText(getString(R.string.cancel))
                    commonDialog.setListener(object : SimpleCallback() {
                        // On confirm, the uid is blacklisted, its server chat history is cleared
                        // and its recent-contact entry is deleted, then the hosting activity
                        // closes. These three calls take no callback, so their results are not
                        // checked here.
                        override fun onConfirmed() {
                            MessageHelper.addToBlackList2(userId.toString())
                            MessageHelper.clearServerHistory2(userId.toString())
                            MessageHelper.deleteRecentContact(userId.toString())
                            activity?.finish()
                        }
                    })
                    commonDialog.show()
                }
            })
        }
        // The cancel option only dismisses this dialog instance.
        dialog.setCancelOption(getString(R.string.cancel), true, DismissClickListener(dialog))
        dialog
    }


    /**
     * Single access point for the lazily inflated view binding; the first read inflates it.
     */
    private val binding: UserInfoItemBinding
        get() = bindingLazy.value

    private val moreDialog: BottomDialog
        get() = moreDialogLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here, before any view exists, so isSelf and initialTab are ready when
        // setupToolbar and setupViewPager run.
        userId = arguments?.getLong("uid") ?: 0L
        isSelf = userId == UserManager.getUserId()
        initialTab = arguments?.getInt("tab_position") ?: 0
        // Reading binding here forces the lazy inflation. The chat/follow bar starts hidden on
        // one's own profile and visible otherwise; the pager listener adjusts it per tab later.
        binding.bottomOperatorGroup.visibility = if (isSelf) View.GONE else View.VISIBLE
    }

    /**
     * The view is supplied by onCreateView from the binding, not by this id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // EventBus registration and the toolbar and click wiring happen before the request, so the
        // views are configured before the loaded data arrives.
        super.onViewCreated(view, savedInstanceState)
        //注册EventBus
        EventBus.getDefault().register(this)
        //设置头部
        setupToolbar()
        //绑定页面内点击事件
        bindActions(view)
        loadUserInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated, because EventBus rejects registering the
        // same subscriber twice when the view is recreated.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Runs on the main thread. On one's own profile, any RankHolder event replaces the cached
     * user_info with UserManager's copy and re-runs refreshProfile; before the profile loads
     * nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEndRefreshUserInfo(event: RankHolder) {
        if (isSelf) {
            userProfile?.user_info = UserManager.getUserInfo()
            userProfile?.let { refreshProfile(it) }
        }
    }


    /**
     * Follow event for the shown uid: marks the cached relation as followed and updates the
     * button; other uids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(follow: RelationInfo) {
        userProfile?.let {
            if (it.user_info != null && it.user_info!!.uid == follow.uid) {
                setFollowState()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnFollowEvent(unFollow: UidFlag) {
        // Events whose enabled flag is false are dropped before any uid check.
        if (!unFollow.enabled) {
            return
        }
        userProfile?.let {
            if (it.user_info != null && it.user_info!!.uid == unFollow.uid) {
                setFollowState(false)
            }
        }
    }

    private fun setupToolbar() {
        val binding = binding
        // Sizes the spacer view to the status-bar height so the toolbar sits below it.
        binding.viewStatusBar.layoutParams.height = StatusBarUtils.getStatusBarHeight(context)
        // Type 3 for back and 6 for more match the fully expanded style applied in
        // setupAppBarListener; 1 and 2 are used for the collapsed style.
        binding.btnBack.setButtonType(3)
        binding.btnBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity?.finish()
            }
        })
        // Own profile: the more button is made INVISIBLE, so it keeps its space, and the right
        // title becomes an edit entry.
        if (isSelf) {
            binding.btnMore.visibility = View.INVISIBLE
            binding.tvRightTitle.visibility = View.VISIBLE
            binding.tvRightTitle.text = getString(R.string.edit)
            binding.tvRightTitle.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A positive mystery value on the signed-in user blocks editing and shows a
                    // message instead.
                    if (UserManager.getUserInfo().mystery > 0) {
                        showFragmentMessage(
                            this@UserProfileFragment2,
                            getString(R.string.not_edit_user_info_text)
                        )
                        return
                    }
                    trackEvent(-161, 6)
                    NavigationHelper.navigateTo("/me/info/edit", null)
                }
            })
        } else {
            // Other users' profiles show the more button, which opens the report/blacklist sheet.
            binding.btnMore.visibility = View.VISIBLE
            binding.btnMore.setButtonType(6)
            binding.tvRightTitle.visibility = View.GONE
            binding.btnMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    showMoreDialog()
                }
            })
        }
        // Called last; the guard inside makes repeated calls add no second listener.
        setupAppBarListener()
    }

    /**
     * Applies one toolbar color scheme in a single call; callers ignore the returned binding.
     */
    private fun updateToolbarStyle(
        backBtnType: Int,
        moreBtnType: Int,
        toolbarTitleColor: Int,
        rightTitleColor: Int,
        indicatorVisible: Int
    ): UserInfoItemBinding {
        val binding = binding
        binding.btnBack.setButtonType(backBtnType)
        binding.btnMore.setButtonType(moreBtnType)
        binding.tvTitle.setTextColor(toolbarTitleColor)
        binding.tvRightTitle.setTextColor(rightTitleColor)
        binding.indicatorTv.visibility = indicatorVisible
        return binding
    }

    private fun setupAppBarListener() {
        if (appBarListenerAdded) return
        appBarListenerAdded = true
        binding.appBarLayout
            .addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                // verticalOffset is 0 when fully expanded and negative while collapsing, down to
                // -totalScrollRange.
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    // Fully expanded: transparent title, white right title, and the page indicator
                    // visible.
                    if (verticalOffset == 0) {
                        updateToolbarStyle(
                            3,
                            6,
                            Color.TRANSPARENT,
                            Color.WHITE,
                            View.VISIBLE
                        )
                        return
                    }
                    //垂直方向移动的距离
                    val offset = abs(verticalOffset)
                    //可滚动的距离
                    val appBarScrollRange = appBarLayout.totalScrollRange
                    // With a 600 px range, an offset of -600 is fully collapsed, giving dark icons
                    // and text and a hidden indicator. At -300 the else branch only restores a
                    // hidden indicator and keeps the colors from the last extreme state.
                    if (offset >= appBarScrollRange) {
                        updateToolbarStyle(
                            1,
                            2,
                            Color.BLACK,
                            Color.BLACK,
                            View.INVISIBLE
                        )
                    } else {
                        binding.indicatorTv
                            .apply {
                                visibility =
                                    if (visibility == View.INVISIBLE) View.VISIBLE else visibility
                            }
                    }
                }
            })
    }

    /**
     * 加载用户信息
     */
    private fun loadUserInfo() {
        // The request carries the viewer's uid as uid and the shown user as target_uid, with
        // need_user_info set to 1.
        val builder = RequestParams.RequestParamsBuilder()
        builder.add("need_user_info", 1)
        builder.add("uid", UserManager.getUserId())
        builder.add("target_uid", userId)
        val params = builder.build(context)
        val httpObservable = HttpClient.getInstance().get(
            ApiUrls.USER_PROFILE, params,
            ClassParser<UserProfileBean>(UserProfileBean::class.java)
        )

        BaseModel.request(this, httpObservable, object : ApiCallback<UserProfileBean>() {
            override fun onSuccess(bean: UserProfileBean?) {
                super.onSuccess(bean)
                // The bean is cached before rendering and is also passed to the RoomViewModel
                // scoped to the activity, not to this fragment.
                userProfile = bean
                ViewModelProvider(requireActivity()).get(RoomViewModel::class.java).setProfileData(bean)
                renderProfile()
            }

            override fun onFailure(exception: ApiException) {
                super.onFailure(exception)
                // Any load failure shows the error and closes the page, because nothing here can
                // render without the profile.
                showErrorToast(exception)
                activity?.finish()
            }
        })
    }

    /**
     * Full render, run once per successful load. Event handlers call refreshProfile instead, which
     * skips the title, the animation and the pager.
     */
    private fun renderProfile() {
        userProfile?.let {
            binding.tvTitle.text = it.user_info?.nick_name
            refreshProfile(it)
            loadHomeAnimation(it)
            setupViewPager()
        }
    }

    private fun setupViewPager() {
        val tabBuilder = TabPagerBuilder(requireContext())
        // All three tabs receive this same bundle, carrying isSelf as it stands after bindUserInfo
        // recomputed it in refreshProfile.
        val args = bundleOf(
            "is_myself" to isSelf,
            "uid" to userId,
            "BUNDLE_TREND_FEED_LIST_TYPE" to "PROFILE"
        )
        // Tab titles are also the indicator labels, so their order must match the addTab calls
        // below.
        val tabIds = listOf(
            getAppString(R.string.title_about_mine),
            getAppString(R.string.title_trend),
            getAppString(R.string.title_gift_book)
        )
        tabBuilder.addTab(tabIds[0], UserProfileFragment::class.java, args)
        tabBuilder.addTab(tabIds[1], TrendFeedFragment::class.java, args)
        tabBuilder.addTab(tabIds[2], GiftWallFragment::class.java, args)

        // Existing page listeners are cleared before the indicator binds to the pager and before
        // this fragment adds its own, so another call does not stack listeners.
        binding.viewPager.clearOnPageChangeListeners()
        PlanetFindFragment().bindIndicator(
            requireContext(), tabIds,
            binding.viewPager, binding.magicIndicator
        )
        // Tab fragments live in childFragmentManager, so their lifecycle follows this fragment.
        binding.viewPager.adapter = FragmentTabAdapter(childFragmentManager, tabBuilder.build())

        binding.viewPager
            .addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding.run {
                        // Chat/follow bar shows only on the first tab of another user's profile;
                        // the publish button shows only on the second tab of one's own.
                        bottomOperatorGroup.visibility = if (position == 0 && !isSelf) View.VISIBLE else View.GONE
                        postTrendPublishTxt.visibility = if (position == 1 && isSelf) View.VISIBLE else View.GONE
                    }

                    if (position == 1) {
                        trackEvent(-300, 24)
                    } else if (position == 2) {
                        trackEvent(-2010, 24)
                    }
                }
            })
        // Set after the listener is added, so a non-zero initial tab goes through onPageSelected
        // and updates the bottom views.
        binding.viewPager.currentItem = initialTab
    }

    private fun showMoreDialog() {
        moreDialog.show()
    }

    /**
     * 举报用户
     */
    private fun reportUser() {
        // Passes the current time in milliseconds, the uid as a string, the literal "User" and
        // null to ReportDialog, hosted by the parent fragment manager.
        ReportDialog.show(System.currentTimeMillis(), parentFragmentManager, userId.toString(), "User", null)
        trackEvent(-103, 24)
    }

    /**
     * Only click listeners are set here; the visibility of these views is handled by onCreate and
     * the pager listener.
     */
    private fun bindActions(view: View) {
        binding.run {
            postTrendPublishTxt.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    NavigationHelper.navigateTo("/trend/post", null)
                    trackEvent(-301, 24)
                }
            })
            chatFl.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    openChat()
                }
            })
            followFl.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The fragment root, not the clicked view, is passed through to the follow
                    // helper.
                    handleFollowClick(view)
                }
            })
        }
    }

    /***设置顶部媒体轮播**/
    private fun setupBanner(mediaList: List<MediaBean>): Banner {
        val banner = binding.banner
        // Each click converts the whole list and opens the viewer at the clicked index. Items that
        // are not videos get an empty video URL.
        banner.setBannerListener(object : BannerListener {
            override fun onBannerClick(position: Int) {
                //这里将MediaBean转MediaItemBean
                val mediaItemBeans = mutableListOf<MediaItemBean>()
                for (media in mediaList) {
                    mediaItemBeans.add(
                        MediaItemBean(
                            media.photoUrl,
                            if (media.isVideo) media.videoUrl else "",
                            media.resource_type
                        )
                    )
                }
                // Clicks on other users' media are tracked; clicks on one's own media are not.
                if (!isSelf) {
                    trackEvent(-201, 10)
                }
                NavigationHelper.navigateTo(
                    "/setting/media_viewer",
                    RouteArgs.mediaListArgs(ArrayList(mediaItemBeans), position)
                )
            }
        })

        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // The indicator is 1-based: with 3 items, page index 1 formats with 2 and 3.
            override fun onPageSelected(position: Int) {
                binding.indicatorTv.text = getString(R.string.position_holder, position + 1, mediaList.size)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Autoplay and images are set before start().
        banner.setAutoPlay(true)
        banner.setImages(mediaList)

        banner.start()
        return banner
    }

    private fun setupTags(it: UserProfileBean) {
        val userInfo = it.user_info
        // A positive mystery value hides the tag view entirely, and the method returns before any
        // tags are built.
        if ((userInfo?.mystery ?: 0) > 0) {
            binding.tagsView.visibility = View.GONE
            return
        }
        val tagsView = binding.tagsView
        // Previous tag views are removed, so a re-render does not append duplicates.
        if (tagsView.childCount > 0) {
            tagsView.removeAllViews()
        }
        val sexTag = MakeFriendsTagBean("sex", "")
        //追加性别标签
        val tags = it.user_profile_tags
        // A sex tag is put first unless the list already contains one by equals. The insertion
        // changes the profile's own list, and a null list is passed on as null.
        if (tags != null && !tags.contains(sexTag)) {
            tags.add(0, sexTag)
        }
        renderMakeFriendsTags(requireContext(), tagsView, tags, userInfo?.sex, userInfo?.age)
    }

    private fun bindPeanutId(userInfo: cn.lannenia.peanut.bean.UserInfo) {
        //设置花生id
        setGradientName(
            binding.userPeanutIDTxt,
            userInfo.peanut_id
        )
        // Long press copies the id and returns true to consume the event.
        binding.userPeanutIDTxt.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                run {
                    //复制id
                    ClipboardUtils.copy(userInfo.peanut_id)
                    showFragmentMessage(
                        this@UserProfileFragment2,
                        getAppString(R.string.copied)
                    )
                    return true
                }
            }
        })
    }


    private fun bindUserInfo(it: UserProfileBean) {
        val userInfo = it.user_info
        if (userInfo != null) {
            // isSelf is recomputed from the loaded uid, and setupViewPager later reads this value.
            isSelf = userInfo.uid == UserManager.getUserId()
            val sex = userInfo.sex
            UserManager.reload()
            bindPeanutId(userInfo)

            binding.userAvatarView.showAvatar(userInfo.avatar, userInfo.avatar_dress)
            var medias = userInfo.medias
            // Without media, the banner still gets one item whose frame_url is the avatar, so it
            // is never given an empty list.
            if (medias == null || medias.isEmpty()) {
                val user = MediaBean()
                user.frame_url = userInfo.avatar
                medias = listOf(user)
            } else {
                medias = userInfo.medias
            }
            // Views of other users' profiles are tracked here.
            if (!isSelf) {
                EventTracker.track(
                    requireContext(),
                    -201,
                    10
                )
            }
            // The indicator is shown and set to position 1 only when there is more than one item.
            // With a single item its visibility is left as it was.
            if (medias.size > 1) {
                binding.indicatorTv.run {
                    visibility = View.VISIBLE
                    text = getString(R.string.position_holder, 1, medias.size)
                }
            }
            setupBanner(medias)
            //设置昵称
            binding.userNikeTxt.text = userInfo.nick_name
        }
        // Tags are set up even when user_info is null; setupTags then treats mystery as 0 and
        // passes null sex and age.
        setupTags(it)

    }

    private fun bindVoiceRoom(it: UserProfileBean) {
        val myUid = UserManager.getUserId()
        // The voice room is skipped on one's own profile, compared by uid from the bean rather
        // than by isSelf.
        if (it.user_info?.uid == myUid) {
            //我的个人中心不显示房间
            return
        }
        it.voice_room?.let { voiceRoom ->
            binding.liveViewStub.setOnInflateListener(VoiceRoomInflateListener(voiceRoom, it))
            binding.liveViewStub.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshProfile(it: UserProfileBean) {
        // Voice room first, then user info, which is the step that refreshes isSelf.
        bindVoiceRoom(it)
        bindUserInfo(it)
        //是否关注更新
        if (it.relation != null) {
            updateFollowButton(it.relation!!.attention)
        }
    }

    private fun loadHomeAnimation(it: UserProfileBean) {
        // An empty or null home_plus hides the animation view.
        if (!TextUtils.isEmpty(it.user_info?.home_plus)) {
            //显示动态头像控件
            binding.userProfileImgSvg.visibility = View.VISIBLE
            val parser = SVGAParser.shareParser()
            // Decoding uses the shared parser; on error the view is hidden again.
            parser.decodeFromURL(URL(it.user_info?.home_plus), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    playHomeAnimation(it, videoItem)
                }

                override fun onError() {
                    //隐藏动态头像控件
                    binding.userProfileImgSvg.visibility = View.GONE
                }
            }, null)
        } else {
            binding.userProfileImgSvg.visibility = View.GONE
        }

    }

    /**
     * 播放头像动画
     */
    private fun playHomeAnimation(it: UserProfileBean, videoItem: SVGAVideoEntity) {
        val svgaImageView = binding.userProfileImgSvg
        // "FILL" selects CENTER_CROP; any other value, including null, selects FIT_CENTER.
        val scaleType =
            if (it.user_info?.home_plus_ani_layout == "FILL") ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        svgaImageView.scaleType = scaleType
        svgaImageView.setImageDrawable(SVGADrawable(videoItem))
        svgaImageView.startAnimation()
        svgaImageView.setCallback(object : SvgaPlayCallback() {
            override fun onQueueEmpty() {
            }

            // The view is hidden when playback finishes, so the animation shows only until it
            // ends.
            override fun onFinished() {
                super.onFinished()
                binding.userProfileImgSvg.visibility = View.GONE
            }
        })
    }

    private fun openChat() {
        userProfile?.let {
            // Does nothing until the profile and its user_info are loaded. The last route argument
            // is true when the local accid is empty.
            it.user_info?.apply {
                NavigationHelper.navigateTo(
                    "/chat/single",
                    RouteArgs.userArgs(
                        nick_name,
                        avatar,
                        im_account.accid,
                        uid,
                        TextUtils.isEmpty(UserManager.getAccid())
                    )
                )
            }
        }
        // Tracked on every click, even when no chat was opened.
        trackEvent(-102, 24)
    }

    private fun handleFollowClick(v: View) {
        userProfile?.let {
            if (it.user_info == null) {
                return@let
            }
            // Already following: shows a confirmation dialog whose onReset unfollows. Otherwise
            // the follow request is sent directly.
            if (it.relation != null && it.relation?.attention == true) {
                showUnfollowDialog(binding.followFl.context, ProfileFollowAction(it.user_info!!, v))
            } else {
                follow(it.user_info!!.uid, true, v)
            }
        }
        // Tracked on every click, even when no profile is loaded.
        trackEvent(-101, 24)
    }

    /**
     * Confirmation callback for unfollowing; onReset sends attention=false for the captured user
     * and view.
     */
    private inner class ProfileFollowAction(
        private val info: UserInfo,
        private val view: View
    ) : SimpleCallback() {
        override fun onReset() {
            follow(info.uid, false, view)
        }
    }

    /**
     * Forwards to the shared follow helper with this fragment, the host activity, the uid, the
     * wanted state and a view.
     */
    fun follow(uid: Long, attention: Boolean, view: View) {
        bindFollowAction(this,
            requireActivity(),
            this,
            uid,
            attention,
            view
        )
    }

    /**
     * Writes the new state into the cached relation so the next handleFollowClick sees it, then
     * updates the button. With no relation only the button changes; the default is followed.
     */
    private fun setFollowState(attention: Boolean = true) {
        userProfile?.let {
            it.relation?.attention = attention
        }
        updateFollowButton(attention)
    }


    /**
     * Followed: followed text, selected state, no start icon (0 clears it) and color_999999. Not
     * followed: follow text, the add icon and color_333333.
     */
    private fun updateFollowButton(isFollow: Boolean) {
        val binding = binding
        binding.followTv.apply {
            text = getString(if (isFollow) R.string.followed else R.string.follow)
            isSelected = isFollow
        }
        binding.followFl.apply {
            isSelected = isFollow
        }
        binding.followTv
            .setCompoundDrawablesWithIntrinsicBounds(
                if (isFollow) 0 else R.drawable.attention_add,
                0,
                0,
                0
            )
        binding.followTv.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isFollow) R.color.color_999999 else R.color.color_333333
            )
        )
    }

    /**
     * Enters the room by the bean's voice_room_id with the literal "profile". Missing user fields
     * fall back to empty strings and uid 0, and the final callback does nothing.
     */
    private fun joinVoiceRoom(it: UserProfileBean) {
        //跳转房间
        RoomEntryManager.enterRoom(requireActivity()
            , it.voice_room_id
            , RoomEntryManager.buildRoomBundleWithUser(
                "profile",
                user = BaseUser(
                    it.user_info?.avatar ?: "",
                    it.user_info?.uid ?: 0,
                    it.user_info?.nick_name ?: ""
                )
            )
            , { }
        )
    }

    private fun trackEvent(nativeEvent: Int, appEvent: Int) {
        // Converts the first id to Long for EventTracker.track.
        EventTracker.track(requireContext(), nativeEvent.toLong(), appEvent)
    }

    private class DismissClickListener(private val dialog: BottomDialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Runs when bindVoiceRoom inflates the stub; it fills the card and starts the cover rotation.
     */
    private inner class VoiceRoomInflateListener(
        private val it: VRBaseInfo,
        private val bean: UserProfileBean
    ) : ViewStub.OnInflateListener {
        override fun onInflate(stub: ViewStub, inflated: View) {
            val binding = ViewStubLiveBinding.bind(inflated)
            ImageLoaderHolder.getInstance()
                .load(
                    requireContext(),
                    binding.liveCoverIv,
                    it.cover_img,
                    createEmptyImageOptions()
                )
            binding.liveRoomNameTv.text =
                getString(R.string.find_it_holder, it.room_name)

            // Tapping the card enters the room of the profile captured when the listener was
            // created.
            binding.root.setOnClickListener {
                joinVoiceRoom(bean)
            }
            // The cover turns from 0 to 360 degrees every 6000 ms at constant speed and restarts
            // without end. setAutoCancel cancels any other animator on the same target and
            // property when this one starts.
            val mAnimator = ObjectAnimator.ofFloat(binding.liveCoverIv, "rotation", 0f, 360f)
            mAnimator.setAutoCancel(true)
            mAnimator.repeatCount = ValueAnimator.INFINITE
            mAnimator.repeatMode = ValueAnimator.RESTART
            mAnimator.interpolator = LinearInterpolator()
            mAnimator.duration = 6000
            mAnimator.start()
            // The endless animator is stopped only when the cover is detached from the window.
            binding.liveCoverIv.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                override fun onViewDetachedFromWindow(v: View) {
                    mAnimator.cancel()
                }
            })
        }
    }
}
