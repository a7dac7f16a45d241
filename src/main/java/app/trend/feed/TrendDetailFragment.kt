/*
 * Shows one trend post and its comments as a single list: the post is the first row, followed by
 * top-level comments, or by one Int 0 row when there are none. The post id comes from the
 * "trend_id" argument, and onViewCreated asks the presenter for page 1. The presenter answers
 * through showDetail, showComments and the other view callbacks, which rebuild itemList and hand
 * it to the base list through onDataLoadedWithFlag. Comment paging uses create_time cursors, and
 * child replies are fetched at most three at a time per comment. Praise results are posted over
 * EventBus as UidCount and handled in onEvent, which updates the post row while the view is
 * registered.
 */
package app.trend.feed

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.base.fragment.BaseMvpListFragment
import app.core.common.stat.EventTracker
import app.bean.TimedFlag
import app.bean.UidCount
import app.deeplink.NavigationHelper
import app.voiceroom.dialog.CommentDialog
import trend.contract.TrendDetailView
import cn.lannenia.peanut.module.trend.presenter.TrendDetailPresenter
import app.voiceroom.ui.RoomEntryManager
import app.prefs.UserManager
import app.common.ui.MediaPlayerManager
import app.common.ui.PlayerCallbackAdapter
import app.common.ui.showFragmentMessage
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.LoadingView
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.CommentsBean
import cn.lannenia.peanut.bean.ContentBean
import cn.lannenia.peanut.bean.TrendCommentBean
import cn.lannenia.peanut.bean.TrendDetailBean
import cn.lannenia.peanut.bean.TrendPraiseBody
import cn.lannenia.peanut.dialog.BottomDialog
import cn.lannenia.peanut.module.trend.adapter.TrendChildCommentAdapter
import cn.lannenia.peanut.module.trend.adapter.TrendDetailAdapter
import cn.lannenia.peanut.view.EmptyView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.svga.args.RouteArgs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TrendDetailFragment : BaseMvpListFragment<TrendDetailPresenter, TrendDetailView, Any, DefaultViewHolder>(),
    TrendDetailView, View.OnClickListener {
    /**
     * Kept from createAdapter so later callbacks can edit rows directly; every `!!` use assumes
     * createAdapter has already run.
     */
    private var detailAdapter: TrendDetailAdapter? = null
    /**
     * Read once in onCreate; Bundle.getLong yields 0 when the argument is missing. Used for every
     * request and to filter UidCount events.
     */
    private var trendId: Long = 0
    /**
     * Scratch list rebuilt on each load and passed to onDataLoadedWithFlag; it holds the post,
     * then CommentsBean rows or the 0 placeholder.
     */
    private val itemList: MutableList<Any> = ArrayList()
    /**
     * Starts as an empty bean, so code that needs the post checks content and author before using
     * it; each non-null showDetail replaces it.
     */
    private var trendDetail: TrendDetailBean = TrendDetailBean()
    /**
     * Top-level comments in display order; index i here matches adapter position i + 1, because
     * the post occupies position 0.
     */
    private var commentList: MutableList<CommentsBean>? = null
    /**
     * create_time of the last top-level comment loaded, sent as the cursor for the next comment
     * page.
     */
    private var commentCursor: Long = 0
    /**
     * create_time of the last child reply loaded for the comment at lastClickedPosition; reset to
     * 0 when a different comment is expanded or the detail reloads.
     */
    private var childCommentCursor: Long = 0
    /**
     * praise_status captured when the praise count is tapped, or -1 until then; showCommentResult
     * reads it to pick the hint and the event value.
     */
    private var praiseOpt: Int = -1
    /**
     * Set by requestPage and reused by showComments, so appended comments keep the refresh mode of
     * the request that fetched them.
     */
    private var isRefreshing: Boolean = false
    //评论的当前页
    private var commentPage: Int = 1

    //上次一查看评论更多的位置
    private var lastClickedPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            trendId = it.getLong("trend_id")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.comment_ll).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_comment).setOnClickListener(this)
        // The loading view stays up until showDetail or showFollowState hides it.
        view.findViewById<LoadingView>(R.id.load_view).showLoading()
        loadTrendDetail(trendId, false, 1)
        // Pairs with the unregister in onDestroyView, so onEvent receives UidCount only while the
        // view exists.
        EventBus.getDefault().register(this)
    }

    /**
     * requestPage routes only page 1 here; other pages go straight to the comment list request.
     */
    fun loadTrendDetail(trendId: Long, isRefresh: Boolean, page: Int) {
        presenter3.getTrendDetailList(trendId, isRefresh, page)
    }

    /**
     * Fills the list from a loaded post. On page 1 the post goes first, and each comment's
     * commentNumber counts down from comments_count: with comments_count 10 and three comments,
     * the comments get 10, 9 and 8. A null detail shows the empty view instead.
     */
    override fun showDetail(detail: TrendDetailBean?, isRefresh: Boolean, page: Int) {
        requireView().findViewById<LoadingView>(R.id.load_view).hideLoading()
        if (detail != null) {
            requireView().findViewById<EmptyView>(R.id.empty_view).hideEmpty()
            requireView().findViewById<LinearLayout>(R.id.comment_ll).apply {
                visibility = View.VISIBLE
            }
            trendDetail = detail
            // Cleared so the rows built below reflect only this response.
            itemList.clear()
            if (page == 1) {
                itemList.add(detail)
                requireView().findViewById<TextView>(R.id.tv_comment).apply {
                    visibility = View.VISIBLE
                }
            }
            if (null != detail.content && null != detail.content!!.comments) {
                val list = detail.content!!.comments
                if (list!!.size > 0) {
                    // The last comment's create_time becomes the cursor that requestPage sends for
                    // page 2 onward.
                    commentCursor = list[list.size - 1].create_time
                    /*自己再手动处理一遍数据*/
                    val allCount = detail.content!!.comments_count
                    // commentList now refers to the response's own list object, so later additions
                    // and removals change that same list.
                    this.commentList = list
                    commentList!!.forEachIndexed { index, commentsBean ->
                        commentsBean.commentNumber = allCount - index
                    }
                    this.itemList.addAll(list)
                } else {
                    //没有评论时用0占位
                    itemList.add(0)
                }
            } else {
                //没有评论数据时用0占位
                itemList.add(0)
            }
            // has_next tells the base list whether to offer more pages; missing content counts as
            // no more pages.
            onDataLoadedWithFlag(itemList, isRefresh, detail.content?.has_next ?: false)
            // Child-reply paging restarts after every detail load, because the comment rows are
            // new objects.
            commentPage = 1
            childCommentCursor = 0
        } else {
            onLoadFailed()
            requireView().findViewById<EmptyView>(R.id.empty_view).showEmpty()
        }
    }

    /**
     * @param page 为1时是子评论，否则是主评论
     */
    override fun showComments(commentBean: BasePageBean<TrendCommentBean>?, page: Int, position: Int) {
        // Returns without changes when the response or its content is null or empty, or when
        // commentList is null or empty. A post whose first load had no comments therefore never
        // appends a later page here.
        if (null == commentBean) return
        if (null == commentList || commentList!!.isEmpty()) return
        val content = commentBean.content
        if (null == content || content.isEmpty()) return
        val list = content as MutableList<TrendCommentBean>
        // Here page is the kind of list, not a page number. requestPage passes 0 for main
        // comments, and the load-more click passes 1 for child comments.
        if (page == 1) {
            //这里获取到要刷新的item 并将数据 添加到评论的子评论的list中
            val commentsBean = commentList!![position - 1]
            if (null != commentsBean.childCommentList) {
                commentsBean.childCommentList!!.addAll(list)
            } else {
                commentsBean.childCommentList = list
            }
            // The cursor moves to the last reply's create_time and commentPage advances only when
            // the server reports more replies; otherwise both stay as they were for the next tap.
            if (commentBean.has_next) {
                childCommentCursor = list[list.size - 1].create_time!!
                commentPage++
            }
        } else {
            // Main comments advance commentCursor, so the next requestPage continues after this
            // page.
            val c = list[list.size - 1].create_time!!
            commentCursor = c
            val commentsList = ArrayList<CommentsBean>()
            // Each TrendCommentBean is converted to a CommentsBean so that commentList holds one
            // type for top-level rows.
            list.forEach {
                val comment = CommentsBean(
                    it.author, it.reply_user, it.content, it.create_time!!, it.id!!
                    , it.reply_count, 0, null
                )
                commentsList.add(comment)
            }
            //把评论添加到主评论集合中
            commentList!!.addAll(commentsList)
        }
        // The adapter's data is cleared and the whole thread is rebuilt from trendDetail and
        // commentList, rather than only the new rows being inserted.
        if (detailAdapter!!.data.size > 0) {
            detailAdapter!!.data.clear()
        }
        itemList.clear()
        itemList.add(trendDetail)
        this.itemList.addAll(commentList!!)
        // Only a main-comment page reports its own has_next; a child-reply page always reports
        // false.
        onDataLoadedWithFlag(itemList, isRefreshing, if (page == 0) commentBean.has_next else false)
    }

    /**
     * The list starts empty; rows arrive later through onDataLoadedWithFlag.
     */
    override fun createAdapter(): BaseQuickAdapter<Any, DefaultViewHolder> {
        val dataList: MutableList<Any> = ArrayList()
        detailAdapter = TrendDetailAdapter(dataList)
        return detailAdapter!!
    }

    /**
     * Routes taps on row sub-views. TrendDetailAdapter rows are either the post or top-level
     * comments; taps inside a nested TrendChildCommentAdapter arrive here with that adapter
     * instead.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        if (adapter is TrendDetailAdapter) {
            val bean = adapter.getItem(position)
            if (bean is TrendDetailBean) {
                when (view?.id) {
                    R.id.voice_play_iv, R.id.voice_cl -> {
                        // Playback starts only when the post has a voice attachment with a
                        // non-empty URL.
                        if (null == bean.content || null == bean.content!!.voice) return
                        val voiceUrl = bean.content!!.voice!!.voice_url
                        if (voiceUrl.isNullOrEmpty()) {
                            return
                        }
                        playVoice(bean.content!!, adapter, position)
                    }
                    R.id.avatar_view, R.id.cs_user -> {
                        bean.author?.let {
                            NavigationHelper.navigateTo("/me/info", RouteArgs.uidArgs(it.uid))
                        }
                    }
                    R.id.profile_tv_praise_count -> {
                        // The current praise_status is sent unchanged as opt and also stored in
                        // praiseOpt, so opt describes the state before the tap.
                        val bodyBean = TrendPraiseBody()
                        val mPraiseStatus = bean.content!!.praise_status
                        this.praiseOpt = mPraiseStatus
                        bodyBean.opt = mPraiseStatus
                        bodyBean.post_id = trendId//动态id
                        presenter3.postPostsPraise(bodyBean)
                    }
                    // Goes through the tv_comment click listener, which opens the same top-level
                    // comment dialog as the bottom bar.
                    R.id.profile_comment_count_tv -> requireView().findViewById<TextView>(R.id.tv_comment).performClick()
                    // Opens the list of users who praised the post, keyed by the post_id from
                    // content.
                    R.id.ll_avatar, R.id.praise_avatar_tv -> {
                        if (bean.content == null) return
                        val bundle = Bundle().apply {
                            putLong("trend_id", bean.content!!.post_id)
                        }
                        NavigationHelper.navigateTo("/trend/praise_user_list", bundle)
                    }
                    R.id.voice_follow_iv -> {
                        bean.author?.let {
                            // Only authors currently in a voice room are routed; the bundle
                            // describes the current user with "trend" as the source, and the `!!`
                            // calls require UserManager to hold an avatar and a nickname.
                            if (it.voice_room_id > 0) {
                                RoomEntryManager.enterRoom(
                                    requireActivity(),
                                    it.voice_room_id,
                                    RoomEntryManager.buildRoomBundleWithUser(
                                        "trend",
                                        user = BaseUser(
                                            UserManager.getAvatar()!!,
                                            UserManager.getUid(),
                                            UserManager.getNickName()!!
                                        )
                                    )
                                ) {}
                            }
                        }
                    }
                    R.id.hello_lottie_view -> {
                        bean.author?.let {
                            // Opens a private chat only for a positive uid, which is passed both
                            // as a string and as a number.
                            if (it.uid > 0) {
                                NavigationHelper.openSingleChat(
                                    it.nick_name,
                                    it.avatar, "" + it.uid, it.uid
                                )
                            }
                        }
                    }
                }
            }
            if (bean is CommentsBean) {
                when (view?.id) {
                    R.id.iv_avatar -> {
                        bean.author?.let {
                            if (it.uid > 0) {
                                NavigationHelper.navigateTo("/me/info", RouteArgs.uidArgs(it.uid))
                            }
                        }
                    }
                    R.id.tv_load_more -> { //加载更多评论
                        // Tapping load-more on a different comment restarts its reply paging at
                        // page 1 with cursor 0, while tapping the same comment again continues
                        // from the last response. The request size is reply_count capped at 3: 2
                        // replies request 2, and 7 request 3.
                        if (lastClickedPosition != position) {
                            commentPage = 1
                            childCommentCursor = 0
                        }
                        //拉取子评论，每次最多3条
                        presenter3.getViewGroupAndChildCommentList(
                            bean.id, 1, commentPage, if (bean.reply_count <= 3) bean.reply_count else 3, childCommentCursor, position
                        )
                        // Recorded after the request so the next tap can tell whether it continues
                        // this same comment.
                        lastClickedPosition = position
                    }
                    R.id.cs_root,//评论根布局
                    R.id.tv_content,//评论文本
                    R.id.tv_reply//回复按钮文本
                    -> {
                        // Opens a reply aimed at this comment and its author.
                        CommentDialog.newInstance(childFragmentManager, trendId, bean.id, bean.author?.uid ?: 0,
                            bean.author?.nick_name ?: "", object : CommentDialog.CommentSentListener {
                                override fun onCommentSent(commentsBean: CommentsBean) {
                                    val subComment = TrendCommentBean(
                                        commentsBean.content, commentsBean.create_time, commentsBean.id,
                                        commentsBean.author, commentsBean.reply_user, commentsBean.reply_count
                                    )
                                    //用户回复的评论添加到集合
                                    if (null != bean.childCommentList) {
                                        // New replies go to the front of the child list and
                                        // reply_count grows by one; only this row is redrawn.
                                        bean.childCommentList!!.add(0, subComment)
                                    } else {
                                        val list = ArrayList<TrendCommentBean>()
                                        list.add(subComment)
                                        bean.childCommentList = list
                                    }
                                    bean.reply_count = bean.reply_count + 1
                                    adapter.notifyItemChanged(position)
                                }

                            })
                    }
                }
            }
        } else if (adapter is TrendChildCommentAdapter) {
            val bean = adapter.getItem(position)
            if (bean is TrendCommentBean) {
                when (view?.id) {
                    R.id.tv_reply, R.id.cs_root -> {
                        // bean.id must be non-null here; the sent reply is prepended to this
                        // nested adapter's data and the whole nested list is redrawn.
                        CommentDialog.newInstance(childFragmentManager, trendId, bean.id!!,
                            bean.author?.uid ?: 0, bean.author?.nick_name ?: "", object : CommentDialog.CommentSentListener {
                                override fun onCommentSent(commentsBean: CommentsBean) {
                                    val subComment = TrendCommentBean(
                                        commentsBean.content, commentsBean.create_time, commentsBean.id,
                                        commentsBean.author, commentsBean.reply_user, commentsBean.reply_count
                                    )
                                    adapter.data.add(0, subComment)
                                    adapter.notifyDataSetChanged()
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * 点击播放语音
     */
    fun playVoice(bean: ContentBean, voiceAdapter: BaseQuickAdapter<*, *>, pos: Int) {
        // Tapping a post whose URL matches MediaPlayerManager's current URL stops it: the player
        // is released, isPlay is cleared, the row is redrawn with the voice payload, and no new
        // playback starts. The bounds check uses the fragment's adapter data.
        if (pos < adapter.data.size) {
            val b = adapter.data[pos] as TrendDetailBean
            if (TextUtils.equals(bean.voice!!.voice_url, MediaPlayerManager.getUrl())) {
                //正在播放的就是这个移除掉
                MediaPlayerManager.release()
                //更新状态
                val bean = voiceAdapter.data[pos] as TrendDetailBean
                bean.content?.voice?.apply {
                    isPlay = false
                    notifyItemChangedWithPayload(pos, "NOTIFY_TREND_VOICE")
                }
                return
            }
        }
        // In every other case playback starts; the callbacks below always update row 0, the post
        // row, whatever pos was.
        MediaPlayerManager.play(bean.voice!!.voice_url, object : PlayerCallbackAdapter() {
            override fun onStart() {
                super.onStart()
                if (voiceAdapter.data.isEmpty()) return
                val bean = (voiceAdapter.data[0] as TrendDetailBean).content
                bean?.voice?.isPlay = true
                setPlaying(voiceAdapter, true)
            }

            // Switching to other audio and finishing playback both clear the playing flag on the
            // post.
            override fun onSwitch() {
                super.onSwitch()
                setPlaying(voiceAdapter, false)
            }

            override fun onCompletion() {
                super.onCompletion()
                setPlaying(voiceAdapter, false)
            }

            override fun onProgress(position: Long, duration: Long) {
                // Remaining seconds are (duration - position) / 1000, truncated: 15000 and 4200
                // give 10. Negative positions and non-positive durations are ignored.
                if (duration <= 0 || position < 0) return
                if (voiceAdapter.data.isNotEmpty()) {
                    updateDuration(voiceAdapter, ((duration - position) / 1000).toInt())
                }
            }

            private fun updateDuration(adapter: BaseQuickAdapter<*, *>, second: Int) {
                if (adapter.data.isEmpty()) return
                val bean = (adapter.data[0] as TrendDetailBean).content
                bean?.voice?.currentDuration = second
                notifyItemChangedWithPayload(0, "NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS")
            }

            private fun setPlaying(adapter: BaseQuickAdapter<*, *>, isPlay: Boolean) {
                if (adapter.data.isEmpty()) return
                val bean = (adapter.data[0] as TrendDetailBean).content
                bean?.voice?.apply {
                    this.isPlay = isPlay
                    notifyItemChangedWithPayload(0, "NOTIFY_TREND_VOICE")
                }
            }
        })
    }

    /**
     * Handles the praise response. praiseOpt 0 is the not-yet-praised state, so only a new praise
     * shows the success hint; in both cases UidCount(trendId, praiseOpt) is posted, and onEvent
     * flips the post row accordingly.
     */
    override fun showCommentResult(result: Any?) {
        if (praiseOpt == 0) {
            showFragmentMessage(this, getString(R.string.praise_success_hint))
        }
        EventBus.getDefault().post(UidCount(trendId, praiseOpt))
    }

    /**
     * Page 1 reloads the whole post. Later pages fetch 20 top-level comments after commentCursor,
     * with kind 0 and position 0 because no row is being expanded.
     */
    override fun requestPage(isRefresh: Boolean, page: Int, isLoadCache: Boolean) {
        isRefreshing = isRefresh
        if (page == 1) {
            loadTrendDetail(trendId, isRefresh, page)
        } else {
            presenter3.getViewGroupAndChildCommentList(trendId, 0, page, 20, commentCursor, 0)
        }
    }

    override fun showToast2(msg: String?) {
        showFragmentMessage(this, msg ?: getString(R.string.server_error))
    }

    override fun showDetailError(msg: String?) {
        showFragmentMessage(this, msg ?: getString(R.string.server_error))
    }

    /**
     * Shows the failed-load state. hasDelete picks the deleted-post icon and text with no retry
     * button; otherwise a no-network message is shown with the button visible.
     */
    override fun showFollowState(msg: String?, hasDelete: Boolean) {
        showFragmentMessage(this, msg ?: getString(R.string.server_error))
        requireView().findViewById<LoadingView>(R.id.load_view).hideLoading()
        onLoadFailed()
        val emptyView = view!!.findViewById<EmptyView>(R.id.empty_view)
        if (hasDelete) {
            emptyView.setEmptyIcon(R.drawable.default_img_no_people)
            emptyView.setEmptyText(getString(R.string.trend_delete_hint))
            emptyView.setButtonVisibility(false)
        } else {
            emptyView.setEmptyIcon(R.drawable.default_img_no_wifi)
            emptyView.setEmptyText(getString(R.string.check_net))
            emptyView.setButtonVisibility(true)
        }
        emptyView.showEmpty()
    }

    /**
     * Removes the comment at the adapter position, and its commentList entry at position - 1, then
     * lowers comments_count by one. If only the post row remains, a 0 placeholder is appended;
     * otherwise the remaining comments are renumbered, so a count of 5 after removal gives five
     * rows 5 down to 1. Returns early with an error message when the post is not loaded.
     */
    override fun showLikeResult(result: Any?, position: Int) {
        if (null == trendDetail.content || trendDetail.author == null) {
            showFragmentMessage(this, getString(R.string.server_error))
            return
        }
        detailAdapter!!.data.removeAt(position)
        commentList!!.removeAt(position - 1)
        //替换下之前的评论数
        val currentCount = trendDetail.content!!.comments_count - 1
        trendDetail.content!!.comments_count = currentCount
        val mList = getAdapterData()!!
        if (mList.size == 1) {
            mList.add(0)
        } else {
            //更新数据
            commentList!!.forEachIndexed { index, oldCommentsBean ->
                oldCommentsBean.commentNumber = trendDetail.content!!.comments_count - index
            }
        }

        refreshAdapter()
        showFragmentMessage(this, getString(R.string.text_delete_success))
        // TimedFlag with false pairs with the true that sendComment posts when a comment is added.
        val eventBean = TimedFlag(trendDetail.content!!.post_id, false)
        EventBus.getDefault().post(eventBean)
    }

    /**
     * 点击完评论按钮之后，需要与之前请求过的数据合并在一起
     */
    fun sendComment() {
        // Opens a top-level comment dialog, with parent id 0 and reply uid 0.
        CommentDialog.newInstance(childFragmentManager, trendId, 0
            , 0, "", object : CommentDialog.CommentSentListener {
                // Puts the sent comment right under the post. It removes the 0 placeholder at
                // index 1 if present and numbers the new comment with the incremented
                // comments_count, so a count of 4 becomes 5 and the new row shows 5. It then
                // prepends the comment to commentList, inserts it at adapter index 1 and redraws
                // the post row plus the following rows. Without a loaded post, the comment goes to
                // index 0 unnumbered.
                override fun onCommentSent(commentsBean: CommentsBean) {
                    EventTracker.track(context, -300, 20)
                    // Any exception while updating the list is printed and swallowed, so the
                    // dialog callback never throws.
                    try {
                        detailAdapter?.apply {
                            if (trendDetail.content != null && trendDetail.author != null) {
                                //刷新替换下评论数
                                trendDetail.content!!.comments_count = trendDetail.content!!.comments_count + 1
                                if (data.contains(0)) {
                                    data.removeAt(1) //删除评论空数据标志
                                }
                                //刷新替换下楼层数
                                commentsBean.commentNumber = trendDetail.content!!.comments_count
                                //更新下数据
                                if (null == commentList) {
                                    commentList = arrayListOf()
                                }
                                commentList!!.add(0, commentsBean)
                                addData(1, commentsBean)//刷新
                                notifyItemChanged(0, "NOTIFY_COMMENT")
                                notifyItemChanged(1)
                                if (data.size > 2) notifyItemChanged(2)
                                EventBus.getDefault().post(TimedFlag(trendDetail.content!!.post_id, true))
                            } else {
                                addData(0, commentsBean)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragmeng_trend_detail
    }

    override fun getPresenterClass(): Class<TrendDetailPresenter> {
        return TrendDetailPresenter::class.java
    }

    override fun getViewClass(): Class<TrendDetailView> {
        return TrendDetailView::class.java
    }

    /**
     * Stops audio on the shared MediaPlayerManager and unregisters from EventBus, matching the
     * registration in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MediaPlayerManager.release()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_comment, R.id.comment_ll -> {
                sendComment()
            }
        }
    }

    /**
     * Applies a praise toggle for this post; the event's uid field carries the post id, as posted
     * by showCommentResult. Count 1 means the post was praised before, so status becomes 0,
     * praise_count drops and the current user's avatar is removed from praises. Otherwise status
     * becomes 1, praise_count grows and the avatar goes first; a null list is created only for
     * count 0. praise_count never goes below 0, and only the post row is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: UidCount?) {
        if (bean == null) return
        val mDetail = trendDetail.content ?: return
        if (trendId != bean.uid) {
            return
        }
        try {
            //点赞的时候需要更新点赞用户的头像信息
            mDetail.apply {
                //更改状态
                this.praise_status = if (bean.count == 1) 0 else 1
                //根据状态修改点赞数

                this.praise_count = if (bean.count == 1) {
                    //之前是点赞状态
                    this.praise_count - 1
                } else {
                    //之前未点赞
                    this.praise_count + 1
                }
                if (this.praises != null) {
                    //之前的状态是点赞状态
                    if (bean.count == 1) {
                        var isRemove = ""
                        this.praises!!.forEach {
                            //移除的时候需要匹配下是不是自己的头像
                            if (UserManager.getAvatar() == it) {
                                isRemove = it
                            }
                        }
                        this.praises!!.remove(isRemove)
                    } else {
                        //添加自己的到首位
                        this.praises!!.add(0, UserManager.getAvatar() ?: "")
                    }
                } else {
                    if (bean.count == 0) {
                        val array = arrayListOf<String>()
                        array.add(0, UserManager.getAvatar() ?: "")
                        this.praises = array
                    }
                }
                if (praise_count < 0) praise_count = 0
            }
            notifyItemChangedWithPayload(0, "NOTIFY_PRAISE")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * A long press offers deletion only on a comment's root or text view, and only when the
     * author's uid equals the logged-in uid; other cases get a hint or nothing. Returning true
     * consumes the press, and the delete request carries the adapter position so the result can
     * remove that row.
     */
    override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        val commentsBean = getItemAt(position) ?: return false
        if (commentsBean is CommentsBean) {
            if (view?.id != R.id.cs_root && view?.id != R.id.tv_content) {//评论内容，评论根目录
                return false
            }
            val author = commentsBean.author
            if (null != author) {
                val uid = author.uid
                if (UserManager.getUid() != uid) {
                    showFragmentMessage(this, getString(R.string.text_cannot_delete_hint))
                    return false
                }
            } else {
                return false
            }

            val dialog = BottomDialog(requireContext())
            dialog.addOptionWithType(getString(R.string.text_delete_comment), null, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    presenter3.deleteTrendComment(commentsBean.id, position)
                }

            }, 0)
            dialog.show()
            return true
        }
        return false
    }

    companion object
}
