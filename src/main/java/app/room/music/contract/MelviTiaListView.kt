package app.room.music.contract

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.MelviTiaListBean
import h.q.a.d.b

/**
 * The list, flag and message may all be null; implementations must tolerate that.
 */
interface MelviTiaListView : BaseView<b?> {
    fun addMusicToList(musicList: MelviTiaListBean?)

    fun setRefreshing(isRefreshing: Boolean?)

    fun onLoadFinished()

    fun showLoadError(errorMessage: String?)
}
