/*
 * Lists the room's music stock page by page and lets the user add a song to the play list. Paging
 * goes through requestPage to MineSongPresenter. Results come back through addMusicToList,
 * setRefreshing, onLoadFinished or showLoadError. selectedPosition ties an add result back to the
 * tapped row.
 */
package app.voiceroom.bgmusic.playlist

import android.os.Bundle
import android.view.View
import app.base.fragment.BaseMvpListFragment
import app.common.ui.EventLog
import app.common.ui.showFragmentMessage
import app.voiceroom.bgmusic.dialog.MusicSearchDialog
import app.voiceroom.bgmusic.presenter.MineSongPresenter
import app.room.music.contract.MelviTiaListView
import chat.room.music.MusicCatalog
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.MelviTia
import cn.lannenia.peanut.bean.MelviTiaListBean
import cn.lannenia.peanut.module.voiceroom.module.bgmusic.adapter.MusicStackListAdapter
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 曲库 tab of BgMusicDialog: the music stock page by page. A row's add icon puts the song on the
 * room's play list (which then reloads through MusicCatalog); the search bar opens MusicSearchDialog.
 * Gets "room_id" from the dialog.
 */
class MineSongFragment : BaseMvpListFragment<MineSongPresenter, MelviTiaListView, MelviTia, DefaultViewHolder>(),
    MelviTiaListView {

    private var roomId = 0L
    /**
     * Row of the last child-view tap; setRefreshing marks this row as added.
     */
    private var selectedPosition = 0

    override fun getLayoutId(): Int = R.layout.fragment_bg_music_mine_song

    override fun getPresenterClass(): Class<MineSongPresenter> = MineSongPresenter::class.java

    override fun getViewClass(): Class<MelviTiaListView> = MelviTiaListView::class.java

    override fun createAdapter(): BaseQuickAdapter<MelviTia, DefaultViewHolder> = MusicStackListAdapter(ArrayList())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        roomId = arguments?.getLong("room_id") ?: 0L
        view.findViewById<View>(R.id.mine_song_search).setOnClickListener {
            MusicSearchDialog().apply { arguments = Bundle().apply { putLong("room_id", roomId) } }
                .show(childFragmentManager, MusicSearchDialog::class.java.simpleName)
        }
        refresh()
    }

    override fun requestPage(loadMore: Boolean, page: Int, refresh: Boolean) {
        // The keyword is always null here; searching happens in MusicSearchDialog.
        presenter3.getBgMusicStockList(roomId, page, null)
    }

    override fun addMusicToList(musicList: MelviTiaListBean?) {
        // The second flag is true only past page 1, e.g. false for page 1 and true for page 3. A
        // null result gives null content, false and false.
        onDataLoadedWithFlag(musicList?.content, (musicList?.page_index ?: 1) > 1, musicList?.has_next == true)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val song = getItemRaw(position) ?: return
        selectedPosition = position
        // The add icon sends the song only while its status is 0, and setRefreshing sets it to 1
        // after a successful add. A tap on any other child view shows the hint message.
        when (view?.id) {
            R.id.mine_song_add_txt -> if (song.status == 0) presenter3.addMusicToPlayListById(song.id, roomId)
            else -> showFragmentMessage(getString(R.string.toast_hint_please_add_plsy_list))
        }
    }

    /**
     * Called with the add result. True shows the added message, sets the song's status to 1,
     * redraws only that row through the payload and logs MusicCatalog.
     */
    override fun setRefreshing(isRefreshing: Boolean?) {
        val song = getItemRaw(selectedPosition)
        if (isRefreshing == true && song != null) {
            showFragmentMessage(getString(R.string.toast_aready_add_play_list))
            song.status = 1
            notifyItemChangedWithPayload(selectedPosition, "BGMUSIC_MINE_SONG_ADD_STATE")
            EventLog.log(MusicCatalog())
        }
    }

    override fun onLoadFinished() {
        // The network-error path: ends the load as failed, then asks the user to check the
        // network.
        onLoadFailed()
        showFragmentMessage(getString(R.string.check_net))
    }

    override fun showLoadError(errorMessage: String?) {
        onLoadFailed()
        showFragmentMessage(errorMessage)
    }
}
