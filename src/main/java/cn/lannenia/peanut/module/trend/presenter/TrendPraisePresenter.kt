/*
 * Pages through the users who praised a post. It sends post_id, page and last_id to the repository
 * and passes the results, together with isPull, to an optional TrendPraiseView; clear() disposes
 * the repository.
 */
package cn.lannenia.peanut.module.trend.presenter

import app.base.mvp.presenter.BasePresenter
import app.trend.api.TrendRepository
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.TrendPraiseUsersBean
import app.net.ApiCallback
import trend.contract.TrendPraiseView

class TrendPraisePresenter(val mView: TrendPraiseView?) : BasePresenter {
    val mModel: TrendRepository = TrendRepository()

    override fun clear() {
        mModel.dispose()
    }

    /** 获取点赞用户信息 */
    fun getPraiseUserList(post_id: Long, page: Int, last_id: Long, isPull: Boolean) {
        mModel.getPraiseUsers(post_id, page, last_id, object :
            ApiCallback<BasePageBean<TrendPraiseUsersBean>>() {
            // Errors go straight to showPraiseError, even when desc is null.
            override fun onError(desc: String?, code: String?) {
                mView?.showPraiseError(desc)
            }

            override fun onSuccess(bean: BasePageBean<TrendPraiseUsersBean>?) {
                mView?.showPraiseUsers(bean, isPull)
            }

        })
    }
}
