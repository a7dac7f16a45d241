/*
 * Builds the home screen from one home-page payload: a top banner carousel, a fixed row of entry
 * views, and a container of recommendation sections whose order the server decides. The first load
 * in onViewCreated and each pull-to-refresh call presenter.getHomeData(). The presenter answers
 * through showRank, which stops the refresh indicator and then renders the page or shows an error
 * toast. Each render clears the section container and inflates new section layouts, so a refresh
 * replaces the sections instead of adding more. Item clicks from both section adapters come back
 * to onItemClick, which uses the item type to open a star page or enter a voice room, and records
 * a click event.
 */
package app.home.main

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import app.base.fragment.BaseMvpFragment
import app.base.widget.banner.listener.BannerListener
import app.ui.binding.FragmentQchatHomeBinding
import app.ui.binding.LayoutQchatRecommendBinding
import app.ui.binding.LayoutRoomRecommendBinding
import app.qchat.presenter.HomeDataPresenter
import app.qchat.star.view.StarRankView
import app.voiceroom.ui.RoomEntryManager
import app.deeplink.DeepLinkRouter
import app.deeplink.NavigationHelper
import app.autoclear.AutoClearValues
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppDimension
import app.common.ui.showThrowableToast
import app.common.JSONObjectBuilder
import app.util.KeyboardUtils
import app.core.common.stat.EventTracker
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.common.pullrefresh.PullRefreshLayout
import cn.lannenia.peanut.bean.BannerBean
import cn.lannenia.peanut.bean.home.makefriend.RoomBean
import cn.lannenia.peanut.bean.qchat.HomePageBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import cn.lannenia.peanut.module.home.recommend.adapter.HomeHotRecommendAdapter
import cn.lannenia.peanut.module.qchat.adapter.RecommendQChatAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class HomeFragment : BaseMvpFragment<HomeDataPresenter, StarRankView>(),
    StarRankView,
    BaseQuickAdapter.OnItemClickListener, PullRefreshLayout.OnRefreshListener {

    override fun getPresenterClass(): Class<HomeDataPresenter> = HomeDataPresenter::class.java

    override fun getViewClass(): Class<StarRankView> = StarRankView::class.java

    /**
     * The binding is inflated from layoutInflater the first time it is used and is held through
     * AutoClearValues. onCreateView returns its root, so this one binding backs every later view
     * lookup.
     */
    private val mHomeBinding by AutoClearValues.create { FragmentQchatHomeBinding.inflate(layoutInflater) }

    // 默认图片资源ID列表
    private val defaultImageIds = listOf(
        R.drawable.home_img_1,
        R.drawable.home_img_2,
        R.drawable.home_img_3,
        R.drawable.home_img_4,
        R.drawable.home_img_5,
    )

    /**
     * Records the page-end event when the fragment is hidden. markVisible records the page-start
     * event with the same numeric arguments, so the two form a pair.
     */
    override fun markHidden() {
        super.markHidden()
        EventTracker.track(context, "page_end", -210, 26, "")
    }

    override fun markVisible() {
        super.markVisible()
        EventTracker.track(context, "page_start", -210, 26, "")
    }

    /**
     * Receives the result of both the first load and each pull-to-refresh. Both refresh and
     * load-more indicators are stopped before the result is checked, so they stop on failure as
     * well as on success.
     */
    override fun showRank(result: Result<HomePageBean>) {
        mHomeBinding.pullRefreshView.stopRefresh();
        mHomeBinding.pullRefreshView.finishLoadMore()
        result.onSuccess {
            renderHomePage(it)
        }.onFailure {
            showThrowableToast(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mHomeBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mHomeBinding.pullRefreshView.apply {
            // The page arrives as a single payload, so only pull-down refresh is enabled;
            // load-more stays off.
            setLoadMoreEnable(false)
            setOnRefreshListener(this@HomeFragment)
        }

        KeyboardUtils.setViewMargin(mHomeBinding.banner, getAppDimension(12), 0)
        // The data arrives later, asynchronously, through showRank.
        presenter.getHomeData()
    }

    private fun renderHomePage(homeData: HomePageBean) {
        showBanners(homeData.top_ad_list)
        showEntries(homeData.sec_ad_list)


        // Each render inflates new section layouts, so the container is emptied first to stop
        // sections piling up across refreshes.
        mHomeBinding.container.removeAllViews()
        // recommend_sort decides which sections appear and in what order. Unknown keys are
        // ignored, and a key whose list is null or empty adds nothing. For example,
        // ["room_recommend", "qchat_recommend"] with an empty qchat list gives only the room
        // section.
        homeData.recommend_sort.forEach {
            when (it) {
                "qchat_recommend" -> {
                    homeData.qchat_recommend?.let { list ->
                        if (list.isNotEmpty()) {
                            addQChatRecommendSection(list)
                        }
                    }
                }

                "room_recommend" -> {
                    homeData.room_recommend?.let { list ->
                        if (list.isNotEmpty()) {
                            addRoomRecommendSection(list)
                        }
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        presenter.getHomeData()
    }

    private fun addRoomRecommendSection(list: List<RoomBean>) {
        // A new layout is inflated on each call, so the divider decoration is added once to a new
        // RecyclerView rather than stacked on an old one.
        val recommendBinding = LayoutRoomRecommendBinding.inflate(layoutInflater)
        recommendBinding.recRv.addItemDecoration(
            createDividerDecoration(
                requireContext(),
                10
            )
        )
        // Room item clicks go to this fragment's onItemClick, which handles them in the RoomBean
        // branch.
        recommendBinding.recRv.adapter = HomeHotRecommendAdapter(list).apply {
            setOnItemClickListener(this@HomeFragment)
        }
        // The "more" text uses the shared MainTabClickListener, which opens the main tab deep link
        // with index=2.
        recommendBinding.moreText.setOnClickListener(MainTabClickListener)
        mHomeBinding.container.addView(recommendBinding.root)
    }

    private fun addQChatRecommendSection(list: List<QChatStarInfoBean>) {
        val recommendBinding = LayoutQchatRecommendBinding.inflate(layoutInflater)
        recommendBinding.recRv.addItemDecoration(
            createDividerDecoration(
                requireContext(),
                10
            )
        )
        // The adapter takes a mutable list, so the section's list is copied with toMutableList.
        // Its item clicks reach onItemClick through the QChatStarInfoBean branch.
        recommendBinding.recRv.adapter = RecommendQChatAdapter(list.toMutableList()).apply {
            setOnItemClickListener(this@HomeFragment)
        }

        // The "more" text in this section opens the /planet/find route through the shared
        // PlanetFindClickListener.
        recommendBinding.moreTxt.setOnClickListener(PlanetFindClickListener)
        mHomeBinding.container.addView(recommendBinding.root)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Both section adapters share this listener, so the class of the clicked item decides the
        // action; items of any other type do nothing.
        when (val item = adapter.getItem(position)) {
            is QChatStarInfoBean -> {
                // Opens the star route with the item's id, icon and name, then records a click
                // event whose JSON holds only the star id, for example {"star_id":123}.
                navigateToNotAddStar(item.server_id, item.icon, item.name)

                val builder = JSONObjectBuilder.build()
                builder.put("star_id", item.server_id)
                val json = builder.create().toString()
                EventTracker.trackClick(context, -212, 26, json)
            }

            is RoomBean -> {
                // voice_room_id is a string. If it is null or does not parse as a Long, for
                // example "abc", the click neither enters a room nor records the event.
                item.voice_room_id?.toLongOrNull()?.let { roomId ->
                    RoomEntryManager.enterRoom(
                        requireActivity(),
                        roomId,
                        null,
                        null
                    )

                    val builder = JSONObjectBuilder.build()
                    builder.put("room_id", item.voice_room_id)
                    val json = builder.create().toString()
                    EventTracker.trackClick(context, -211, 26, json)
                }
            }
        }
    }

    /**
     * 显示banner列表
     *
     * @param banners banner列表数据
     */
    private fun showBanners(banners: List<BannerBean>?) {
        // A null or empty list hides the whole banner area and stops auto-play, so the hidden
        // carousel does not keep cycling.
        if (banners.isNullOrEmpty()) {
            mHomeBinding.banner.stopAutoPlay()
            mHomeBinding.bannerRoot.visibility = View.GONE
        } else {
            mHomeBinding.bannerRoot.visibility = View.VISIBLE
            mHomeBinding.banner.setImages(banners)
            // The listener captures this call's banners list, so click positions index the same
            // list that was passed to setImages.
            mHomeBinding.banner.setBannerListener(object : BannerListener {
                override fun onBannerClick(position: Int) {
                    // An out-of-range position, or any exception during tracking or routing, is
                    // printed and ignored; it does not crash the screen.
                    try {
                        val banner = banners[position]
                        EventTracker.trackClick(requireContext(), banner.id, 26)
                        DeepLinkRouter.handleLink(banner.link, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            mHomeBinding.banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // This timestamp belongs to the listener. Each render creates a new listener, so
                // the timestamp starts again at zero.
                private var lastPageChangeTime = 0L
                override fun onPageSelected(position: Int) {
                    try {
                        // 统计埋点
                        val currentTime = SystemClock.elapsedRealtime()
                        // 防抖节流300毫秒
                        if (currentTime - lastPageChangeTime < 300) {
                            // A selection less than 300 ms after the last recorded one returns
                            // without tracking and does not move the timestamp. For example,
                            // selections at 1000, 1200 and 1350 ms record the first and the third.
                            return
                        } else {
                            lastPageChangeTime = currentTime
                        }

                        val banner = banners[position]
                        EventTracker.trackShow(requireContext(), banner.id, 26)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
            })
            // Auto-play starts only after the images and both listeners are in place.
            mHomeBinding.banner.start()
        }
    }

    /**
     * 显示入口列表
     *
     * @param entries 入口数据
     */
    private fun showEntries(entries: List<BannerBean>?) {
        // The entry row is shown even when entries is null. In that case every child falls back to
        // a default image and to the fixed action for its position.
        mHomeBinding.entryView.root.visibility = View.VISIBLE
        // Entries are matched to children by position. Entries beyond the child count are skipped,
        // and children without an entry have their tag cleared.
        for (index in 0 until mHomeBinding.entryView.root.childCount) {
            mHomeBinding.entryView.root.getChildAt(index)?.setTag(R.id.tag_key, entries?.getOrNull(index))
        }
        mHomeBinding.entryView.root.apply {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child != null) {
                    if (child is ImageView) {
                        // An ImageView whose tag has no first image URL gets the default drawable
                        // for its index. Children at index 5 or above have no default, so they
                        // keep whatever image they already showed.
                        val bean = child.getTag(R.id.tag_key) as? BannerBean
                        if (bean?.images?.getOrNull(0).isNullOrEmpty()) {
                            // 没有图片URL，设置默认图片资源
                            if (i < defaultImageIds.size) {
                                child.setImageResource(defaultImageIds[i])
                            }
                        } else {
                            // 使用ImageLoaderHolder加载图片
                            ImageLoaderHolder.getInstance().loadImage(
                                requireContext(),
                                child,
                                (child.getTag(R.id.tag_key) as BannerBean).images[0]
                            )
                        }
                    }

                    // A click listener is set on every child, not only on ImageViews. A child
                    // tagged with a BannerBean opens that bean's link; any other child falls back
                    // to an action chosen by its position.
                    child.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            val tag = view.getTag(R.id.tag_key)
                            if (tag is BannerBean) {
                                DeepLinkRouter.handleLink(tag.link, null)
                            } else {
                                // The position is looked up when the click happens, and positions
                                // outside 0 to 4 do nothing. For example, with two entries,
                                // children 0 and 1 follow their banner links, while child 2 opens
                                // the create-star route.
                                when (mHomeBinding.entryView.root.indexOfChild(view)) {
                                    0 -> {
                                        // This builds the same main tab deep link, with index=2,
                                        // as MainTabClickListener.
                                        DeepLinkRouter.handleLink(
                                            Uri.parse("wlpeanut://main/tab")
                                                .buildUpon()
                                                .appendQueryParameter("index", "2")
                                                .build()
                                                .toString(),
                                            null
                                        )
                                    }

                                    1 -> {//跳转开房
                                        DeepLinkRouter.handleLink(
                                            "wlpeanut://voice/room/create",
                                            null
                                        )
                                    }

                                    2 -> {//创建星球
                                        NavigationHelper.navigateTo("/main/CREATE_STAR", null)
                                    }

                                    // Child 3 only leaves the current voice room; it does not
                                    // navigate anywhere.
                                    3 -> {
                                        RoomEntryManager.leaveCurrentRoom()
                                    }

                                    4 -> {//发现页
                                        NavigationHelper.navigateTo(
                                            "/planet/find",
                                            null
                                        )
                                    }
                                }

                            }

                        }
                    })
                }
            }
        }

    }

    /**
     * A stateless singleton shared by every room section's "more" text. It builds the deep link
     * again on each click.
     */
    object MainTabClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            DeepLinkRouter.handleLink(
                Uri.parse("wlpeanut://main/tab")
                    .buildUpon()
                    .appendQueryParameter("index", "2")
                    .build()
                    .toString(),
                null
            )
        }
    }

    /**
     * A stateless singleton shared by every star section's "more" text.
     */
    object PlanetFindClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            NavigationHelper.navigateTo(
                "/planet/find",
                null
            )
        }

    }


    private fun navigateToNotAddStar(
        starId: Long?,
        starAvatar: String?,
        starName: String?,
        isFromCreator: Boolean? = false
    ) {
        // The arguments go into a Bundle under keys star_id, STAR_AVATAR, STAR_NAME and
        // is_from_creator. Bundle keys are case-sensitive, so this mixed casing must be kept
        // exactly. Null values are put into the Bundle as they are, and the only caller here
        // leaves isFromCreator at false.
        NavigationHelper.navigateTo(
            "/main/not_add_star",
            bundleOf(
                Pair("star_id", starId),
                Pair("STAR_AVATAR", starAvatar),
                Pair("STAR_NAME", starName),
                Pair("is_from_creator", isFromCreator)
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
