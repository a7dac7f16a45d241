/*
 * Shows small notes as a stack of swipeable cards, each with a voice clip, over a looping
 * background video, and lets the user take, greet or peek at a card. requestPage asks the
 * presenter for the notes and the day's count; showSmallNote fills the adapter, plays the first
 * card's voice and stores the count under fishing_cnt in SpUtils. Taking a card through gainNote
 * hides the stack, spends one take and schedules the next card's voice 600 ms later through
 * autoPlayRunnable, which onPause cancels and onResume posts again. Greeting and peeking open
 * dialogs whose results come back to the @Subscribe methods, and the fields hasGreeted, peeking,
 * peekedBean and clickedPosition carry state between the taps and those events. Playback callbacks
 * write progress and playing state into the beans and refresh rows with payload notifications.
 */
package app.message.smallnote

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.autoclear.AutoClearValues
import app.base.fragment.BaseMvpListFragment
import app.common.ui.EventLog
import app.common.ui.MediaPlayerManager
import app.common.ui.PlayerCallbackAdapter
import app.common.ui.openUserInfo
import app.common.ui.showFragmentMessage
import app.deeplink.NavigationHelper
import app.smallnote.dialog.SmallNoteGreetFragment
import app.smallnote.dialog.SmallNoteHowToPlayDialog
import app.smallnote.dialog.SmallNotePeepDialog
import app.smallnote.dialog.SmallNoteRecommendDialog
import app.snote.view.SmallNoteView
import app.swipecard.CardDataSource
import app.swipecard.CardSwipeListener
import app.swipecard.CardSwipeOptions
import app.swipecard.helper.CardSwipeHelper
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import chat.room.flag.EnabledFlag
import chat.room.flag.FlagHolder
import chat.room.flag.FlagStub
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.snote.SmallNoteBean
import cn.lannenia.peanut.bean.snote.SmallNoteResponseBean
import app.ui.binding.FragmentSmallNoteBinding
import cn.lannenia.peanut.module.message.smallnote.adapter.SmallNoteAdapter
import cn.lannenia.peanut.view.guide.snote.GreetSmallNoteGuideView
import cn.lannenia.peanut.view.guide.snote.PublishSmallNoteGuideView
import cn.lannenia.peanut.view.swipecard.CardLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import app.core.common.SpUtils
import app.core.common.StatusBarUtils
import app.core.common.stat.EventTracker
import android.net.Uri
import com.devbrackets.android.exomedia.core.video.scale.ScaleType
import smallnote.presenter.SmallNoteFishingPresenter

