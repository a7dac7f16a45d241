package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatChannelInfoBean
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * Channel creation contract; the created channel, or the failure, as a Result.
 */
interface StarFavoriteView : BaseView<FragmentEvent> {

    fun showFavorite(result: Result<QChatChannelInfoBean?>)
}
