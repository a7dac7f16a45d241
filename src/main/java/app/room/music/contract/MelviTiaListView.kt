/*
 * Callbacks through which loaded music-list data, refresh state, completion and load errors reach
 * a view tied to fragment lifecycle events.
 */
package app.room.music.contract

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.MelviTiaListBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface MelviTiaListView : BaseView<FragmentEvent?> {
    fun addMusicToList(musicList: MelviTiaListBean?)

    fun setRefreshing(isRefreshing: Boolean?)

    fun onLoadFinished()

    fun showLoadError(errorMessage: String?)
}
