/*
 * Asks HomeModel for home control data and passes the outcome to HomeStatusView as a Kotlin
 * Result: success with the bean, or failure with the throwable. The base callback's handling runs
 * first. clear calls the model's dispose.
 */
package client.mobile.app.module.home.presenter

import app.home.model.HomeModel
import home.status.HomeStatusView
import app.net.ApiCallback
import app.base.mvp.presenter.BasePresenter
import cn.lannenia.peanut.bean.HomeControlBean

class HomePresenter(
    private val mView: HomeStatusView
) : BasePresenter {

    private val mHomeModel = HomeModel()

    override fun clear() {
        mHomeModel.dispose()
    }

    fun getHomeControlData() {
        mHomeModel.fetchHomeControl(object : ApiCallback<HomeControlBean>() {
            override fun onSuccess(result: HomeControlBean) {
                super.onSuccess(result)
                mView.showStatus(Result.success(result))
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                mView.showStatus(Result.failure(throwable))
            }
        })
    }
}
