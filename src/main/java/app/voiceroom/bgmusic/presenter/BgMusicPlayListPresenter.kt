/*
 * Drives the room play list through MelviTiaModel: it loads a page, deletes a song and pins a song
 * to the top, reporting each result to the view. A delete ends in setLoading and a pin in
 * setUploading. clear disposes the model.
 */
package app.voiceroom.bgmusic.presenter

import app.base.mvp.presenter.BasePresenter
import app.melvitia.model.MelviTiaModel
import app.net.ApiCallback
import app.room.music.contract.MelviTiaUploadView
import cn.lannenia.peanut.bean.MelviTiaListBean

/**
 * 房间播放列表：分页加载、删除（setLoading）和置顶（setUploading）。
 */
class BgMusicPlayListPresenter(private val view: MelviTiaUploadView) : BasePresenter {
    private val model = MelviTiaModel()

    fun getBgMusicPlayList(roomId: Long, page: Int) {
        model.getMelviTiaList(roomId, page, object : ApiCallback<MelviTiaListBean>() {
            override fun onSuccess(data: MelviTiaListBean?) {
                view.showMusicList(data)
            }

            override fun onNetError() {
                // A network failure on loading is reported apart from a server error message.
                view.showNetworkError()
            }

            override fun onError(errMsg: String?, errCode: String?) {
                view.showErrorMessage(errMsg)
            }
        })
    }

    fun deleteMusicById(id: Long) {
        model.deleteMelviTia(id, object : ApiCallback<Boolean>() {
            override fun onSuccess(data: Boolean?) {
                // A null result counts as success, so the view still gets true.
                view.setLoading(data ?: true)
            }

            override fun onError(errMsg: String?, errCode: String?) {
                view.showErrorMessage(errMsg)
            }
        })
    }

    fun getTopBgMusic(id: Long) {
        model.collectMelviTia(id, object : ApiCallback<Boolean>() {
            override fun onSuccess(data: Boolean?) {
                // Same null-as-true rule as for delete.
                view.setUploading(data ?: true)
            }

            override fun onError(errMsg: String?, errCode: String?) {
                view.showErrorMessage(errMsg)
            }
        })
    }

    override fun clear() {
        model.dispose()
    }
}
