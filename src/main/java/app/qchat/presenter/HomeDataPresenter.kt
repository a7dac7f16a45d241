/*
 * Loads the home page data and passes it to a StarRankView as a Result; clear calls the
 * repository's clear.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.HomePageRepository
import app.qchat.star.view.StarRankView
import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.qchat.HomePageBean

class HomeDataPresenter(private val view: StarRankView) : BasePresenter {
    private val model: HomePageRepository = HomePageRepository()
    fun getHomeData() {
        model.requestHomePage(object : ApiCallback<HomePageBean>() {
            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                view.showRank(Result.failure<HomePageBean>(e))
            }
            // Success is taken from onResponse and unwrapped from the HttpResponse, so t.data may
            // be null inside Result.success.
            override fun onResponse(t: HttpResponse<HomePageBean>) {
                super.onResponse(t)
                view.showRank(Result.success(t.data))
            }
        })
    }

    override fun clear() {
        model.clear()
    }
}
