/*
 * Connects HomeView to HomeModel. Each fetch passes the model an ApiCallback whose overrides first
 * run the base handler and then forward the outcome to the view. clear() cancels every request the
 * model still tracks.
 */
package home.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.home.makefriend.RoomBean
import cn.lannenia.peanut.bean.home.recommend.RecommendBean
import home.model.HomeModel
import home.view.HomeView

class HomePresenter(private val mView: HomeView) : BasePresenter {

    private val mModel = HomeModel()

    fun fetchHomeRecommend() {

        mModel.fetchRecommend(object : ApiCallback<RecommendBean>() {
            override fun onSuccess(bean: RecommendBean?) {
                super.onSuccess(bean)
                mView.showRecommend(bean)
            }

            // Loading is hidden on failure and on completion; onError only shows the error.
            override fun onFail() {
                super.onFail()
                mView.hideLoading()
            }

            override fun onComplete() {
                super.onComplete()
                mView.hideLoading()
            }

            override fun onError(code: String?, message: String?) {
                super.onError(code, message)
                mView.showError(code, message)
            }

        })
    }

    fun fetchHomeHotRoomList(page: Int) {
        mModel.fetchRoomList(page,object : ApiCallback<BasePageBean<RoomBean>>() {
            override fun onSuccess(bean: BasePageBean<RoomBean>?) {
                super.onSuccess(bean)
                mView.showRoomList(bean)
            }

            // The room-list callback has no onComplete override and never hides loading. A failure
            // shows an error with the view's default empty code and message.
            override fun onFail() {
                super.onFail()
                mView.showError()
            }

            override fun onError(code: String?, message: String?) {
                super.onError(code, message)
                mView.showError(code, message)
            }

        })
    }

    override fun clear() {
        mModel.cancel()
    }
}
