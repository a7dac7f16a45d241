/*
 * Shows a voice room's background-music playlist as a paged list and drives the shared MusicPlayer
 * from its transport buttons and row taps. Pages are requested through the presenter with the room
 * id from the arguments. showMusicList appends each page to the adapter and hands the adapter list
 * to MusicPlayer, which reports progress, track changes, state changes and errors back through
 * handleMessage while this fragment is registered as its observer. Delete and pin-to-top results
 * arrive in setLoading and setUploading, and both act on the row index that the last row tap
 * stored in selectedPosition. Both observers are registered as the view is created and removed in
 * onDestroyView.
 */
package app.voiceroom.bgmusic.playlist

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import cn.mgg.planet.R
import app.base.EmptyView2
import cn.lannenia.base.adapter.DefaultViewHolder
import app.base.fragment.BaseMvpListFragment
import app.chat.ChatRoomManager
import cn.lannenia.im.custom.command.ChatMelviTiaAttachment
import cn.lannenia.peanut.bean.MelviTia
import cn.lannenia.peanut.bean.MelviTiaListBean
import app.ui.binding.FragmentBgMusicPlayListBinding
import cn.lannenia.peanut.dialog.CommonDialog
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.dialog.VolumeDialog
import chat.room.music.MusicCatalog
import chat.room.music.RoomMusicItem
import app.voiceroom.ui.MessageHandler
import app.voiceroom.ui.MusicPlayer
import app.voiceroom.ui.VoiceRoomManager
import cn.lannenia.peanut.module.voiceroom.module.bgmusic.adapter.BgMusicPlayListAdapter
import app.voiceroom.bgmusic.presenter.BgMusicPlayListPresenter
import app.room.music.contract.MelviTiaUploadView
import app.common.ui.EventLog
import cn.lannenia.peanut.util.clear.AutoClearValue
import app.common.ui.showFragmentMessage
import app.widget.EmptyErrorView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util.format.TimeUtils
import java.util.ArrayList

class BgMusicPlayListFragment : BaseMvpListFragment<BgMusicPlayListPresenter, MelviTiaUploadView, MelviTia, DefaultViewHolder>(), MelviTiaUploadView, MessageHandler {
    
    /**
     * Typed alias for the base class adapter, so every read goes through the base getter rather
     * than a field of its own.
     */
    private val mAdapter: BaseQuickAdapter<MelviTia, DefaultViewHolder> get() = adapter

    /**
     * Stays null only when the fragment has no arguments, and requestPage does nothing while it is
     * null.
     */
    private var roomId: Long? = null
    /**
     * A value of 1 makes showDeleteDialog refuse with the no-permission message.
     */
    private var userType: Int? = null

    /**
     * Remembers whether the pending request was a load-more, so showMusicList can tell the base
     * class whether to append to or replace the list.
     */
    private var isLoadingMore: Boolean = false
    /**
     * Inflated on first access, which happens in onCreateView.
     */
    private val mBinding: FragmentBgMusicPlayListBinding by AutoClearValue {
        FragmentBgMusicPlayListBinding.inflate(layoutInflater)
    }

    /**
     * Index of the row last tapped in onItemChildClick; setLoading and setUploading use it later
     * to find the row their result refers to.
     */
    private var selectedPosition = 0
    /**
     * Set when a track is deleted during playback with rows left; the next 100 or 200 message
     * subtracts one from its index and clears it again.
     */
    private var skipPositionAdjust: Boolean = false

    /**
     * Falls back to the initial time text when the formatter yields null or an empty string.
     */
    private fun orDefaultTime(time: String?): String {
        return if (time.isNullOrEmpty()) getString(R.string.txt_init_time) else time
    }

    override fun showNetworkError() {
        onLoadFailed()
        showFragmentMessage(this, getString(R.string.check_net))
    }

    override fun createAdapter(): BaseQuickAdapter<MelviTia, DefaultViewHolder>? {
        return BgMusicPlayListAdapter(ArrayList<MelviTia>())
    }

    override fun createEmptyView(): EmptyView2? {
        return EmptyErrorView.create(context, getString(R.string.hint_bgmusic_list_empty))
    }

