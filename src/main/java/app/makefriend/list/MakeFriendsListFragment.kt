/*
 * Shows a two-column staggered grid of feed cards, filled either from a page passed in the
 * fragment arguments or page by page from AccompanyFeedsPresenter, which answers through showFeeds
 * or showFailure. Child-view clicks are routed by view id to user, chat, voice-room or
 * voice-playback handlers, and most of these send an EventTracker event first. Voice playback goes
 * through the shared MediaPlayerManager, whose callbacks write isPlaying and currentDuration onto
 * the clicked card and refresh that item with a payload. The player is stopped or released when
 * the view is destroyed or the fragment is hidden, and KeyboardUtils.setScrollEnabled is turned on
 * when data arrives or the tab becomes visible, and off when scrolling goes idle.
 */
package app.makefriend.list

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.core.common.stat.EventTracker
import app.base.EmptyView2
import app.base.fragment.BaseMvpListFragment
import app.common.JSONObjectBuilder
import app.util.KeyboardUtils
import app.common.ui.MediaPlayerManager
import app.common.ui.PlayerCallbackAdapter
import app.common.ui.getAppDimension
import app.common.ui.openUserInfo as reportUseDay
import app.common.ui.showFragmentMessage
import com.fondesa.recyclerviewdivider.DividerBuilder
import com.fondesa.recyclerviewdivider.DividerDecoration
import app.deeplink.NavigationHelper
import app.widget.EmptyErrorView
import app.makefriend.presenter.AccompanyFeedsPresenter
import app.home.makefriend.view.FeedsView
import app.prefs.UserManager
import app.svga.args.RouteArgs
import app.voiceroom.ui.RoomEntryManager
import cn.mgg.planet.R
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.pullrefresh.PullRefreshLayout
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.home.makefriend.CardBean
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import cn.lannenia.peanut.module.home.makefriends.adapter.item.MakeFriendCardAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Implements FeedsView so the presenter can hand pages back; the base list class calls requestPage
 * for each page and fills the adapter through onDataLoadedWithFlag.
 */
