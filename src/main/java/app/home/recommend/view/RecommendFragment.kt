/*
 * Shows the home recommend screen: a strip of banner shortcuts, a paged list of hot voice rooms,
 * an empty view, automatic room entry and a newcomer gift popup. onViewCreated wires the list and
 * then the pull-refresh layout, whose refresh asks the presenter for the recommend data.
 * showRecommend then rebuilds the banners and replaces the list. The adapter's load-more callback
 * advances page and requests that page of hot rooms, which showRoomList appends. The page counter
 * and the adapter's rows are the state these callbacks share, and presenter results arrive through
 * the HomeView methods overridden here.
 */
package app.home.recommend.view

import android.net.Uri
import android.util.TypedValue
import com.fondesa.recyclerviewdivider.DividerDecoration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.image.ImageLoaderHolder
import app.ui.binding.HomeRecommendBinding
import app.ui.binding.LayoutFastThreeBannerBinding
import app.ui.binding.LayoutFastTwoBannerBinding
import app.popup.emoticon.NewcomerPackagePopup
import home.presenter.HomePresenter as RecommendPresenter
import home.view.HomeView
import app.voiceroom.ui.RoomEntryManager
import app.deeplink.DeepLinkRouter
import app.deeplink.NavigationHelper
import app.common.ui.getAppDimension
import app.common.ui.showFragmentMessage
import app.common.ui.showFragmentToast
import app.base.fragment.BaseMvpFragment
import app.common.JSONObjectBuilder
import app.core.common.stat.EventTracker
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.home.makefriend.BannersBean
import cn.lannenia.peanut.bean.home.makefriend.RoomBean
import cn.lannenia.peanut.bean.home.recommend.RecommendBean
import cn.lannenia.peanut.module.home.recommend.adapter.HomeHotRecommendAdapter
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

/**
 * 首页推荐页面
 */
class RecommendFragment : BaseMvpFragment<RecommendPresenter, HomeView>(), HomeView {

    /**
     * Hot room page number, reset to 1 by a pull refresh and raised by one before each load-more
     * request.
     */
    private var page: Int = 1

    /**
     * Starts with no rows; showRecommend replaces its data and showRoomList appends to it.
     */
    private val mHotRoomAdapter: HomeHotRecommendAdapter by lazy {
        val adapter = HomeHotRecommendAdapter(mutableListOf<RoomBean>())
        adapter
    }

    override fun getPresenterClass(): Class<RecommendPresenter> {
        return RecommendPresenter::class.java
    }

    override fun getViewClass(): Class<HomeView> {
        return HomeView::class.java
    }

    /**
     * Returns 0 so no layout resource is used; the view comes from the binding returned by
     * onCreateView.
     */
    override fun getLayoutId(): Int = 0  // 不用模板

    /**
     * ViewBinding
     */
    private val mBinding: HomeRecommendBinding by lazy {
        // lazy inflates this once without a parent, so every onCreateView call returns this same
        // root view.
        HomeRecommendBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupRefreshLayout()
    }

    private fun initViews() {
        setupRecyclerView()

    }

    private fun setupRefreshLayout() = with(mBinding) {
        recommendPullRefresh.run {
            setPullRefreshEnable(true)
            // Paging is driven by the adapter's load-more listener instead of the refresh layout.
            setLoadMoreEnable(false)
            setOnRefreshListener {
                // After a refresh replaces the list, the next load more asks for page 2.
                this@RecommendFragment.page = 1
                this@RecommendFragment.presenter.fetchHomeRecommend()
            }
            // Nothing else loads the page: it starts with a refresh, as the square page does.
            autoRefresh()
        }
        recommendMoreTxt.setOnClickListener {
            // Builds a deep link to the main tab screen with an index query parameter of 2 and
            // hands it to the router.
            val uri = Uri.parse("wlpeanut://main/tab").buildUpon()
                .appendQueryParameter("index", "2")
                .build()
                .toString()
            DeepLinkRouter.handleLink(uri, null)
        }
    }

    private fun setupRecyclerView() = with(mBinding) {
        recommendHotRoomRv.run {
            // Adds blank spacing of getAppDimension(10) pixels between rows instead of a drawn
            // divider.
            addItemDecoration(
                DividerDecoration.builder(context)
                    .apply {
                        asSpace()
                        size(getAppDimension(10), TypedValue.COMPLEX_UNIT_PX)
                    }.build()
            )

            mHotRoomAdapter.run {
                setOnLoadMoreListener({
                    // The counter rises before the request is sent, so the first load more after a
                    // refresh raises page from 1 to 2.
                    this@RecommendFragment.page += 1
                    this@RecommendFragment.presenter.fetchHomeHotRoomList(this@RecommendFragment.page)
                }, recommendHotRoomRv)

                setOnItemClickListener { _, _, pos ->
                    val jsonBuilder = JSONObjectBuilder.build()
                    // Tracking stores the room id as a string, with "0" when the row or id is
                    // null, while entry parses it to a Long, falling back to 0L when it is not
                    // numeric.
                    jsonBuilder.put(
                        "room_id",
                        mHotRoomAdapter.data[pos]?.voice_room_id ?: "0"
                    )
                    val extra = jsonBuilder.create().toString()
                    // The click is recorded with the JSON extra before the room is entered.
                    EventTracker.track(recommendHotRoomRv.context, -402, 26, extra)
                    RoomEntryManager.enterRoom(
                        recommendHotRoomRv.context,
                        mHotRoomAdapter.data[pos]?.voice_room_id?.toLongOrNull() ?: 0L
                    ) {}
                }

            }
            adapter = mHotRoomAdapter
        }
    }