    override fun getPresenterClass(): Class<BgMusicPlayListPresenter> {
        return BgMusicPlayListPresenter::class.java
    }

    override fun getViewClass(): Class<MelviTiaUploadView> {
        return MelviTiaUploadView::class.java
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registered here and removed in onDestroyView, so handleMessage only runs while the
        // binding and view exist.
        MusicPlayer.addObserver(this)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventLog.register(this)
        // Bundle getters return 0 for missing keys, so with arguments present but no room_id the
        // id becomes 0 rather than staying null.
        arguments?.let {
            roomId = it.getLong("room_id")
            userType = it.getInt("user_type")
        }

        initControls()

        refreshList()

        bindClickListeners()
    }

    override fun requestPage(isLoadMore: Boolean, offset: Int, refresh: Boolean) {
        isLoadingMore = isLoadMore
        // The presenter answers through showMusicList, showErrorMessage or showNetworkError.
        roomId?.let { presenter3.getBgMusicPlayList(it, offset) }
    }

    /**
     * Returns false and shows the empty-list hint when MusicPlayer.hasMusic() is false; every
     * transport button except mode and volume calls it first.
     */
    private fun checkPermission(): Boolean {
        if (!MusicPlayer.hasMusic()) {
            showFragmentMessage(this, getString(R.string.hint_bgmusic_list_empty))
            return false
        }
        return true
    }

    private fun showDeleteDialog(view: View, adapter: BaseQuickAdapter<*, *>, position: Int) {
        if (userType == 1) {
            showFragmentMessage(this, getString(R.string.no_permission))
            return
        }
        val dialog = CommonDialog(view.context).apply {
            setTitle(getString(R.string.hint))
            setMessageText(getString(R.string.hint_delete_song))
            setListener(object : EmptyCallback() {
                override fun onConfirmed() {
                    super.onConfirmed()
                    // Re-checks bounds on confirm because the list can change while the dialog is
                    // open; the result returns through setLoading, which removes the row at
                    // selectedPosition.
                    if (adapter.data.size > 0 && position < adapter.data.size) {
                        presenter3.deleteMusicById((adapter.data[position] as MelviTia).id)
                    }
                }
            })
        }
        dialog.show()
    }

    private fun bindClickListeners() {
        with(mBinding) {
            playModeIv.setOnClickListener {
                // The value from getLoopMode is both painted as the icon and stored as the
                // player's mode.
                updateBackground(MusicPlayer.getLoopMode())
                MusicPlayer.playMode = MusicPlayer.getLoopMode()
            }
            playPreIv.setOnClickListener {
                if (checkPermission()) {
                    MusicPlayer.playPrevious()
                }
            }
            playIv.setOnClickListener {
                if (checkPermission()) {
                    skipPositionAdjust = false

                    // An id of 0 means no track has been chosen yet, so the first row is started;
                    // otherwise the current id is looked up in the player's list, and nothing
                    // happens if it is not found.
                    if (MusicPlayer.currentMusicId == 0L)  {
                        if (mAdapter.data.isNotEmpty()) {
                            this@BgMusicPlayListFragment.togglePlay(mAdapter.data[0])
                        }
                        return@setOnClickListener
                    }

                    for (item in MusicPlayer.musicList) {
                        if (item.id == MusicPlayer.currentMusicId) {
                            this@BgMusicPlayListFragment.togglePlay(item)
                            break
                        }
                    }
                }
            }
            playNextIv.setOnClickListener {
                if (checkPermission()) {
                    skipPositionAdjust = false
                    MusicPlayer.playNext()
                }
            }
            playVolume.setOnClickListener {
                showVolume()
            }
        }
    }

    private fun initControls() {
        // The seek bar only displays progress and cannot be dragged.
        mBinding.exomediaControlsVideoSeek.setEnabled(false)
        updateBackground(MusicPlayer.playMode)
        updatePlayIcon()
    }

    private fun refreshList() {
        refresh()
    }

