/*
 * Callbacks for a music upload view. Loading and uploading are separate flags, and a text error is
 * reported apart from a network error that carries no message.
 */
package app.room.music.contract

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.MelviTiaListBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface MelviTiaUploadView : BaseView<FragmentEvent?> {
    fun setLoading(isLoading: Boolean?)

    fun showMusicList(result: MelviTiaListBean?)

    fun showErrorMessage(message: String?)

    fun showNetworkError()

    fun setUploading(uploading: Boolean?)
}
