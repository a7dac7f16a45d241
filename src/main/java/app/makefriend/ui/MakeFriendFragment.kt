/*
 * Hosts the make-friends home screen: a pull-to-refresh layout around a tabbed ViewPager of feed
 * lists. When the view is created, it attaches the page listener and the refresh listener,
 * requests the overview, and registers a login observer. Each overview result is stored, its card
 * status is posted on EventBus, and its modes are saved to UserManager. The first result builds
 * the tabs; later results only refresh the visible list page. pagePosition follows the selected
 * tab so that refresh targets the right page, and both listeners are removed in onDestroyView.
 */
package app.makefriend.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.fragment.BaseMvpFragment
import app.bean.NoticeHolder
import app.bean.StateMessage
import app.common.ui.EventLog
import app.common.ui.setupIndicator
import app.common.ui.showFragmentToast
import app.login.LoginManager
import app.makefriend.list.MakeFriendsListFragment
import app.makefriend.presenter.AccompanyOverviewPresenter
import app.home.makefriend.view.MakeFriendView
import app.prefs.UserManager
import app.ui.binding.FragmentMakeFriendsBinding
import core.app.common.log.EventLogger
import app.core.common.stat.EventTracker
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import app.voiceroom.ui.RoomEntryManager
import cn.mgg.planet.R
import cn.lannenia.common.pullrefresh.PullRefreshLayout
import cn.lannenia.peanut.bean.home.makefriend.FeedTypesBean
import cn.lannenia.peanut.bean.home.makefriend.MakeFriendBean
import cn.lannenia.peanut.view.EmptyView
import org.greenrobot.eventbus.EventBus
import java.util.Observer

class MakeFriendFragment : BaseMvpFragment<AccompanyOverviewPresenter, MakeFriendView>(), MakeFriendView {

    /**
     * Latest successful overview. postCardStatusEvent and updateEmptyView read it; it stays null
     * until the first result arrives.
     */
    private var makeFriendBean: MakeFriendBean? = null

    /**
     * Index of the selected tab. It starts at 0, which matches setCurrentItem(0) in
     * setupFeedPages.
     */
    private var pagePosition: Int = 0

    /**
     * Inflated on first access and then kept for the life of this fragment object, so onCreateView
     * always returns the same root.
     */
    private val mBinding: FragmentMakeFriendsBinding by lazy {
        FragmentMakeFriendsBinding.inflate(layoutInflater)
    }