    /*
        * 更新歌曲进度信息
        */
    private fun updateProgress() {
        val currentPosition: Long = MusicPlayer.position
        val duration: Long = MusicPlayer.duration
        // Progress runs from 0 to 1000, for example position 30000 and duration 120000 give 0.25 ×
        // 1000 = 250; a zero duration shows 0 instead of dividing by zero.
        mBinding.exomediaControlsVideoSeek.setProgress(if (duration > 0) (currentPosition / duration.toFloat() * 1000).toInt() else 0)
        if (MusicPlayer.currentMusicId > 0) {
            mBinding.controlsCurrentTime.text = orDefaultTime(TimeUtils.formatMinuteSecondClock(currentPosition))
        } else {
            mBinding.controlsCurrentTime.text = getString(R.string.txt_init_time)
        }
        updatePlayIcon()
        mBinding.controlsEndTime.text = if (duration > 0) orDefaultTime(TimeUtils.formatMinuteSecondClock(duration)) else getString(R.string.txt_init_time)
    }

    private fun updatePlayIcon() {
        // requireView throws when no view exists, so this may only run between onCreateView and
        // onDestroyView.
        requireView().findViewById<ImageView>(cn.lannenia.peanut.R.id.play_iv).setImageResource(if (MusicPlayer.playing) R.drawable.icon_play_pause else R.drawable.icon_play)
    }

    private fun updateBackground(mode: Int) {
        mBinding.playModeIv.setBackgroundResource(MusicPlayer.getPlayModeIcon(mode))
    }

    /**
     * Called only after the first page lands in an empty list; when the current track is not among
     * the loaded rows, nothing is scrolled or retitled.
     */
    private fun scrollToPlaying() {
        val currentMusicId = MusicPlayer.currentMusicId
        if (currentMusicId != 0L) {
            for ((index, item) in mAdapter.data.withIndex()) {
                if (currentMusicId == item.id) {
                    recyclerView?.scrollToPosition(index)
                    markPlaying(index)
                    showSongTitle(item)
                    return
                }
            }
        } else {
            showSongTitle(null)
        }
    }

    // 标记下当前处于播放状态
    private fun markPlaying(position: Int) {
        // Sets only this row's flag and redraws it through a payload update, leaving other rows'
        // flags as they are.
        if (position < mAdapter.data.size) {
            mAdapter.data[position].playState = true
            notifyItemChangedWithPayload(position, "BGMUSIC_MINE_PLAYER_STATE")
        }
    }

    private fun showSongTitle(item: MelviTia?) {
        val title: String
        if (item != null) {
            // With song_name "A" and a null singer the title gets "A" and "(" plus the unknown
            // text plus ")"; the name branch drops the suffix when the singer is empty or already
            // equals the unknown text.
            title = when {
                item.song_name.isNullOrEmpty().not() -> {
                    getString(R.string.txt_bgmusic_title, item.song_name, "(" + (item.singer ?: getString(R.string.txt_unknown)) + ")")
                }
                item.name.isNullOrEmpty().not() -> {
                    val singerSuffix = if (item.singer.isNullOrEmpty().not() && item.singer != getString(R.string.txt_unknown)) "(" + item.singer + ")" else ""
                    getString(R.string.txt_bgmusic_title, item.name, singerSuffix)
                }
                else -> {
                    getString(R.string.txt_bgmusic_title, getString(R.string.txt_unknown_song), getString(R.string.txt_unknown))
                }
            }
        } else {
            title = getString(R.string.toast_not_have_play_music)
        }
        mBinding.bgmusicPlaySongNameTxt.text = title
        // Every title change also refreshes the progress, the times and the play icon.
        updateProgress()
    }

    private fun showVolume() {
        val volumeDialog = VolumeDialog()
        volumeDialog.show(childFragmentManager, VolumeDialog::class.java.name)
    }

    override fun showErrorMessage(msg: String?) {
        onLoadFailed()
        showFragmentMessage(this, msg)
    }

    override fun onItemChildClick(data: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(data, view, position)
        val roomBean = VoiceRoomManager.getInstance().roomBean
        // Only the anchor or a manager may use row actions; a missing room bean is refused as
        // well.
        if (roomBean?.isAnchor != true && roomBean?.isManager != true) {
            showFragmentMessage(this, getString(R.string.no_permission))
            return
        }

        data ?: return

        // Stored before the action, because the delete and pin results arrive later without a
        // position of their own.
        selectedPosition = position
        when (view?.id) {
            R.id.bgmusic_parent_cl -> {
                togglePlay((mAdapter.data[position] as MelviTia))
            }
            R.id.bgmusic_del_music -> {
                showDeleteDialog(view!!, data, position)
            }
            R.id.bgmusic_operate_top -> {
                presenter3.getTopBgMusic((data.data[position] as MelviTia).id)
            }
        }
    }

