/*
 * Backs the music stock list. It fetches a stock page, optionally filtered by keyword, and adds a
 * stock song to the room's play list, passing results to the view.
 */
package app.voiceroom.bgmusic.presenter

import app.base.mvp.presenter.BasePresenter
import app.melvitia.model.MelviTiaListModel
import app.net.ApiCallback
import app.room.music.contract.MelviTiaListView
import cn.lannenia.peanut.bean.MelviTiaListBean

/**
 * 曲库搜索，以及把曲库里的歌加入房间播放列表。
 */
class MineSongPresenter(private val view: MelviTiaListView) : BasePresenter {
    private val model = MelviTiaListModel()

    fun getBgMusicStockList(roomId: Long, page: Int, keyword: String?) {
        model.searchMelviTia(roomId, keyword, page, object : ApiCallback<MelviTiaListBean>() {
            override fun onSuccess(data: MelviTiaListBean?) {
                view.addMusicToList(data)
            }

            override fun onError(errMsg: String?, errCode: String?) {
                // Server errors carry a message. Network failures below go to onLoadFinished
                // instead, which the stock page treats as a failed load.
                view.showLoadError(errMsg)
            }

            override fun onNetError() {
                view.onLoadFinished()
            }
        })
    }

    fun addMusicToPlayListById(id: Long, roomId: Long) {
        model.bindMelviTia(id, roomId, object : ApiCallback<Boolean>() {
            override fun onSuccess(data: Boolean?) {
                // A null result counts as a successful add.
                view.setRefreshing(data ?: true)
            }

            override fun onNetError() {
                view.onLoadFinished()
            }
        })
    }

    override fun clear() {
        model.dispose()
    }
}
