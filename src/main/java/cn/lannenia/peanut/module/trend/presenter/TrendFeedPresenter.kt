/*
 * Loads four kinds of paged trend list through one TrendRepository: recommended posts by tab type,
 * followed users' posts by last_id, a user's own posts by cursor and page, and a topic's posts by
 * page. Each kind reports success through a different TrendListView method, while all four share
 * showListEmpty and showListError. isPull is never sent to the server; it is passed back to the
 * view unchanged with the result.
 */
package cn.lannenia.peanut.module.trend.presenter

import app.base.mvp.presenter.BasePresenter
import app.trend.api.TrendRepository
import cn.lannenia.peanut.bean.TrendListBean
import cn.lannenia.peanut.bean.TrendListInfoBean
import app.net.ApiCallback
import trend.contract.TrendListView

/**
 *    desc   : Trend 列表数据加载入口
 */
class TrendFeedPresenter(val mView: TrendListView) : BasePresenter {
    val mModel: TrendRepository = TrendRepository()

    override fun clear() {
        mModel.dispose()
    }

    /** 获取推荐动态列表 */
    fun getTrendTabFeed(type: String, page: Int, isPull: Boolean) {
        mModel.getRecommendTrends(type, page, object : ApiCallback<TrendListBean<TrendListInfoBean>>() {
            // The view receives the bean as it arrives, possibly null; null results are not
            // filtered here.
            override fun onSuccess(bean: TrendListBean<TrendListInfoBean>?) {
                mView.showNextPage(bean, isPull)
            }

            override fun onEmpty() {
                mView.showListEmpty()
            }

            override fun onError(desc: String, code: String) {
                mView.showListError(desc)
            }
        })
    }

    /** 获取关注动态列表 */
    fun getTrendAttentionFeed(user_id: Long, last_id: Int, isPull: Boolean) {
        // The follow feed pages by last_id instead of a page number, and its results go to
        // showCachedList.
        mModel.getTrendListByTime(user_id, last_id, object :
            ApiCallback<TrendListBean<TrendListInfoBean>>() {
            override fun onSuccess(bean: TrendListBean<TrendListInfoBean>?) {
                mView.showCachedList(bean, isPull)
            }

            override fun onEmpty() {
                mView.showListEmpty()
            }

            override fun onError(desc: String, code: String) {
                mView.showListError(desc)
            }
        })
    }

    /** 获取用户动态首页列表 */
    fun getTrendProfileFeed(user_id: Long, cursor: Long, page: Int, isPull: Boolean) {
        // The profile feed sends both cursor and page to the repository, and its results go to
        // showFirstPage for every page.
        mModel.getUserTrends(user_id, cursor, page, object : ApiCallback<TrendListBean<TrendListInfoBean>>() {
            override fun onSuccess(bean: TrendListBean<TrendListInfoBean>?) {
                mView.showFirstPage(bean, isPull)
            }

            override fun onEmpty() {
                mView.showListEmpty()
            }

            override fun onError(desc: String, code: String) {
                mView.showListError(desc)
            }
        })
    }

    /** 获取话题下动态列表 */
    fun getTopicTrendFeed(dynamic_topic_id: Long, page: Int, isPull: Boolean) {
        mModel.getTopicTrends(dynamic_topic_id, page,
            object : ApiCallback<TrendListBean<TrendListInfoBean>>() {
                // Topic feed results go to showList.
                override fun onSuccess(bean: TrendListBean<TrendListInfoBean>?) {
                    mView.showList(bean, isPull)
                }

                override fun onEmpty() {
                    mView.showListEmpty()
                }

                override fun onError(desc: String, code: String) {
                    mView.showListError(desc)
                }
            })
    }
}
