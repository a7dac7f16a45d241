/*
 * Hosts the home screen's tab pager. On view creation it shows a loading view and asks the
 * presenter for the tab configuration, and showStatus builds the pager from the returned tabs or
 * from a fixed fallback list when the request fails. The tab list is kept in homeControlItems, and
 * the page listener and the event handler look it up by pager position, so it must stay in the
 * same order as the adapter's pages. Two main-thread EventBus subscriptions keep the profile state
 * that decides which edit screen opens, and jump once to the ACCOMPANY tab. Becoming visible or
 * hidden starts or pauses page tracking.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import app.autoclear.AutoClearValues
import app.base.fragment.BaseMvpFragment
import app.bean.NoticeHolder
import app.bean.StateMessage
import app.common.ui.setupIndicator
import client.mobile.app.module.home.presenter.HomePresenter
import app.home.recommend.view.RecommendFragment
import home.status.HomeStatusView
import app.image.ImageLoaderHolder
import app.makefriend.ui.MakeFriendFragment
import app.prefs.UserManager
import app.state.StateHolder
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import cn.lannenia.peanut.module.message.TrackerManager
import app.core.common.stat.EventTracker
import app.core.common.StatusBarUtils

import cn.mgg.planet.R
import cn.lannenia.peanut.bean.HomeControlBean
import cn.lannenia.peanut.bean.HomeControlItem
import app.ui.binding.FragmentHomeBinding
import cn.lannenia.peanut.module.home.makefriends.ui.EditMakeFriendsInfoActivity
import cn.lannenia.peanut.module.home.makefriends.ui.MakeFriendsAppealActivity
import cn.lannenia.peanut.module.qchat.ui.QChatFragment
import cn.lannenia.peanut.module.voiceroom.module.search.VoiceRoomSearchActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseMvpFragment<HomePresenter, HomeStatusView>(), HomeStatusView {
    /**
     * The tabs last passed to setHomeTabs, in pager order. It stays null until the first result
     * arrives, and handlers that read it do nothing before then.
     */
    private var homeControlItems: List<HomeControlItem>? = null
    private var cachedViews: HashMap<Int, View>? = null

    /**
     * onCreateView returns this binding's root, so the screen's layout is inflated here from the
     * fragment's layoutInflater.
     */
    private val mBinding: FragmentHomeBinding by AutoClearValues.create {
        FragmentHomeBinding.inflate(layoutInflater)
    }

    /**
     * Cleared the first time onSwitchTurtleEvent schedules a jump and never set back, so the
     * automatic switch happens at most once per fragment instance.
     */
    private var autoSwitchPending = true
    /**
     * Written by onEventUpdateProfile. startProfileEdit opens the appeal screen only when this is
     * "UNEDITED"; any other value opens the info editor.
     */
    private var editStatus: String = ""

    override fun showStatus(result: Result<HomeControlBean>) {
        // The loading view is hidden before either branch, so a failed request never leaves it
        // spinning.
        mBinding.loadView.hideLoading()
        if (result.isSuccess) {
            result.onSuccess { bean ->
                setHomeTabs(bean.home_tabs)
                StateHolder.setValue(bean.show_pretty_shop_enter)
            }
        } else {
            // On failure the pager still gets a fixed ROOM tab and ACCOMPANY tab instead of
            // staying empty.
            val list = mutableListOf<HomeControlItem>()
            getString(R.string.home_tab_find_people)
            list.add(HomeControlItem("ROOM", getString(R.string.recommend), 1))
            list.add(HomeControlItem("ACCOMPANY", getString(R.string.home_tab_find_people), 0))

            setHomeTabs(list)
        }
    }

    override fun getPresenterClass(): Class<HomePresenter> = HomePresenter::class.java

    override fun getViewClass(): Class<HomeStatusView> = HomeStatusView::class.java

    override fun markHidden() {
        super.markHidden()
        TrackerManager.pauseTracking()
        TrackerManager.resetTracking()
    }

    override fun markVisible() {
        super.markVisible()
        initTracking()
        applyStatusBarStyle(true)

    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * A null list leaves the current pager untouched. Each item becomes one page, and any unknown
     * tab code falls back to RecommendFragment. The opened page is the last item whose select is
     * 1, or index 0 if there is none; for example, select values [0,1,1] open index 2.
     */
    fun setHomeTabs(homeItems: List<HomeControlItem>?) {
        if (homeItems == null) return
        this.homeControlItems = homeItems
        val builder = TabPagerBuilder.Builder(requireContext())
        val list = mutableListOf<String>()
        var select = 0
        homeItems.forEachIndexed { index, homeItem ->
            builder.addTab(
                homeItem.title, when (homeItem.tab) {
                    "QCHAT" -> QChatFragment::class.java
                    "ROOM" -> RecommendFragment::class.java
                    "ACCOMPANY" -> MakeFriendFragment::class.java
                    else -> RecommendFragment::class.java
                }, null
            )
            list.add(homeItem.title)
            if (homeItem.select == 1) {
                select = index
            }
        }
        requireContext().setupIndicator(list, mBinding.homeViewPager, mBinding.homeTabIndicator)
        mBinding.homeViewPager.adapter = FragmentTabAdapter(childFragmentManager, builder.build())
        // Passing false jumps to the page without a scroll animation.
        mBinding.homeViewPager.setCurrentItem(select, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateProfile(message: StateMessage?) {
        message?.let {
            editStatus = it.stateMsg
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchTurtleEvent(event: NoticeHolder?) {
        // If the current page is already ACCOMPANY, the flag stays set, so a later event can still
        // trigger the switch.
        if (homeControlItems == null) return
        val index = mBinding.homeViewPager.currentItem
        // Guards against a pager position beyond the stored list.
        if (index < homeControlItems!!.size) {
            if (homeControlItems!![index].tab != "ACCOMPANY" && autoSwitchPending) {
                autoSwitchPending = false
                // After 250 ms this re-reads homeControlItems, so it sees tabs replaced by
                // setHomeTabs during the delay.
                mBinding.homeViewPager.postDelayed({
                    // First ACCOMPANY tab, or the first tab if there is none
                    var targetIndex = 0
                    for ((idx, item) in homeControlItems!!.withIndex()) {
                        if (item.tab == "ACCOMPANY") {
                            targetIndex = idx
                            break
                        }
                    }
                    mBinding.homeViewPager.setCurrentItem(targetIndex, false)
                }, 250)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onViewCreated has already registered by the first start, and EventBus throws on a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is made here and again in onStart after a stop; onStop removes it.
        EventBus.getDefault().register(this)
        mBinding.loadView.showLoading()

        // The presenter's result comes back through showStatus.
        presenter.getHomeControlData()
        setupStatusBar()
        bindClickListeners()
        initTracking()
    }

    private fun clearCachedViews() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    private fun bindClickListeners() = mBinding.apply {
        homeSearchIv.setOnClickListener { openRoomSearch() }
        homeCardManagerLl.setOnClickListener { startProfileEdit() }

        homeViewPager.addOnPageChangeListener(pageChangeListener)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        // Only ACCOMPANY pages hide the search icon and show the card manager; every other tab,
        // unknown codes included, shows search. Positions past the stored list change nothing.
        override fun onPageSelected(position: Int) {
            homeControlItems?.let {
                if (position < it.size) {
                    when (it[position].tab) {
                        "ROOM" -> updateToolbarVisibility(true)
                        "QCHAT" -> updateToolbarVisibility(true)
                        "ACCOMPANY" -> updateToolbarVisibility(false)
                        else -> updateToolbarVisibility(true)
                    }
                }
            }
        }
    }

    /**
     * The two views always take opposite visibility, so exactly one of them is shown.
     */
    private fun updateToolbarVisibility(showSearch: Boolean): Unit = with(mBinding) {
        homeSearchIv.visibility = if (showSearch) View.VISIBLE else View.GONE
        homeCardManagerLl.visibility = if (showSearch) View.GONE else View.VISIBLE
    }

    private fun setupStatusBar(): Unit = with(mBinding) {
        // Sizes the spacer view to the device's status bar height so the content starts below it.
        viewStatusBar.layoutParams.height = StatusBarUtils.getStatusBarHeight(requireActivity())
        val avatarUrl = UserManager.getAvatar()
        // With no stored avatar, the image view keeps whatever it already shows.
        if (avatarUrl != null) {
            ImageLoaderHolder.getInstance().loadImage(context, homeAccountAvatarImage, avatarUrl)
        }
    }

    private fun openRoomSearch() {
        EventTracker.track(context, -101, 26)
        startActivity(Intent(requireActivity(), VoiceRoomSearchActivity::class.java))
    }

    /**
     * Called from onViewCreated and markVisible. markHidden pauses and then resets the tracker, so
     * tracking starts again from a reset state each time the screen becomes visible.
     */
    private fun initTracking() {
        TrackerManager.bindView(mBinding.topView)
        TrackerManager.track("home")
    }

    private fun startProfileEdit() {

        EventTracker.track(context, -102, 26)
        val targetActivity =
            if (editStatus == "UNEDITED") MakeFriendsAppealActivity::class.java else EditMakeFriendsInfoActivity::class.java
        startActivity(Intent(requireActivity(), targetActivity))
    }
}