    /**
     * 停止刷新并提示检查网络
     */
    override fun hideLoading() {
        // Ends the refresh spinner, and every call also shows the check-network toast.
        mBinding.recommendPullRefresh.stopRefresh()

        showFragmentToast(this, R.string.check_net)
    }

    /**
     * 热门房间列表
     */
    override fun showRoomList(bean: BasePageBean<RoomBean>?) {
        // Appends the page after the existing rows; null content adds nothing.
        bean?.content?.let { mHotRoomAdapter.addData(it) }
        // A has_next of true keeps load more armed; false or null tells the adapter that paging
        // has ended.
        if (bean?.has_next == true) {
            mHotRoomAdapter.loadMoreComplete()
        } else {
            mHotRoomAdapter.loadMoreEnd()
        }
    }

    /**
     * 加载错误
     */
    override fun showError(errorCode: String?, errorMsg: String?) {
        mBinding.recommendPullRefresh.stopRefresh()

        mBinding.recommendPullRefresh.stopRefresh()
        // Only the error code is shown, never errorMsg, and a null code shows nothing.
        errorCode?.let { showFragmentMessage(this, it) }
    }

    /**
     * 首页内容
     */
    override fun showRecommend(bean: RecommendBean?) {
        mBinding.recommendPullRefresh.stopRefresh()

        // The strip is rebuilt only for a non-empty list; with null or empty banners the previous
        // strip stays as it was.
        bean?.banners?.takeIf { it.isNotEmpty() }?.let { banners ->
            mBinding.homeFastEntranceBannerFl.removeAllViews()
            // Exactly three banners select the three-slot layout; any other count, such as 1 or 2,
            // selects the two-slot one.
            val bindingBanner: ViewBinding = when (banners.size) {
                3 -> {
                    LayoutFastThreeBannerBinding.inflate(layoutInflater)
                }

                else -> {
                    LayoutFastTwoBannerBinding.inflate(layoutInflater)
                }
            }
            when (bindingBanner) {
                is LayoutFastTwoBannerBinding -> {
                    // With one banner only the first slot is filled, because getOrNull returns
                    // null for index 1.
                    if (banners.size <= 2) {
                        bindBannerView(banners[0], 0, bindingBanner.homeBannerImage1)
                        banners.getOrNull(1)?.let { bindBannerView(it, 1, bindingBanner.homeBannerImage2) }
                    }
                }

                is LayoutFastThreeBannerBinding -> {
                    // The size here is 3, so indexes 0 to 2 all exist.
                    if (banners.size <= 3) {
                        bindBannerView(banners[0], 0, bindingBanner.homeBannerImage1)
                        bindBannerView(banners[1], 1, bindingBanner.homeBannerImage2)
                        bindBannerView(banners[2], 2, bindingBanner.homeBannerImage3)
                    }
                }
            }
            // The container becomes visible only once a banner layout has been added.
            mBinding.homeFastEntranceBannerFl.apply {
                addView(bindingBanner.root)
                visibility = View.VISIBLE
            }
        }

        // The empty view appears only when the response has no feed rows and the adapter holds
        // none; the return then skips paging state, auto-join and the newcomer popup, while the
        // banners above are already bound.
        if (bean?.feeds?.content.isNullOrEmpty() && mHotRoomAdapter.data.size == 0) {
            // 展示空视图
            showEmptyState(true)
            return
        }

        showEmptyState(false)

        // 房间列表
        bean?.feeds?.content?.takeIf { it.isNotEmpty() }?.let { content ->
            if ((bean?.ad_list?.size ?: 0) > 0) {
                // 广告插在第 3 位，列表不足时追加到末尾
                bean?.feeds?.content?.let { list ->
                    list.add(minOf(2, list.size), RoomBean(voice_room_id = "", ad_list = bean?.ad_list))
                }
            }
            // The list given here already holds the ad placeholder: with 5 rooms it sits at index
            // 2, and with 1 room it lands at index 1.
            mHotRoomAdapter.setNewData(bean?.feeds?.content)
        }

        // 判断是否有更多数据
        if (bean?.feeds?.has_next == true) {
            // Uses the has_next of the feeds in this response, not of any later page.
            mHotRoomAdapter.loadMoreComplete()
        } else {
            mHotRoomAdapter.loadMoreEnd()
        }

        // 自动进房信息
        bean?.autoJoinInfo?.let { autoInfo ->
            // 有自动进房信息时，进入语音房间
            joinVoiceRoom(autoInfo.voice_room_id)
        }
        // 新人礼包
        bean?.new_comer_package?.takeIf { it.content.isNotEmpty() && it.voice_room_id != 0L }?.let {
            // Shown on each response whose package has content and a non-zero room id, in the
            // child fragment manager and tagged with the popup's class name.
            val dialog = NewcomerPackagePopup(it.content, it.voice_room_id)
            dialog.show(childFragmentManager, NewcomerPackagePopup::class.java.simpleName)
        }
    }