class SmallNoteFragment : BaseMvpListFragment<SmallNoteFishingPresenter, SmallNoteView, SmallNoteBean, DefaultViewHolder>(),
    SmallNoteView {

    /**
     * Row of the last child-view tap; onSmallNoteGreetEvent later marks this row as greeted, so it
     * must be set before the greet dialog opens.
     */
    private var clickedPosition: Int = 0
    /**
     * Set by the greet event and cleared when a card is taken; while it is true, showGreetDialog
     * opens no dialog.
     */
    private var hasGreeted: Boolean = false
    /**
     * Last note whose avatar tap went through; openPeekDialog sends its id as the old id, and a
     * disabled peep event clears it.
     */
    private var peekedBean: SmallNoteBean? = null
    private var cardSwipeHelper: CardSwipeHelper? = null
    /**
     * True after an enabled peep event until the next card is taken; while it is true, an avatar
     * tap opens the user's profile instead of the peek dialog.
     */
    private var peeking = false
    private var handler = Handler()
    private val mBinding by AutoClearValues.create { FragmentSmallNoteBinding.inflate(layoutInflater) }
    /**
     * Row whose voice autoPlayRunnable will play, or -1 when none is pending; onResume posts the
     * runnable again only when this is 0 or more.
     */
    private var autoPlayPosition: Int = -1

    // Plays the voice of the note recorded when gainNote posts it
    private val autoPlayRunnable = Runnable {
        // Reads autoPlayPosition when it runs, 600 ms after gainNote posts it.
        val position = autoPlayPosition
        // Cleared before playing, so a pause after the run does not make onResume play the same
        // card a second time.
        autoPlayPosition = -1
        playVoice(position)
    }

    override fun createAdapter(): BaseQuickAdapter<SmallNoteBean, DefaultViewHolder> {
        val emptyList = mutableListOf<SmallNoteBean>()
        return SmallNoteAdapter(emptyList)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val cardSwipeOptions = CardSwipeOptions()
        // Only a finished swipe has an effect here, hiding the stub image; onCardMoved returns
        // false and onCardsFinished does nothing.
        cardSwipeOptions.swipeListener = object : CardSwipeListener<SmallNoteBean> {
            override fun onCardsFinished() {
            }

            override fun onCardMoved(
                    viewHolder: RecyclerView.ViewHolder?,
                    dX: Float,
                    dY: Float,
                    position: Int
            ): Boolean {
                return false
            }

            override fun onCardSwiped(viewHolder: RecyclerView.ViewHolder?, t: SmallNoteBean?, position: Int) {
                mBinding.smallNoteStubImg.visibility = View.GONE
            }

        }
        // adapter must already exist here, because its data list is handed to the card source.
        val cardDataSource = CardDataSource(mBinding.rvList, adapter.data, cardSwipeOptions)
        // The same helper feeds the layout manager and is attached to rvList, and it is kept so
        // gainNote can hide the cards through setCardVisibility.
        cardSwipeHelper = CardSwipeHelper(cardDataSource)
        val manager = CardLayoutManager(cardSwipeHelper!!, cardSwipeOptions)
        cardSwipeHelper?.attachTo(mBinding.rvList)
        return manager
    }

    override fun getPresenterClass(): Class<SmallNoteFishingPresenter> {
        return SmallNoteFishingPresenter::class.java
    }

    override fun getViewClass(): Class<SmallNoteView> {
        return SmallNoteView::class.java
    }

    /**
     * On the first back tap ever, shows the recommendation dialog and stores the flag; every later
     * back tap finishes the activity.
     */
    private fun showEverydayRecommend() {
        if (!SpUtils.getBoolean("small_note_everyday_first_recommend")) {
            activity?.supportFragmentManager?.let {
                SmallNoteRecommendDialog().show(it, "SmallNoteRecommendDialog")
            }
            SpUtils.putBoolean("small_note_everyday_first_recommend", true)
        } else {
            activity?.finish()
        }
    }

    /**
     * The adapter shows this view while its data list is empty.
     */
    private fun showEmptyView() {
        val view = layoutInflater.inflate(R.layout.empty_small_note, null, false)
        adapter.setEmptyView(view)
    }

    /**
     * Undoes the registration from onCreateView and cancels a pending auto-play before the player
     * and the video view are released, so no voice starts after the view is gone.
     */
    override fun onDestroyView() {
        EventLog.unregister(this)
        handler.removeCallbacks(autoPlayRunnable)
        autoPlayPosition = -1
        MediaPlayerManager.stop()
        mBinding.smallNoteVideoView.release()
        super.onDestroyView()
    }

    /**
     * Adds at most one guide: the publish guide while its flag is unset, otherwise the greet guide
     * while that flag is unset.
     */
    private fun showGuideIfNeeded() {
        when {
            !SpUtils.getBoolean("guide_small_note_publish") -> {
                mBinding.flTopView.addView(PublishSmallNoteGuideView(mBinding.flTopView.context))
            }
            !SpUtils.getBoolean("guide_small_note_greet") -> {
                mBinding.flTopView.addView(GreetSmallNoteGuideView(mBinding.flTopView.context))
            }
        }
    }

    /**
     * The stub image hides only when at least one take is left and the adapter has cards; zero
     * takes or an empty list show it.
     */
    private fun updateStubImageVisibility() {
        mBinding.smallNoteStubImg.visibility =
                if (SpUtils.getInt("fishing_cnt") > 0 && !adapter.data.isNullOrEmpty())
                    View.GONE
                else View.VISIBLE
    }

    override fun hideProgress() {
        showFragmentMessage(this, getString(R.string.check_net))
    }

    /**
     * Cancels a pending auto-play but keeps autoPlayPosition, so onResume can post it again.
     */
    override fun onPause() {
        handler.removeCallbacks(autoPlayRunnable)
        MediaPlayerManager.release()
        mBinding.smallNoteVideoView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.smallNoteVideoView.start()
        if (autoPlayPosition >= 0) {
            handler.postDelayed(autoPlayRunnable, 600)
        }
    }

    private fun initViews() {
        mBinding.viewStatusBar.layoutParams?.let {
            it.height = StatusBarUtils.getStatusBarHeight(requireContext())
        }
        updateGetCountText()
        showGuideIfNeeded()
        showEmptyView()
    }

    private fun bindClickListeners() {
        mBinding.smallNoteBackImg.setOnClickListener {
            showEverydayRecommend()
        }
        mBinding.smallNoteTitleTxt.setOnClickListener {
            showGainDialog()
        }
        mBinding.smallNotePublishNoteTxt.setOnClickListener {
            openDriftingBottle()
        }
        mBinding.smallNoteStubImg.setOnClickListener {
            if (mBinding.flTopView.childCount > 0) {
                mBinding.flTopView.removeAllViews()
            }
        }
    }

    private fun openDriftingBottle() {
        NavigationHelper.navigateTo("/message/issue_drifting_bottle", null)
        EventTracker.trackEvent(requireContext(), -122, 27)
    }

    private fun updateGetCountText() {
        // A stored count of zero or less is shown as 0.
        val fishingCount = if (SpUtils.getInt("fishing_cnt") <= 0) 0 else SpUtils.getInt("fishing_cnt")
        mBinding.smallNoteGetCountTxt.text = getString(R.string.txt_today_get_small_note_count, "$fishingCount")
    }

    private fun showGainDialog() {
        activity?.supportFragmentManager?.let {
            SmallNoteHowToPlayDialog().show(it, "SmallNoteHowToPlayDialog")
        }
    }

    /**
     * Takes the card at position: covers the stack with the stub image, spends one take and, when
     * a next card exists, reports it and schedules its voice. Example: with 3 cards and position
     * 0, the note at row 1 is reported and its voice plays 600 ms later.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun gainNote(position: Int) {
        // A peek enabled for the previous card ends with this take.
        peeking = false
        mBinding.smallNoteStubImg.visibility = View.VISIBLE
        cardSwipeHelper?.setCardVisibility(View.GONE)
        decrementFishingCount()
        updateGetCountText()
        if (adapter.data.size > 0 && position < adapter.data.size) {
            hasGreeted = false
            val nextPosition = position + 1
            if (nextPosition < adapter.data.size) {
                // Report the next note in the stack
                presenter3.getReportSmallNote(0, adapter.data[nextPosition].id)
                // Auto-play fires 600 ms later and plays the next card.
                autoPlayPosition = nextPosition
                handler.postDelayed(autoPlayRunnable, 600)
            }
        }
        // Reads the count after the decrement above; a stored 1 becomes 0 here, so the
        // out-of-takes message shows and the next card is marked hasLastSmallNote.
        if (SpUtils.getInt("fishing_cnt") <= 0) {
            showFragmentMessage(this, getString(R.string.toast_watch_count_over))
            if (position >= adapter.data.size) return
            val nextPosition = position + 1
            if (nextPosition >= 0 && nextPosition < adapter.data.size) {
                val index = if (nextPosition > 0) nextPosition else 0
                adapter.data[index].hasLastSmallNote = true
                // The payload reaches the adapter's bind, so it can refresh only the last-note
                // state of the row.
                adapter.notifyItemChanged(index, "payload_small_note_has_get")
            }
        } else {
            if (adapter.data.size == 0) {
                mBinding.smallNoteStubImg.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Writes the stored count minus one with no lower bound; updateGetCountText shows anything
     * below 1 as 0.
     */
    private fun decrementFishingCount() {
        SpUtils.putInt("fishing_cnt", SpUtils.getInt("fishing_cnt").minus(1))
    }

    /**
     * Loops the bundled raw video behind the cards and shows a preview image until the video is
     * prepared; VideoPreparedListener then starts it.
     */
    private fun initVideo() {
        mBinding.smallNoteVideoView.apply {
            setRepeatMode(1)
            setScaleType(ScaleType.CENTER)
            setMedia(Uri.parse("rawresource:///" + R.raw.issue_small_note_bg))
            setPreviewImage(R.drawable.issue_small_note_bg)
            setOnPreparedListener(VideoPreparedListener(this))
        }
    }

    /**
     * Plays the voice of the card at position and mirrors the playback into that bean. A card
     * without a voice URL only stops a prepared player. Each callback keeps the same position, and
     * the bounds checks drop updates for rows past the end of the list.
     */
    private fun playVoice(position: Int) {
        if (position >= adapter.data.size) return
        val voiceUrl = adapter.data[position].voice_url
        if (voiceUrl.isNullOrEmpty()) {
            if (MediaPlayerManager.isPrepared()) {
                MediaPlayerManager.release()
            }
            return
        }
        MediaPlayerManager.clearUrl()
        MediaPlayerManager.play(voiceUrl, object : PlayerCallbackAdapter() {
            override fun onPrepared() {
                super.onPrepared()
                setItemPlaying(position, true)
            }

            override fun onProgress(progress: Long, max: Long) {
                super.onProgress(progress, max)
                if (position >= adapter.data.size) return
                // Remaining playback time in seconds
                val remainTime = ((max - progress) / 1000).toInt()
                // Integer division truncates: a max of 15000 ms and progress of 4200 ms leave
                // 10800 ms, stored as 10.
                if (remainTime >= 0) {
                    adapter.data[position].currentPlayProgress = remainTime
                    adapter.notifyItemChanged(position, "payload_small_note_player_progress")
                }
            }

            override fun onCompletion() {
                super.onCompletion()
                setItemPlaying(position, false)
            }

            override fun onError() {
                super.onError()
                setItemPlaying(position, false)
            }

            override fun onSwitch() {
                super.onSwitch()
                setItemPlaying(position, false)
            }
        })
    }

    /**
     * A tap while a voice is prepared stops it; the next tap plays this card's voice.
     */
    private fun toggleVoicePlay(position: Int) {
        if (MediaPlayerManager.isPrepared()) {
            MediaPlayerManager.release()
        } else {
            playVoice(position)
        }
    }

    /**
     * Sets isPlaying and refreshes only the player-status part of the row.
     */
    private fun setItemPlaying(position: Int, playing: Boolean) {
        if (position >= adapter.data.size) return
        adapter.data[position].isPlaying = playing
        adapter.notifyItemChanged(position, "payload_small_note_player_status")
    }

    /**
     * Records the row before dispatching on the tapped child's id; the bean comes from this
     * fragment's adapter, not from the adapter parameter.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        clickedPosition = position
        val smallNoteBean = this.adapter.data[position]
        when (view?.id) {
            R.id.comm_voice_cl -> {
                toggleVoicePlay(position)
            }
            R.id.small_note_gain_txt -> {
                gainNote(position)
                EventTracker.trackEvent(requireContext(), -110, 27)
            }
            R.id.small_note_greet_txt -> {
                showGreetDialog(smallNoteBean)
                EventTracker.trackEvent(requireContext(), -105, 27)
            }
            R.id.small_note_avatar_img -> {
                peekNote(smallNoteBean)
                EventTracker.trackEvent(requireContext(), -101, 27)
            }
        }
    }

    /**
     * Stops any voice first; the dialog opens only if no greeting succeeded since the last take,
     * and it receives the note's id.
     */
    private fun showGreetDialog(smallNoteBean: SmallNoteBean) {
        MediaPlayerManager.release()
        if (!hasGreeted) {
            val dialog = SmallNoteGreetFragment()
            val bundle = Bundle()
            bundle.putLong("small_note_id", smallNoteBean.id)
            dialog.arguments = bundle
            activity?.supportFragmentManager?.let {
                dialog.show(it, "SmallNoteGreetFragment")
            }
        }
    }

    /**
     * A greeting succeeded: further greet dialogs are blocked and the row in clickedPosition is
     * marked and refreshed.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onSmallNoteGreetEvent(event: FlagStub) {
        hasGreeted = true
        if (clickedPosition >= adapter.data.size) return
        adapter.data[clickedPosition].hasGreetSuccess = true
        adapter.notifyItemChanged(clickedPosition, "payload_small_note_greet_status")
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onSmallNoteGuideEvent(event: FlagHolder) {
        // Shows the greet guide on request unless its flag is already set.
        if (!SpUtils.getBoolean("guide_small_note_greet")) {
            mBinding.flTopView.addView(GreetSmallNoteGuideView(mBinding.flTopView.context))
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onSmallNotePeepEvent(event: EnabledFlag) {
        // An enabled event lets the next avatar tap open the profile; a disabled one forgets the
        // peeked note.
        if (event.enabled) {
            peeking = true
        } else {
            peekedBean = null
        }
    }

    /**
     * Without an enabled peek, a peek needs peek_day_count above zero; with none left it only
     * shows a message and leaves peekedBean as it was. Both other paths record this note as
     * peekedBean.
     */
    private fun peekNote(smallNoteBean: SmallNoteBean) {
        if (!peeking) {
            if (SpUtils.getInt("peek_day_count") <= 0) {
                showFragmentMessage(this, getString(R.string.toast_no_peek_count))
                return
            }
            openPeekDialog(smallNoteBean)
        } else {
            openUserInfo(smallNoteBean.uid)
        }
        peekedBean = smallNoteBean
    }

    private fun openPeekDialog(smallNoteBean: SmallNoteBean) {
        val fragment = SmallNotePeepDialog()
        val bundle = Bundle()
        // Holds the previously peeked note, because peekNote stores the new one only after this
        // dialog is shown.
        val peekedBean = peekedBean
        if (peekedBean != null) {
            bundle.putLong("small_note_peek_old_uid", peekedBean.id)
        }
        bundle.putLong("small_note_peek_uid", smallNoteBean.id)
        bundle.putLong("small_note_peep_target_uid", smallNoteBean.uid)
        bundle.putString("small_note_peek_avatar", smallNoteBean.avatar)
        fragment.arguments = bundle
        activity?.supportFragmentManager?.let {
            fragment.show(it, "SmallNotePeepDialog")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration for the @Subscribe methods, paired with the unregister in onDestroyView.
        EventLog.register(this)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views and click listeners are set up before refresh sends the first request, and the
        // background video is set up last.
        initViews()
        bindClickListeners()
        refresh()
        initVideo()
    }

    override fun markVisible() {
        super.markVisible()
        EventTracker.trackShow(context, -100, 27)
    }

    override fun markHidden() {
        super.markHidden()
        EventTracker.trackHide(context, -100, 27)
    }

    /**
     * The paging arguments are not used: every request fetches the notes and the count again.
     */
    override fun requestPage(first: Boolean, pageSize: Int, loadMore: Boolean) {
        presenter3.getSmallNoteFishing()
        presenter3.getSmallNoteCount()
    }

    /**
     * Fills the list, then plays the first card's voice, or sets the stub image when there are no
     * cards; the server's count replaces the stored one before the text is refreshed.
     */
    override fun showSmallNote(bean: SmallNoteResponseBean) {
        onDataLoaded(bean.bottle_list, false)
        if (adapter.data.isNotEmpty()) {
            playVoice(0)
        } else {
            updateStubImageVisibility()
        }
        SpUtils.putInt("fishing_cnt", bean.count)
        updateGetCountText()
    }

    override fun showEmpty() {
        updateStubImageVisibility()
    }

    override fun showProgress() {
    }
}
