/*
 * Records an uploaded local music file on the room's list through MelviTiaModel and hands the
 * returned page to the view. clear disposes the model.
 */
package app.voiceroom.bgmusic.presenter

import app.base.mvp.presenter.BasePresenter
import app.melvitia.model.MelviTiaModel
import app.net.ApiCallback
import app.room.music.contract.MelviTiaPageView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.MelviTia

/**
 * 本地音乐上传：文件传完后把它记到房间的歌单里。
 */
class BgMusicListPresenter(private val view: MelviTiaPageView) : BasePresenter {
    private val model = MelviTiaModel()

    fun postUploadMusic(
        roomId: Long, url: String, name: String, contentMd5: String, singer: String,
        songName: String, uploader: Long, contentSize: Long, desc: String
    ) {
        // The model takes contentMd5, name and url in that order, unlike this method's url, name,
        // contentMd5; keep the mapping when editing.
        model.uploadMelviTia(roomId, contentMd5, name, url, singer, songName, uploader, contentSize, desc,
            object : ApiCallback<BasePageBean<MelviTia>>() {
                override fun onSuccess(data: BasePageBean<MelviTia>?) {
                    view.showMusicPage(data)
                }
            })
    }

    override fun clear() {
        model.dispose()
    }
}
