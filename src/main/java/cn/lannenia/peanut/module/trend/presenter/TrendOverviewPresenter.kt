/*
 * Fetches the trend overview on each call and forwards the result to an optional
 * TrendOverviewView, calling the view null-safely every time.
 */
package cn.lannenia.peanut.module.trend.presenter

import app.base.mvp.presenter.BasePresenter
import app.trend.api.TrendRepository
import cn.lannenia.peanut.bean.TrendOverviewBean
import app.net.ApiCallback
import trend.contract.TrendOverviewView

class TrendOverviewPresenter(val mView: TrendOverviewView?) : BasePresenter {
    val mModel: TrendRepository = TrendRepository()

    override fun clear() {
        mModel.dispose()
    }

    /** 动态概览入口 */
    fun getTrendOverview() {
        mModel.getTrendOverview(object : ApiCallback<TrendOverviewBean>() {
            override fun onError(desc: String?, code: String?) {
                // Error text that is null or empty is dropped silently, so the view gets no error
                // call for it.
                if (desc?.isNotEmpty() == true){
                    mView?.showOverviewError(desc)
                }
            }

            override fun onEmpty() {
                // The base onEmpty runs first, and only then is the view told the overview is
                // empty.
                super.onEmpty()
                mView?.showOverviewEmpty()
            }

            override fun onSuccess(response: TrendOverviewBean) {
                mView?.showOverview(response)
            }
        })
    }

}
