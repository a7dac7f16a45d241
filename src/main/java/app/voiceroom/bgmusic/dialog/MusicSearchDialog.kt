/*
 * Searches a room's music stock page by page and lets the user audition results or add them to the
 * room's play list. Typing or the keyboard's search action calls searchMusic, which stops
 * playback, stores the keyword and asks MineSongPresenter for page pageIndex of the room in
 * roomId. The presenter answers through addMusicToList or showLoadError, and load-more raises
 * pageIndex and fetches again with the stored keyword. Add taps go to the presenter and come back
 * through setRefreshing, which marks the remembered row as added. Audition taps play the row
 * through MediaPlayerManager with a MusicPlayCallback that flips the row's play flag.
 */
package app.voiceroom.bgmusic.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import app.base.fragment.BaseMvpPageFragment
import app.common.ui.EventLog
import app.common.ui.MediaPlayerManager
import app.common.ui.PlayerCallbackAdapter
import cn.lannenia.peanut.util.clear.AutoClearValue
import app.common.ui.showFragmentMessage
import app.room.music.contract.MelviTiaListView
import app.voiceroom.bgmusic.presenter.MineSongPresenter
import chat.room.music.MusicCatalog
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.MelviTia
import cn.lannenia.peanut.bean.MelviTiaListBean
import app.ui.binding.DialogLayoutSearchMusicStockBinding
import cn.lannenia.peanut.module.voiceroom.module.bgmusic.adapter.MusicStackListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class MusicSearchDialog : BaseMvpPageFragment<MineSongPresenter, MelviTiaListView>(),
    MelviTiaListView {

    /**
     * Stays null when no arguments are given, and then fetchStockList and addToPlayList do
     * nothing.
     */
    private var roomId: Long? = null
    /**
     * 1-based page for the current keyword. Load-more raises it, a new search resets it to 1, and
     * showLoadError lowers it again.
     */
    private var pageIndex: Int = 1

    /**
     * Keyword that load-more pages ask for; onDetach clears it.
     */
    private var searchKeyword: String = ""
    private var selectedPosition = 0

    private val musicAdapter by lazy { MusicStackListAdapter(arrayListOf<MelviTia>()) }

    private val mBinding by AutoClearValue<DialogLayoutSearchMusicStockBinding> {
        DialogLayoutSearchMusicStockBinding.inflate(layoutInflater)
    }

    private val searchWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            if (!mBinding.searchMusicEdt.text.equals(p0.toString())) {
                pageIndex = 1
            }
            searchMusic(p0.toString())
        }

        override fun afterTextChanged(p0: Editable?) {}
    }

    override fun getPresenterClass(): Class<MineSongPresenter> = MineSongPresenter::class.java

    override fun getViewClass(): Class<MelviTiaListView> =
        MelviTiaListView::class.java

    override fun getGravity(): Int {
        return 0
    }

    override fun getAnimStyle(): Int {
        return R.style.dialog_bottom_anim
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Bundle.getLong gives 0 when room_id is absent, so in that case roomId becomes 0
            // rather than null.
            roomId = it.getLong("room_id")
        }
        setupRecycler()
        bindListeners()
    }

    private fun bindListeners() {
        // Returning true consumes the action only for IME_ACTION_SEARCH; other actions go to the
        // default handling.
        mBinding.searchMusicEdt.setOnEditorActionListener { view, i, _ ->
            var isSearch = false
            if (view != null && i == EditorInfo.IME_ACTION_SEARCH) {
                isSearch = true
                pageIndex = 1
                searchMusic(view.text.toString())
            }
            isSearch
        }
        mBinding.searchMusicEdt.addTextChangedListener(searchWatcher)
        mBinding.searchMusicCancelTxt.setOnClickListener {
            dismiss()
        }
    }

    private fun setupRecycler() {
        // Results are paged only from the bottom; pull-to-refresh stays off.
        mBinding.pullRefresh.setPullRefreshEnable(false)
        mBinding.rvList.adapter = musicAdapter
        mBinding.rvList.run {
            musicAdapter.setOnLoadMoreListener({
                pageIndex += 1
                fetchStockList(searchKeyword)
            }, this)
            musicAdapter.setOnItemChildClickListener { adapter, view, position ->
                onChildClick(view, position, adapter)
                // Saved for add clicks after the click is handled. setRefreshing later uses it to
                // mark the added row.
                if (view.id == R.id.mine_song_add_txt) selectedPosition = position
            }
        }
    }

    /**
     * Works as a toggle: tapping the row whose url is already playing releases the player, a row
     * without a url is ignored, and any other row starts playing. TextUtils.equals counts two
     * nulls as equal, and this check runs before the null-url check. Each check guards position
     * against the current data size.
     */
    private fun auditionMusic(adapter: BaseQuickAdapter<*, *>, position: Int) {
        if (position < adapter.data.size && TextUtils.equals(
                (adapter.data[position] as MelviTia).url,
                MediaPlayerManager.getUrl()
            )
        ) {
            MediaPlayerManager.release()
            return
        }
        if (position < adapter.data.size && (adapter.data[position] as MelviTia).url == null) {
            return
        }
        if (position < adapter.data.size) {
            MediaPlayerManager.play(
                (adapter.data[position] as MelviTia).url,
                MusicPlayCallback(adapter.data[position] as MelviTia, this, position)
            )
        }
    }

    override fun onLoadFinished() {
        showFragmentMessage(getString(R.string.check_net))
    }

    /**
     * Keeps the row and its position from when playback started. onStart and onPrepared mark the
     * row as playing, and onSwitch, onCompletion and onError clear that mark; onError also shows a
     * toast.
     */
    class MusicPlayCallback(
        private var music: MelviTia,
        private var dialog: MusicSearchDialog,
        private var position: Int
    ) : PlayerCallbackAdapter() {

        override fun onStart() {
            super.onStart()
            dialog.updatePlayState(music, true, position)
        }

        override fun onSwitch() {
            super.onSwitch()
            dialog.updatePlayState(music, false, position)
        }

        override fun onError() {
            super.onError()
            dialog.updatePlayState(music, false, position)
            showFragmentMessage(dialog, dialog.getString(R.string.toast_play_music_error))
        }

        override fun onPrepared() {
            super.onPrepared()
            dialog.updatePlayState(music, true, position)
        }


        override fun onCompletion() {
            super.onCompletion()
            dialog.updatePlayState(music, false, position)
        }
    }

    private fun updatePlayState(music: MelviTia, play: Boolean, position: Int) {
        music.playState = play
        // The payload lets the adapter rebind just the play state rather than the whole row.
        musicAdapter.notifyItemChanged(position, "BGMUSIC_MINE_PLAYER_STATE")
    }

    override fun addMusicToList(data: MelviTiaListBean?) {
        // Page 1 replaces the list, so a new keyword does not stack onto old results. Later pages
        // are appended, and a null response appends nothing.
        if (data != null && data.page_index == 1) {
            musicAdapter.setNewData(data.content)
        } else {
            data?.content?.let { musicAdapter.addData(it) }
        }
        // A missing or false has_next ends load-more for this keyword.
        if (data?.has_next == true) {
            musicAdapter.loadMoreComplete()
        } else {
            musicAdapter.loadMoreEnd(true)
        }
        mBinding.emptyView.visibility =
            if (musicAdapter.data.isNullOrEmpty() || musicAdapter.data.size == 0) View.VISIBLE else View.GONE
    }

    private fun searchMusic(keyword: String) {
        // Stops any audition first, because the rows being played may be replaced by the new
        // results.
        MediaPlayerManager.release()
        searchKeyword = keyword
        fetchStockList(keyword)
    }

    private fun fetchStockList(keyword: String) {
        roomId?.let {
            presenter.getBgMusicStockList(it, pageIndex, keyword)
        }
    }

    private fun onChildClick(view: View, position: Int, adapter: BaseQuickAdapter<*, *>) {
        when (view.id) {
            R.id.mine_song_add_txt -> {
                addToPlayList(position, adapter)
            }
            R.id.mine_song_audition_txt -> {
                showFragmentMessage(getString(R.string.toast_hint_sudition))
                auditionMusic(adapter, position)
            }
            R.id.mine_song_parent_cl -> {
                showFragmentMessage(getString(R.string.toast_hint_please_add_plsy_list))
            }
            R.id.mine_song_report_txt -> {
                showFragmentMessage(getString(R.string.toast_report_success))
            }
        }
    }

    /**
     * Only rows with status 0 are sent. setRefreshing sets status 1 after success, so an added row
     * is not sent twice.
     */
    private fun addToPlayList(position: Int, adapter: BaseQuickAdapter<*, *>) {
        roomId?.let {
            if (position < adapter.data.size) {
                val mineSong = adapter.data[position] as MelviTia
                if (mineSong.status == 0) {
                    presenter.addMusicToPlayListById(mineSong.id, roomId ?: throw NullPointerException())
                }
            }
        }
    }

    override fun showLoadError(data: String?) {
        musicAdapter.loadMoreFail()
        // Rolls back the page that load-more added, so the next attempt asks for it again. If page
        // 3 fails, pageIndex goes back to 2 and the next load-more asks for 3 again. A failed
        // first page stays at 1.
        if (pageIndex > 1) pageIndex -= 1
        mBinding.emptyView.visibility = View.VISIBLE
    }

    /**
     * Clears the keyword and releases the player when the fragment leaves its host.
     */
    override fun onDetach() {
        super.onDetach()
        searchKeyword = ""
        MediaPlayerManager.release()
    }

    override fun setRefreshing(data: Boolean?) {
        // A row changes only on a true result whose selectedPosition, taken from the last add tap,
        // is inside the current list.
        if (data != null && data && selectedPosition < musicAdapter.data.size) {
            showFragmentMessage(getString(R.string.toast_aready_add_play_list))
            (musicAdapter.data[selectedPosition] as MelviTia).status = 1
            musicAdapter.notifyItemChanged(selectedPosition, "BGMUSIC_MINE_SONG_ADD_STATE")
            EventLog.log(MusicCatalog())
        }
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        // These values are set after super, so the no-animation style replaces any animation that
        // super put on the attributes.
        attributes.apply {
            height = resources.displayMetrics.heightPixels * 5 / 6
            windowAnimations = R.style.windowNoAnimationStyle
        }
    }

    /**
     * Stops playback when the view goes, and removes both listeners from the search field before
     * super is called.
     */
    override fun onDestroyView() {
        MediaPlayerManager.stop()
        mBinding.searchMusicEdt.setOnEditorActionListener(null)
        mBinding.searchMusicEdt.removeTextChangedListener(searchWatcher)
        super.onDestroyView()
    }
}