    /**
     * Tapping the current track pauses or resumes it, and any other track starts playing;
     * afterwards the whole list is redrawn and, when the player reports a current track, its title
     * is shown and a chat message is sent.
     */
    private fun togglePlay(item: MelviTia) = mAdapter?.run {
        // 如果是当前播放就直接变化
        if (item.id == MusicPlayer.currentMusicId) {
            MusicPlayer.togglePlay()
        } else {
            updateProgress()
            MusicPlayer.playMusic(item)// 播放点击的歌曲
        }
        this.notifyDataSetChanged()
        updatePlayIcon()

        MusicPlayer.findCurrentMusic()?.let {
            showSongTitle(it)
            sendMusicMessage(it)
        }
    }

    private fun postMusicEvent(item: MelviTia) {
        // Wraps the item in RoomMusicItem and posts it to EventLog.
        EventLog.log(RoomMusicItem(item))
    }

    // 这里就简单的发送一些播放信息
    private fun sendMusicMessage(item: MelviTia) {
        postMusicEvent(item)

        // Picks the name in the same order as showSongTitle: song_name, then name, then the
        // unknown-song text.
        val songName = when {
            item.song_name.isNullOrEmpty().not() -> {
                item.song_name
            }
            item.name.isNullOrEmpty().not() -> {
                item.name
            }
            else -> {
                getString(R.string.txt_unknown_song)
            }
        }
        val singerName = if (item.singer.isNullOrEmpty()) getString(R.string.txt_unknown) else item.singer

        // The last status field is "0" while playing and "1" otherwise, read after the toggle
        // above.
        ChatRoomManager.sendCustomMessage(VoiceRoomManager.getInstance().roomBean?.chat_room?.nim_chat_room_id.toString(), "", ChatMelviTiaAttachment(item.id.toString(), songName, singerName,
                    if (MusicPlayer.playing) "0" else  "1"), true, false, null, null)
    }

    override fun showMusicList(bean: MelviTiaListBean?) {
        if (bean == null) {
            showEmpty()
            return
        }
        // Captured before the page is added, so scrollToPlaying runs only when the first page
        // fills an empty list.
        val isEmpty = adapterData.isNullOrEmpty()
        onDataLoadedWithFlag(bean.content, isLoadingMore, bean.has_next)

        updateListState(isEmpty)
    }

    private fun updateListState(isEmpty: Boolean) {
        // The player is given the adapter's list after every page, so next and previous only move
        // across the rows loaded so far.
        MusicPlayer.setMusicList(mAdapter.data)
        if (mAdapter.data.isNotEmpty()) {
            if (mAdapter.data.size > 0) {
                if (isEmpty) {
                    scrollToPlaying()
                }
            }
        } else {
            showSongTitle(null)
        }
    }

    override fun setLoading(delete: Boolean?) {
        // A null result leaves the list untouched.
        if (delete == null || mAdapter == null) return

        var longitem = 0L
        // Clears the stored position and duration before the row is removed.
        setTimes(0, 0)

        // 删除本地歌曲
        if (selectedPosition in 0 until mAdapter.itemCount) {
            longitem = mAdapter.data[selectedPosition].id

            mAdapter.remove(selectedPosition)
        }

        // Playing with rows left: flag the index shift and skip ahead only if the deleted row was
        // the current track. Playing with no rows left: toggle playback and clear the title. Not
        // playing: just clear the title.
        if (MusicPlayer.playing) {
            if (mAdapter.data.isNotEmpty()) {
                if (mAdapter.data.size > 0) {
                    skipPositionAdjust = true
                    // 已在播放 & 歌曲还有
                    if (longitem == MusicPlayer.currentMusicId) {
                        MusicPlayer.playNext()
                    }
                } else {
                    MusicPlayer.togglePlay()
                    showSongTitle(null)
                }
            } else {
                MusicPlayer.togglePlay()
                showSongTitle(null)
            }
        } else {
            showSongTitle(null)
        }
        // Hands the shortened list to the player in every case.
        MusicPlayer.setMusicList(mAdapter.data)
    }

