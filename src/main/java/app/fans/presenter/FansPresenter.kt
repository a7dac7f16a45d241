/*
 * Drives the fans screen. It loads pages of fans and sends a backpack gift to one fan, and reports
 * each outcome to FansView. The model is built from the view's lifecycleProvider, so its requests
 * are tied to that lifecycle.
 */
package app.fans.presenter

import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.FansBean
import cn.lannenia.peanut.bean.PackageBean

import app.fans.model.FansModel
import app.fans.view.FansView
import app.common.ui.showThrowableToast as showErrorToast
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.base.mvp.presenter.BasePresenter

class FansPresenter<E>(val fansView: FansView<E>) : BasePresenter {
    private var mFansModel: FansModel<E> = FansModel(fansView.lifecycleProvider)

    fun getListData(type: String, isRefresh: Boolean, currPage: Int) {
        mFansModel.loadFans(type, currPage, object :
            ApiCallback<BasePageBean<FansBean>?>() {
            override fun onSuccess(response: BasePageBean<FansBean>?) {
                super.onSuccess(response)
                // A null response still reaches showFans, with hasMore false.
                fansView.showFans(response, isRefresh, response?.has_next ?: false)
            }

            override fun onError(exception: ApiException?) {
                super.onError(exception)
                // On error it hides the loading state and shows a toast, and showFans is not
                // called.
                fansView.hideLoading3()
                showErrorToast(exception)
            }
        })
    }

    fun sendPackageGift(packageBean: PackageBean, fans: FansBean) {
        mFansModel.sendBackpackGift(packageBean.id, fans.uid, object : ApiCallback<Any>() {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                // Success returns the same package and fan that were passed in, so the view knows
                // which pair was sent.
                fansView.onSendGiftResult(Result.success(Pair(packageBean, fans)))
            }

            override fun onError(exception: ApiException?) {
                super.onError(exception)
                // The failure result holds a new IllegalStateException, not the ApiException,
                // which is used only for the toast.
                fansView.onSendGiftResult(Result.failure(IllegalStateException()))
                showErrorToast(exception)
            }
        })
    }

    override fun clear() {
    }
}