class MakeFriendsListFragment : BaseMvpListFragment<AccompanyFeedsPresenter, FeedsView, FeedsBean, DefaultViewHolder>(), FeedsView {
    /**
     * Read from the "feed_type" argument, or empty when it is absent; sent as the feed query and
     * as the "tab" value in the visibility events.
     */
    private var feedType: String = ""
    /**
     * Optional preloaded page from "feed_bean_list"; when it is non-empty, onViewCreated shows it
     * instead of making the first request.
     */
    private var feedList: ArrayList<FeedsBean?>? = null
    /**
     * Read from "has_next"; it is used only together with the preloaded feedList.
     */
    private var hasNext = false
    /**
     * Flag from the latest requestPage, kept so that showFeeds can pass it on with the page the
     * presenter returns.
     */
    private var isRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            feedType = args.getString("feed_type") ?: ""
            hasNext = args.getBoolean("has_next")
            feedList = args.getParcelableArrayList("feed_bean_list")
        }
    }

    override fun getPresenterClass(): Class<AccompanyFeedsPresenter> {
        return AccompanyFeedsPresenter::class.java
    }

    override fun getViewClass(): Class<FeedsView> {
        return FeedsView::class.java
    }

    /**
     * Starts empty; rows arrive only through onDataLoadedWithFlag.
     */
    override fun createAdapter(): BaseQuickAdapter<FeedsBean, DefaultViewHolder> {
        val data = ArrayList<FeedsBean>()
        return MakeFriendCardAdapter(data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 禁用下拉刷新
        val refreshLayout = view.findViewById<PullRefreshLayout>(R.id.pull_refresh);
        refreshLayout.setPullRefreshEnable(false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_list)
        val context = recyclerView.context
        val builder: DividerBuilder = DividerDecoration.builder(context)
        builder.asSpace()
        // Space-only divider whose size is getAppDimension(10), given in pixels.
        builder.size(getAppDimension(10), TypedValue.COMPLEX_UNIT_PX)
        recyclerView.addItemDecoration(builder.build())

        // A preloaded page is shown directly, with hasNext passed for both flags; with no
        // preloaded page, refresh() goes through requestPage to the presenter.
        if (!feedList.isNullOrEmpty()) {
            onDataLoadedWithFlag(feedList, hasNext, hasNext)
            KeyboardUtils.setScrollEnabled(getRecyclerView(), true)
        } else {
            refresh()
        }
    }

    override fun onDestroyView() {
        // Stops the shared player before the views go away, so playback started from this list
        // does not outlive them.
        MediaPlayerManager.stop()
        super.onDestroyView()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // Rejects stale positions: with 3 rows, position 3 fails the check against size - 1 = 2.
        if (adapter == null || adapter.data.isNullOrEmpty() || position > adapter.data.size - 1) return
        val bean = adapter.data[position]
        // Adapter data is typed loosely here, so rows that are not FeedsBean are ignored.
        if (bean !is FeedsBean) return
        val card = bean.card
        // Operate and voice clicks need a card and return without one; avatar, onlookers and room
        // clicks go ahead without one.
        when (view?.id) {
            R.id.comm_avatar_img -> {
                openUserProfile(bean);
            }

            R.id.home_card_operate -> {
                if (card == null) return
                handleCardClick(bean);
            }

            R.id.comm_voice_cl -> {
                if (card == null) return
                playVoice(card, adapter, position);
            }

            R.id.home_room_onlookers_txt -> {
                joinVoiceRoom(bean);
            }

            R.id.home_room_parent_el -> {
                // The room id is converted with toLong and joined with no user; reportClick
                // follows the join for ETADLayout views.
                bean.room?.voice_room_id?.let {
                    joinRoom(it.toLong());
                }
                if (view is ETADLayout) {
                    view.reportClick()
                }
            }

            R.id.home_card_parent_el -> {
                if (view is ETADLayout) {
                    view.reportClick()
                }
                handleCardOperate(bean);
            }
        }
    }

    /**
     * Tracks the click with the card uid, which may be null, then passes the uid as a Long to
     * reportUseDay only when a uid exists.
     */
    private fun openUserProfile(bean: FeedsBean) {
        var builder = JSONObjectBuilder.build();
        builder.put("uid", bean.card?.uid);
        EventTracker.track(context, -113L, 26, builder.create().toString());

        val uid = bean.card?.uid;
        if (uid != null) {
            reportUseDay(uid.toLong())
        }
    }

    private fun handleCardOperate(bean: FeedsBean) {
        val voiceRoomId = bean.card?.voice_room_id
        // A room id that is null, empty or "0" counts as no room. For example, "0" goes to
        // reportUseDay with the uid, while any other id goes to enterVoiceRoom.
        if (voiceRoomId.isNullOrEmpty() || bean.card?.voice_room_id.equals("0")) {
            val uid = bean.card?.uid
            if (uid != null) {
                reportUseDay(uid.toLong())
            }
        } else {
            // 进入语聊房
            enterVoiceRoom(bean);
        }
    }

    /**
     * 打开聊天
     */
    private fun openChat(bean: FeedsBean) {
        val card = bean.card
        if (card != null) {
            var builder = JSONObjectBuilder.build();
            builder.put("uid", card.uid);
            EventTracker.track(context, -115L, 26, builder.create().toString());

            // The last argument is true when UserManager has an empty token; "poke_tip" is added
            // before navigating to "/chat/single".
            val bundle = RouteArgs.userArgs(
                card.nick_name,
                card.avatar,
                card.accid,
                card.uid.toLong(),
                TextUtils.isEmpty(UserManager.getToken())
            )
            bundle.putBoolean("poke_tip", true)
            NavigationHelper.navigateTo("/chat/single", bundle)
        }
    }

    /**
     * 卡片点击事件
     */
    private fun handleCardClick(bean: FeedsBean) {
        val voiceRoomId = bean.card?.voice_room_id
        // Uses the same no-room rule as handleCardOperate, but the fallback here is openChat
        // rather than reportUseDay.
        if (voiceRoomId.isNullOrEmpty() || bean.card?.voice_room_id.equals("0")) {
            openChat(bean);
        } else {
            // 进入语聊房
            enterVoiceRoom(bean);
        }
    }

    /**
     * 进入语聊房
     */
    private fun enterVoiceRoom(bean: FeedsBean) {
        val roomId = bean.card?.voice_room_id;
        if (roomId != null) {
            var builder = JSONObjectBuilder.build();
            builder.put("room_id", roomId.toLong());
            EventTracker.track(context, -116L, 26, builder.create().toString());

            var user: BaseUser? = null
            // A BaseUser is built only when both uid and nick_name are non-empty, with avatar
            // defaulting to ""; otherwise joinRoom gets a null user.
            if (!bean.card?.uid.isNullOrEmpty() && !bean.card?.nick_name.isNullOrEmpty()) {
                user = BaseUser(
                    bean.card?.avatar ?: "",
                    bean.card!!.uid.toLong(),
                    bean.card!!.nick_name!!
                );
            }
            joinRoom(roomId.toLong(), user);
        }
    }

    /**
     * 加入语聊房
     */
    private fun joinVoiceRoom(bean: FeedsBean) {
        var builder = JSONObjectBuilder.build();
        // The event is sent even when the room id is null; the join itself runs only when an id is
        // present.
        builder.put("room_id", bean.room?.voice_room_id);
        EventTracker.track(context, -118L, 26, builder.create().toString());

        bean.room?.voice_room_id?.let {
            joinRoom(it.toLong());
        }
    }

    /**
     * 播放语音
     */
    private fun playVoice(card: CardBean, adapter: BaseQuickAdapter<*, *>, position: Int) {
        // Cards with no url, no duration or a duration of "0" return before any tracking or
        // playback.
        if (card.voice_url.isNullOrEmpty()) return
        if (card.voice_duration.isNullOrEmpty()) return
        if (card.voice_duration.equals("0")) return

        val builder = JSONObjectBuilder.build()
        builder.put("uid", card.uid)
        EventTracker.track(context, -114L, 26, builder.create().toString());

        // A second tap on the card that is playing acts as a stop: the player is released, the
        // card is marked not playing and no new playback starts.
        if (position < adapter.data.size) {
            val selectPlaying: FeedsBean = adapter.data[position] as FeedsBean
            // 点击的是当前播放的语音：释放播放器并刷新卡片状态
            if (TextUtils.equals(selectPlaying.card?.voice_url, MediaPlayerManager.getUrl())) {
                MediaPlayerManager.release()
                val feedsBean: FeedsBean = adapter.data[position] as FeedsBean
                feedsBean.card?.let {
                    it.isPlaying = false
                    notifyItemChangedWithPayload(position, "NOTIFY_HOME_CARD_AUDIO_STATUS")
                }
                return
            }
        }
        // The callback captures adapter and position, so each handler checks that position against
        // the current data before writing to it.
        MediaPlayerManager.play(card.voice_url, object : PlayerCallbackAdapter() {
            override fun onStart() {
                super.onStart()
                if (adapter.data.isNullOrEmpty() || position > adapter.data.size - 1) return
                val feedsBean: FeedsBean = adapter.data[position] as FeedsBean
                feedsBean.card?.isPlaying = true
                updatePlaying(adapter, true)
            }

            override fun onProgress(progress: Long, duration: Long) {
                updateProgress(progress, duration, adapter)
            }

            // Both a switch and a completion mark this card as not playing.
            override fun onSwitch() {
                super.onSwitch()
                updatePlaying(adapter, false)
            }

            override fun onCompletion() {
                super.onCompletion()
                updatePlaying(adapter, false)
            }

            private fun updateProgress(progress: Long, duration: Long, adapter: BaseQuickAdapter<*, *>) {
                // Remaining whole seconds come from integer division: duration 15000 and progress
                // 3400 give (15000 - 3400) / 1000 = 11.
                if (duration <= 0 || progress < 0) return
                if (adapter.data.isNullOrEmpty() || position > adapter.data.size - 1) return
                // 进度换成秒
                updateDuration(adapter, ((duration - progress) / 1000).toInt())
            }

            private fun updateDuration(adapter: BaseQuickAdapter<*, *>, duration: Int) {
                if (adapter.data.isNullOrEmpty() || position > adapter.data.size - 1) return
                val feedsBean: FeedsBean = adapter.data[position] as FeedsBean
                feedsBean.card?.currentDuration = duration
                // Uses the duration payload, which is separate from the play-state payload that
                // updatePlaying sends.
                notifyItemChangedWithPayload(position, "NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS")
            }

            private fun updatePlaying(adapter: BaseQuickAdapter<*, *>, playing: Boolean) {
                if (adapter.data.isNullOrEmpty() || position > adapter.data.size - 1) return
                val feedsBean: FeedsBean = adapter.data[position] as FeedsBean
                feedsBean.card?.let {
                    it.isPlaying = playing
                    notifyItemChangedWithPayload(position, "NOTIFY_HOME_CARD_AUDIO_STATUS")
                }
            }
        })
    }

    override fun createEmptyView(): EmptyView2 {
        return EmptyErrorView.create(context, getString(R.string.txt_tips_no_make_friends))
    }

    override fun createScrollListener(): RecyclerView.OnScrollListener {
        return ScrollListener();
    }

    /**
     * Left empty because pull-to-refresh is disabled in onViewCreated.
     */
    override fun hideRefresh() {}

    /**
     * Reads feed_type from the arguments again on every request and stores isRefresh for
     * showFeeds; nothing is requested while presenter3 is null.
     */
    override fun requestPage(isRefresh: Boolean, page: Int, delay: Boolean) {
        val args = arguments;
        if (args != null) {
            feedType = args.getString("feed_type") ?: "";
        }

        this.isRefresh = isRefresh
        presenter3?.getAccompanyFeeds(feedType, page)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Two columns that scroll vertically.
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_make_friends_list
    }

    private fun joinRoom(roomId: Long, user: BaseUser? = null) {
        // Enters with source "auto" and the optional user; the result callback does nothing.
        val bundle = RoomEntryManager.buildRoomBundleWithUser("auto", user = user);
        RoomEntryManager.enterRoom(requireContext(), roomId, bundle) { }
    }

    override fun showFeeds(page: BasePageBean<FeedsBean>?) {
        // has_next counts as false when the page or its flag is null.
        onDataLoadedWithFlag(page?.content, isRefresh, page?.has_next == true)
        KeyboardUtils.setScrollEnabled(getRecyclerView(), true)
    }

    /**
     * The message is shown only when it is non-null, but onLoadFailed always runs.
     */
    override fun showFailure(msg: String?, tag: String?) {
        if (msg != null) {
            showFragmentMessage(this, msg)
        }
        onLoadFailed()
    }

    /**
     * Turns scrolling back on and logs event -111 with the current tab.
     */
    override fun markVisible() {
        super.markVisible()
        KeyboardUtils.setScrollEnabled(getRecyclerView(), true)

        val builder = JSONObjectBuilder.build()
        builder.put("tab", feedType)
        EventTracker.track(
            context,
            -111L, 26,
            builder.create().toString()
        )
    }

    override fun markHidden() {
        super.markHidden()
        // Releases any playing voice and then logs the same event id and tab as markVisible.
        MediaPlayerManager.release()
        val builder = JSONObjectBuilder.build()
        builder.put("tab", feedType)
        EventTracker.track(
            context,
            -111L, 26,
            builder.create().toString()
        )
    }

    /**
     * Turns scrolling off each time the list goes idle; showFeeds, the preloaded path and
     * markVisible turn it back on.
     */
    private class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                KeyboardUtils.setScrollEnabled(recyclerView, false)
            }
        }
    }
}