    private fun setTimes(current: Long, total: Long) {
        MusicPlayer.position = current
        MusicPlayer.duration = total
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setUploading(update: Boolean?) {
        if (update == null) return

        // Moves the pinned row to the top, for example [A, B, C] with selectedPosition 2 becomes
        // [C, A, B], then scrolls up and refreshes the player's list.
        if (update) {
            if (mAdapter.data.size > 0) {
                if (selectedPosition < mAdapter.data.size) {
                    val item = mAdapter.data[selectedPosition]
                    mAdapter.remove(selectedPosition)
                    mAdapter.addData(0, item)
                    mAdapter.notifyDataSetChanged()

                    recyclerView?.scrollToPosition(0)
                    MusicPlayer.setMusicList(mAdapter.data)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun handleMessage(message: Message) {
        // With no rows, every message only resets the title to the no-music text.
        if (mAdapter == null || mAdapter.data.size == 0) {
            showSongTitle(null)
            return
        }

        when (message.what) {
            // 更新播放进度
            2 -> {
                // Progress update: negative times are ignored, and a total of 0 shows progress 0;
                // current 45000 with total 180000 gives 250.
                val bundle = message.data
                if (bundle == null ) { return }
                val totalTime = bundle.getLong("total_time", 0)
                val currentTime = bundle.getLong("current_time", 0)

                if (totalTime < 0 || currentTime < 0) {
                    return
                }
                mBinding.exomediaControlsVideoSeek.setProgress((if (totalTime != 0L) (currentTime.div(totalTime.toFloat()) * 1000).toInt() else 0))
                mBinding.controlsCurrentTime.text = TimeUtils.formatMinuteSecondClock(currentTime)
                mBinding.controlsEndTime.text = TimeUtils.formatMinuteSecondClock(totalTime)

                setTimes(currentTime, totalTime)
            }
            // 显示 arg1 位置的歌曲
            100, 200 -> {
                // arg1 is a row index; after the optional one-step shift it is clamped to the
                // list, so arg1 12 with 10 rows becomes 9, and 0 with the shift pending becomes 0
                // rather than -1.
                var position = message.arg1
                if (skipPositionAdjust) {
                    position--
                    skipPositionAdjust = false
                }
                if (position < 0) {
                    position = 0
                }
                if (position >= mAdapter.data.size) {
                    position = mAdapter.data.size - 1
                }
                showSongTitle(mAdapter.data[position])
                mAdapter.notifyDataSetChanged()

                // Rows 0 to 6 leave the scroll position unchanged.
                if (position > 6) {
                    recyclerView?.scrollToPosition(position)
                }
                updatePlayIcon()
                postMusicEvent(mAdapter.data[position])
            }
            300 -> {
                // Scrolls to the top and redraws every row.
                recyclerView?.scrollToPosition(0)
                mAdapter.notifyDataSetChanged()
            }
            // 播放状态变化
            400 -> {
                updatePlayIcon()
                // The object is read as a track id; when it matches a row, the times reset and
                // that title is shown, and the list is redrawn either way.
                val mid = message.obj as? Long
                for (item in mAdapter.data) { // 重置播放进度
                    if (mid != null && mid == item.id) {
                        setTimes(0, 0)
                        showSongTitle(item)
                        break
                    }
                }
                mAdapter.notifyDataSetChanged()
            }
            // 播放出错
            500 -> {
                // A playback error shows a toast and resets the times, so the progress and clocks
                // fall back to their initial values.
                showFragmentMessage(this, getString(R.string.toast_play_music_error))
                setTimes(0, 0)
                updateProgress()
            }
        }
    }

    override fun onDestroyView() {
        // Both unregister calls must come before the binding is released, since an event or
        // message arriving afterwards would touch the view.
        EventLog.unregister(this)
        MusicPlayer.removeObserver(this)
        super.onDestroyView()
    }

    /**
     * A MusicCatalog event reloads the list from the first page on the main thread.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onRefreshPlayListEvent(refreshPlayListEvent: MusicCatalog) {
        refreshList()
    }
}
