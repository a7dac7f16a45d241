/*
 * Shows the voice-room recommendation screen: a pull-to-refresh header with a banner carousel, a
 * flipping notice board, search and rank-list entry points, and a ViewPager of room-category tabs,
 * each backed by a VoiceRoomListFragment. onViewCreated wires the views, then starts a refresh
 * whose listener calls loadData, and registers a login observer that onDestroyView removes again.
 * loadData fetches the first page of the "ALL" flow. The first success builds the tabs and stores
 * roomTypes, while later successes only refresh the visible list page. currentPosition and
 * roomTypes together drive the category reports sent on page changes and in markVisible and
 * markHidden.
 */
package app.voiceroom.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.viewpager.widget.ViewPager
import app.base.fragment.BaseFragment
import app.base.widget.banner.listener.BannerListener
import app.common.ui.setupIndicator
import app.common.ui.showErrorToast
import app.api.ApiUrls
import app.deeplink.DeepLinkRouter
import app.deeplink.NavigationHelper
import app.core.common.StatusBarUtils
import app.lib.ViewUtils
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import app.core.common.stat.EventTracker
import app.login.LoginHelper
import app.prefs.UserManager
import app.svga.args.RouteArgs
import app.ui.binding.VoiceRoomRecommendBinding
import cn.mgg.planet.R
import cn.lannenia.base.view.banner.Banner
import cn.lannenia.common.pullrefresh.PullRefreshLayout
import cn.lannenia.peanut.bean.BannerBean
import cn.lannenia.peanut.bean.FlipBean
import cn.lannenia.peanut.bean.NoticeBean
import cn.lannenia.peanut.bean.VoiceRoomFlowBean
import cn.lannenia.peanut.bean.VoiceRoomType
import cn.lannenia.peanut.module.voiceroom.module.search.VoiceRoomSearchActivity
import cn.lannenia.peanut.view.EmptyView
import java.util.Observable
import java.util.Observer

/**
 * The ViewPager adapter doubles as a marker: null means the tabs have not been built yet, and
 * loadData uses it to choose between building the tabs and refreshing a page.
 */
class VoiceRoomRecommendFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every other method and callback that touches views relies on that
     * having run first.
     */
    private lateinit var mBinding: VoiceRoomRecommendBinding

    /**
     * Set from the response that built the tabs. It stays null until the first success, and until then category
     * events are dropped.
     */
    private var roomTypes: ArrayList<VoiceRoomType>? = null

    /**
     * Index of the selected category tab, kept current by pageChangeListener and used both to pick
     * the reported category and to find the page to refresh.
     */
    private var currentPosition = 0


    /**
     * Sends the non-exposure report for the current category when the fragment is hidden, pairing
     * with markVisible so each visible span is bracketed by two reports.
     */
    override fun markHidden() {
        super.markHidden()
        reportCategoryEvent(currentPosition, false)
    }

    override fun markVisible() {
        super.markVisible()
        reportCategoryEvent(currentPosition, true)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Requests page 1 of the room flow for type "ALL". On success it updates the banners, the
     * notice board, the rank-list icon and the category tabs. On error it only stops the spinner,
     * shows the empty view when the pager has no children, and toasts the error. It is called from
     * the pull-to-refresh listener, so every finishRefresh ends up here.
     */
    private fun loadData() {
        if (activity != null) {
            // The empty view is hidden up front so a retry does not keep the error state on screen
            // while the request runs.
            mBinding.emptyView.visibility = View.GONE
            VoiceRoomApi(requireContext()).getRoomFlow(1, 0, "ALL", object :
                ApiCallback<VoiceRoomFlowBean>() {
                override fun onSuccess(iBean: VoiceRoomFlowBean?) {
                    // The response can arrive after the fragment lost its activity; returning
                    // early avoids touching mBinding and requireContext then.
                    if (activity == null) return

                    mBinding.topLl.visibility = View.VISIBLE
                    // Saved on every success, including a null bean, which passes null modes.
                    UserManager.setModes(iBean?.modes)

                    mBinding.rankListIv.visibility =
                        if (UserManager.isRankListHidden()) View.GONE else View.VISIBLE

                    // The spinner stops before the null check, so a null bean still ends the
                    // refresh but leaves the rest of the screen as it was.
                    mBinding.pullRefresh.finishRefresh()
                    iBean?.let { bean ->
                        showBanners(bean.ad_list)
                        showNotice(bean.top_board)
                        mBinding.emptyView.visibility = View.GONE
                        bean.room_types?.let {
                            // roomTypes is captured only while the pager has no adapter, so
                            // reporting keeps the category list from the first build even if later
                            // responses differ.
                            if (mBinding.viewPager.adapter == null) roomTypes = it
                            val adapter = TabPagerBuilder.Builder(activity)
                            val titles = ArrayList<String>()
                            // Stays 0 when no category has the value ALL, so the pager then opens
                            // on the first tab.
                            var listSelectedIndex = 0
                            // Each category becomes one tab in response order. For example, types
                            // [Hot, ALL, Music] give those three titles and listSelectedIndex 1.
                            // Only the ALL bundle carries the already fetched flow, has_next,
                            // auto-join info, notice and newcomer package.
                            for (i in it.indices) {
                                val type = it[i].name
                                val typeCode = it[i].value
                                val bundle = Bundle()
                                bundle.putString("type", typeCode)
                                if (TextUtils.equals(typeCode, "ALL")) {
                                    bundle.putParcelableArrayList("list", bean.flow)
                                    bundle.putBoolean("has_next", bean.has_next)
                                    bundle.putParcelable(
                                        "voice_room_info",
                                        bean.auto_join_info
                                    )
                                    bundle.putParcelable(
                                        "notice_tip",
                                        bean.top_board
                                    )
                                    bundle.putParcelable(
                                        "new_comer_package",
                                        bean.new_comer_package
                                    )
                                    listSelectedIndex = i
                                }
                                // Every tab, ALL included, gets its category id alongside the type
                                // code.
                                bundle.putLong("category_id", it[i].cid)
                                adapter.add(type, VoiceRoomListFragment::class.java, bundle)
                                titles.add(type)
                            }
                            // First success only: sets up the indicator and the adapter, then
                            // jumps to the ALL tab without animation.
                            if (mBinding.viewPager.adapter == null) {
                                requireContext().setupIndicator(
                                    titles,
                                    mBinding.viewPager,
                                    mBinding.indicator
                                )
                                mBinding.viewPager.adapter =
                                    FragmentTabAdapter(childFragmentManager, adapter.create())
                                mBinding.viewPager.setCurrentItem(listSelectedIndex, false)
                            } else if (mBinding.viewPager.adapter != null) {
                                for (fragment in childFragmentManager.fragments) {
                                    if (fragment is VoiceRoomListFragment && fragment.isVisibleToUser() && fragment.arguments?.getInt(
                                            "FragmentPagerItem:Position"
                                        ) == currentPosition
                                    ) {
                                        fragment.refresh()
                                        break
                                    }
                                }
                            }
                            // Reports exposure for the current tab after every success that
                            // carries categories, which also covers the first build right after
                            // roomTypes is set.
                            reportCategoryEvent(currentPosition, true)
                        }
                    }
                }

                override fun onError(exception: ApiException?) {
                    if(activity==null) return
                    mBinding.pullRefresh.finishRefresh()
                    // Shown only while the pager has no child views, so a failed refresh over
                    // existing tabs leaves them visible.
                    if (mBinding.viewPager.childCount == 0) {
                        mBinding.emptyView.visibility = View.VISIBLE
                    }
                    exception.showErrorToast()
                }

            })
        }
    }

    /**
     * Sets up the views and listeners once per view creation. It must run before finishRefresh in
     * onViewCreated so the refresh listener exists when the refresh starts.
     */
    private fun initViews() {
        // Sizes the spacer view to the status bar height so the content starts below the bar.
        mBinding.viewStatusBar.layoutParams.height = StatusBarUtils.getStatusBarHeight(context)

        // Any nonzero search switch shows the search icon, and the exposure event is sent only
        // when the icon is shown.
        val searchBarVisible = UserManager.getSearchSwitch() != 0
        mBinding.searchIv.visibility = if (searchBarVisible) View.VISIBLE else View.GONE

        if (searchBarVisible) {
            EventTracker.trackExposure(context, -102, 21)
        }
        mBinding.searchIv.setOnClickListener {
            EventTracker.trackClick(context, -4, 21)
            startActivity(Intent(context, VoiceRoomSearchActivity::class.java))
        }

        mBinding.rankListIv.setOnClickListener {
            EventTracker.trackClick(context, -103, 21)
            NavigationHelper.navigateTo(
                "/web/activity",
                RouteArgs.webUrlArgs(ApiUrls.Links.RANK_LIST)
            )
        }

        // A tap on the empty view or on its button retries through finishRefresh, which is the
        // same path as a manual pull.
        mBinding.emptyView.setOnClickListener(object : EmptyView.OnEmptyClickListener {

            override fun onEmptyClick() {
                finishRefresh()
            }

            override fun onButtonClick() {
                finishRefresh()
            }
        })
        mBinding.pullRefresh.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData()
            }
        })
        mBinding.viewPager.addOnPageChangeListener(pageChangeListener)
    }


    /**
     * Starts a refresh through pullRefresh.autoRefresh(); the listener set in initViews then calls
     * loadData.
     */
    private fun finishRefresh() {
        mBinding.pullRefresh.autoRefresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater passed in,
        // without attaching to container.
        mBinding = VoiceRoomRecommendBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        finishRefresh()
        // Registered here and unregistered in onDestroyView, so the observer, which writes to
        // mBinding, is attached only for the lifetime of the view.
        UserManager.registerLoginObserver(rankObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UserManager.unregisterLoginObserver(rankObserver)
    }

    /**
     * On a login change, re-applies the rank-list icon visibility and passes the same hidden flag
     * on to LoginHelper.
     */
    private val rankObserver = object : Observer {

        override fun update(o: Observable?, arg: Any?) {
            mBinding.rankListIv.visibility =
                if (UserManager.isRankListHidden()) View.GONE else View.VISIBLE
            LoginHelper.getInstance().updateRankVisibility(UserManager.isRankListHidden())
        }
    }

    /**
     * Rebuilds the notice board from scratch each time. The flipper is stopped and cleared first
     * so repeated loads do not stack rows. A null bean or an empty list hides the block; otherwise
     * one highlighted row is added per notice before flipping restarts and an exposure event is
     * sent.
     */
    private fun showNotice(noticeDate: NoticeBean?) {
        // Each lookup returns early instead of throwing when the view or one of the notice views
        // is absent.
        val view = view ?: return
        val noticeLayout = view.findViewById<ViewGroup>(R.id.notice_view) ?: return
        val viewFlipper = view.findViewById<ViewFlipper>(R.id.notice_view_flipper) ?: return
        viewFlipper.stopFlipping()
        viewFlipper.removeAllViews()
        val list = noticeDate?.list
        if (list.isNullOrEmpty()) {
            noticeLayout.visibility = View.GONE
            return
        }
        noticeLayout.visibility = View.VISIBLE
        // at most 10 notices are shown
        val result: List<FlipBean> = if (list.size > 10) list.subList(0, 10) else list
        for (item in result) {
            val noticeView =
                layoutInflater.inflate(R.layout.notice_item_content, viewFlipper, false)
            val noticeTv = noticeView.findViewById<TextView>(R.id.content_tv)
            // The hl_texts of each notice are highlighted inside its content in color_b19efd.
            noticeTv.text = ViewUtils.buildHighlightText(requireContext(), item.content ,item.hl_texts , R.color.color_b19efd, null)
            viewFlipper.addView(noticeView)
        }
        // The click listener sits on the whole notice block rather than on each row, and it always
        // opens the same notice link.
        noticeLayout.setOnClickListener {
            DeepLinkRouter.handleLink(ApiUrls.Links.NOTICE, null)
            EventTracker.trackClick(context, -3, 21)
        }
        viewFlipper.startFlipping()
        EventTracker.trackExposure(context, -3, 21)
    }

    private class BannerPageListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {}
    }

    /**
     * Clears the banner container on every load. With no ads the container is hidden. Otherwise a
     * fresh banner layout is inflated into it, the app bar expands without animation so the banner
     * is in view, and the carousel receives the list and starts.
     */
    private fun showBanners(adList: ArrayList<BannerBean>?) {
        mBinding.bannerFl.removeAllViews()
        if (adList.isNullOrEmpty()) {
            mBinding.bannerFl.visibility = View.GONE
        } else {
            mBinding.bannerFl.visibility = View.VISIBLE
            ViewUtils.applyCornerRadius(mBinding.bannerFl, 24f, 0)
            mBinding.appBar.setExpanded(true, false)
            layoutInflater.inflate(R.layout.layout_recent_top_banner, mBinding.bannerFl, true)
            mBinding.bannerFl.findViewById<Banner?>(R.id.banner)?.let {
                it.setImages(adList)
                it.setBannerListener(object : BannerListener {
                    override fun onBannerClick(position: Int) {
                        // The ad is looked up by position in the same list passed to setImages.
                        // Any exception, such as an index out of range, is printed and swallowed,
                        // so the click does nothing instead of failing.
                        try {
                            val adInfo = adList[position]
                            EventTracker.trackClick(
                                requireContext(),
                                adInfo.id,
                                21
                            )
                            DeepLinkRouter.handleLink(adInfo.link, null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
                it.setOnPageChangeListener(BannerPageListener())
                it.start()
            }
        }
    }

    /**
     * Only page selection does anything here. It first sends the non-exposure report for the old
     * category, then moves currentPosition, then sends exposure for the new one; this order makes
     * the leave report use the old index.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            reportCategoryEvent(currentPosition, false)
            currentPosition = position
            reportCategoryEvent(currentPosition, true)

        }
    }

    /**
     * Drops the event for a negative position or while roomTypes is null or empty, and a null cid
     * at that position returns through the elvis operator without tracking. Exposure goes to
     * trackExposure and the other case to trackClick, both with 13 as the last argument.
     */
    private fun reportCategoryEvent(position: Int, isExposure: Boolean) {
        if (position < 0) return
        if (roomTypes.isNullOrEmpty()) return
        if (isExposure) {
            EventTracker.trackExposure(
                requireActivity(), roomTypes?.get(position)?.cid
                    ?: return, 13
            )
        } else {
            EventTracker.trackClick(
                requireActivity(), roomTypes?.get(position)?.cid
                    ?: return, 13
            )
        }
    }

}
