/*
 * Creates a channel under a star and category, and hands the outcome to a StarFavoriteView as a
 * Kotlin Result; clear releases the repository.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarFavoriteView
import cn.lannenia.peanut.bean.qchat.QChatChannelInfoBean

class ChannelCreatePresenter(val mView: StarFavoriteView) : BasePresenter {
    private val mModel = QChatStarRepository()

    fun reqCreateChannel(starId: Long, categoryId: Long, channelName: String) {
        mModel.createChannel(starId, categoryId, channelName, object :
            ApiCallback<QChatChannelInfoBean>() {
            // The bean may be null, so the view can receive Result.success(null).
            override fun onSuccess(bean: QChatChannelInfoBean?) {
                super.onSuccess(bean)
                mView.showFavorite(Result.success(bean))
            }

            // Any failure reaching this callback becomes Result.failure carrying the throwable, so
            // the view handles both outcomes in showFavorite.
            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                mView.showFavorite(Result.failure(e))
            }
        })
    }

    override fun clear() {
        mModel.dispose()
    }
}