    /**
     * Whenever UserManager notifies about a login change, the current login flag is copied into
     * LoginManager.
     */
    private val loginObserver: Observer = Observer { _, _ ->
        LoginManager.getInstance().updateLoginState(UserManager.isLogin())
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            pagePosition = position
        }
    }

    override fun getLayoutId(): Int = 0

    override fun getViewClass(): Class<MakeFriendView> = MakeFriendView::class.java

    override fun getPresenterClass(): Class<AccompanyOverviewPresenter> = AccompanyOverviewPresenter::class.java

    /**
     * Refreshes at most one child: the first resumed MakeFriendsListFragment whose stored position
     * argument equals pagePosition. For example, with pagePosition 2 only the list created for
     * position 2 reloads, and if no child matches, nothing happens.
     */
    private fun refreshCurrentFragment() {
        val fragments: List<Fragment> = childFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment !is MakeFriendsListFragment) continue
            if (fragment.isResumed) {
                fragment.arguments?.getInt("FragmentPagerItem:Position")?.let {
                    if (it == pagePosition) {
                        fragment.refresh()
                        return
                    }
                }

            }
        }

    }

    override fun markVisible() {
        super.markVisible()
        // Page enter and exit events are both tracked with the same page id 26, so they can be
        // paired.
        EventTracker.track(context, "page_enter", -1, 26, "")
    }

    override fun markHidden() {
        super.markHidden()
        EventTracker.track(context, "page_exit", -1, 26, "")
    }

    /**
     * A null bean or an empty status falls back to "UNEDITED". For example, cardStatus "" posts
     * StateMessage("UNEDITED").
     */
    private fun postCardStatusEvent() {
        val cardStatus = makeFriendBean?.takeIf {
            !it.cardStatus.isNullOrEmpty()
        }?.cardStatus ?: "UNEDITED"
        EventBus.getDefault().post(StateMessage(cardStatus.toString()))
    }

    private fun updateEmptyView() {
        mBinding.homePullRefresh.stopRefresh()
        // The empty view is shown only when feeds is null or empty; non-empty feeds leave it as it
        // is. Clicking either the view or its button triggers autoRefresh, which leads back to
        // showHomeContent through the refresh listener.
        makeFriendBean?.feeds?.takeIf { !it.isNullOrEmpty() } ?: mBinding.emptyView.apply {
            setOnClickListener(object : EmptyView.OnEmptyClickListener {
                override fun onEmptyClick() {
                    mBinding.homePullRefresh.autoRefresh()
                }

                override fun onButtonClick() {
                    mBinding.homePullRefresh.autoRefresh()
                }
            })
            visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UserManager.unregisterLoginObserver(loginObserver)
        // The binding outlives the view, so without this removal the next onViewCreated would add
        // a second copy of the listener to the same pager.
        mBinding.homeListPageVp.removeOnPageChangeListener(pageChangeListener)
    }

    private fun showHomeContent() {
        // The empty view is hidden before each request; a failed request can show it again through
        // showRequestFailure.
        mBinding.emptyView.visibility = View.GONE
        mBinding.homePullRefresh.visibility = View.VISIBLE
        presenter?.getAccompanyOverview()
    }

    /**
     * Stops the spinner and shows a toast, but leaves the current content or empty view unchanged.
     */
    override fun showNetError() {
        mBinding.homePullRefresh.stopRefresh()
        showFragmentToast(this, R.string.check_net)
    }


    override fun showRequestFailure(message: String?, code: String?) {
        updateEmptyView()
    }

    private fun setupRefresh() {
        // Every pull, manual or from autoRefresh, requests the whole overview again.
        mBinding.homePullRefresh.setOnRefreshListener(PullRefreshLayout.OnRefreshListener { showHomeContent() })
    }

    private fun setupPageListener() {
        mBinding.homeListPageVp.addOnPageChangeListener(pageChangeListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPageListener()
        setupRefresh()
        // The first overview request is made here, after the listeners are in place, so its result
        // can build the tabs.
        showHomeContent()
        UserManager.registerLoginObserver(loginObserver)
    }

    override fun showMakeFriend(info: MakeFriendBean?) {
        mBinding.homePullRefresh.stopRefresh()
        info?.let {
            makeFriendBean = it
            postCardStatusEvent()
            // Modes are saved before the login check, so UserManager holds them whether or not the
            // user is signed in.
            UserManager.setModes(it.modes)
            // A NoticeHolder event is logged only for a user who is not logged in and whose modes
            // contain "TURTLE".
            if (!UserManager.isLogin()) {
                val modes = it.modes
                if (modes?.contains("TURTLE") == true) {
                    EventLog.log(NoticeHolder())
                }
            }
            bindFeedTypes(it)
            // The room is joined only when the overview carries autoJoinInfo. This can happen on
            // every successful load, refreshes included.
            it.autoJoinInfo?.let { room ->
                autoJoinRoom(room.voice_room_id)
            }
        }

    }

    private fun autoJoinRoom(roomId: Long) {
        EventLogger.logEvent(context, "auto", -3, 26, 0, "", "")
        val bundle = RoomEntryManager.buildRoomBundleWithUser("auto")
        RoomEntryManager.enterRoom(requireContext(), roomId, bundle, {})
    }

    private fun bindFeedTypes(bean: MakeFriendBean) {
        bean.feedTypes?.let {
            // A null adapter means no tabs have been built yet. After that, new feedTypes are
            // ignored and only the visible page is refreshed.
            if (mBinding.homeListPageVp.adapter == null) {
                setupFeedPages(it, bean, mBinding.homeListPageVp)
            } else {
                refreshCurrentFragment()
            }
        }
    }

    private fun setupFeedPages(list: List<FeedTypesBean>, bean: MakeFriendBean, pager: ViewPager) {
        val indicatorList = arrayListOf<String>()
        val creator = TabPagerBuilder.Builder(requireContext())
        list.forEachIndexed { index, feedTypesBean ->
            feedTypesBean.name?.let {
                val bundle = Bundle()
                bundle.putString("feed_type", feedTypesBean.value)
                if (index == 0) {
                    bean.feeds?.let {
                        bundle.putParcelableArrayList("feed_bean_list", it)
                        // has_next is written only when feeds are present, together with the list
                        // it describes.
                        bundle.putBoolean("has_next", bean.hasNext)
                    }
                }
                indicatorList.add(it)
                creator.addTab(it, MakeFriendsListFragment::class.java, bundle)
            }
        }
        // The indicator is bound to the pager before the adapter is set.
        requireContext().setupIndicator(indicatorList, mBinding.homeListPageVp, mBinding.homeFeedTypeIndicator)
        pager.adapter = FragmentTabAdapter(childFragmentManager, creator.build())
        // Selecting page 0 without animation keeps the shown tab in line with pagePosition's
        // starting value.
        pager.setCurrentItem(0, false)
    }
}