    /**
     * 是否显示空视图
     */
    private fun showEmptyState(isEmpty: Boolean) = with(mBinding) {
        // An empty state is never forced over rows already in the adapter, while showing the list
        // always goes through.
        if (mHotRoomAdapter.data.isNotEmpty() && isEmpty) return

        recommendEmptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        recommendHotRoomRv.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }


    /**
     * 绑定 Banner 数据
     */
    private fun bindBannerView(bean: BannersBean, index: Int, iv: SVGAImageView?) {
        // A null view gets neither an image nor a click listener.
        iv ?: return
        if (bean.imageUrl.orEmpty().endsWith("")) {
            loadBannerImage(iv, bean.imageUrl)
        } else {
            ImageLoaderHolder.getInstance().displayImage(iv.context, iv, bean.imageUrl)
        }
        // The slot index captured here is later sent to tracking as pos.
        iv.setOnClickListener { dispatchBannerAction(bean, index) }
    }

    private fun loadBannerImage(imageView: SVGAImageView, url: String?) {
        url ?: return
        // Decodes through the shared SVGA parser; once complete, the animation is set on the view
        // and started.
        SVGAParser.shareParser().decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                imageView.setImageDrawable(drawable)
                imageView.startAnimation()
            }

            // On a decode failure the view is left without an image.
            override fun onError() {}
        })
    }

    /**
     * 分发不同Banner类型的事件
     */
    private fun dispatchBannerAction(bean: BannersBean, pos: Int) = when (bean.actionType) {
        "FAST_JOIN" -> fastJoinRoom(bean, pos)
        "SCHEME" -> openBannerScheme(bean, pos)
        else -> Unit
    }

    /**
     * 随机进入列表中的一个语音房间
     */
    private fun fastJoinRoom(bannerBean: BannersBean, pos: Int) {
        // A null or empty room id list shows the no-room message and enters nothing.
        val list = bannerBean.voiceRoomIdList
        if (list.isNullOrEmpty()) {
            showFragmentMessage(this, getString(R.string.home_tips_no_voice_room))
        } else {
            // Picks a random position among the list's indexes.
            val randIndex = (list.indices).random() % list.size
            // An id that is not numeric gives null, so nothing is tracked or entered and no
            // message is shown.
            val roomId = list[randIndex].toLongOrNull()
            roomId?.let {
                val jsonBuilder = JSONObjectBuilder.build()
                jsonBuilder.put("room_id", roomId)
                jsonBuilder.put("pos", pos)
                val extra = jsonBuilder.create().toString()
                EventTracker.track(context, -103, 26, extra)
                // Entry passes a room bundle built with "auto", the same one joinVoiceRoom uses.
                RoomEntryManager.enterRoom(
                    this.requireContext(),
                    it,
                    RoomEntryManager.buildRoomBundleWithUser(
                        "auto"
                    )
                ) {}
            }
        }
    }

    /**
     * 通过scheme跳转
     */
    private fun openBannerScheme(bannerBean: BannersBean, pos: Int) {
        // A null or empty scheme shows a toast; otherwise tracking with the slot index comes
        // before navigation.
        if (bannerBean.schemeUrl.isNullOrEmpty()) {
            showFragmentMessage(this, getString(R.string.toast_no_public))
        } else {
            val jsonBuilder = JSONObjectBuilder.build()
            jsonBuilder.put("pos", pos)
            val extra = jsonBuilder.create().toString()
            EventTracker.track(context, -103, 26, extra)
            NavigationHelper.openPath(bannerBean.schemeUrl)
        }
    }


    /**
     * 进入语音房间
     */
    private fun joinVoiceRoom(voiceRoomId: Long) {
        // Called from showRecommend for autoJoinInfo, after the list and paging state are set and
        // before the newcomer popup.
        RoomEntryManager.enterRoom(
            this.requireContext(),
            voiceRoomId,
            RoomEntryManager.buildRoomBundleWithUser(
                "auto"
            )
        ) {}
    }
}
