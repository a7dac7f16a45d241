/*
 * Drives the strategy screen: each method asks SollatixModel for one request and forwards the
 * result to the optional SollatixStrategyView, with errors shown as toasts. The view is nullable,
 * so every callback uses a safe call and does nothing for the view when it is absent. Only the
 * list load also reports the error to the view; the post and switch calls show a toast alone.
 */
package sollatix.presenter

import sollatix.model.SollatixModel
import app.sollatix.strategy.SollatixStrategyView
import app.net.ApiCallback
import app.base.mvp.presenter.BasePresenter
import app.common.ui.showToast as showMessageToast
import app.net.callback.ResponseCallback
import app.ui.toast.ToastUtils
import cn.lannenia.peanut.bean.SollatixStrategyBean
import cn.lannenia.peanut.bean.SollatixStrategyListBean
import cn.lannenia.peanut.bean.PostSollatixBody

class SollatixPresenter(private val mView: SollatixStrategyView?) : BasePresenter {
    /**
     * Each presenter owns its own model, and so its own service instance and disposable container.
     */
    private val mISollatixMessageModel: SollatixModel = SollatixModel()

    fun getSollatixStrategyList(uid: Long) {
        mISollatixMessageModel.loadStrategyList(
            uid,
            object : ApiCallback<SollatixStrategyListBean>() {
                // The message is shown twice: as a toast through the aliased showToast import and
                // through the view's error state.
                override fun onError(des: String?, code: String?) {
                    showMessageToast(des)
                   mView?.showError(des)
                }

                override fun onSuccess(bean: SollatixStrategyListBean?) {
                   mView?.showStrategyList(bean)
                }

            })
    }

    fun postSollatixStrategy(postSollatixBody: PostSollatixBody) {
        mISollatixMessageModel.postStrategy(postSollatixBody,
            object : ResponseCallback<SollatixStrategyBean>() {
                override fun onStart() {
                }

                override fun onSuccess(bean: SollatixStrategyBean?) {
                   mView?.showStrategy(bean)
                }

                override fun onError(des: String?, code: String?) {
                    ToastUtils.showToast(des)
                }

                override fun onComplete() {
                }

                override fun onCancel() {
                }

                override fun onFinish() {
                }
            })
    }


    fun postSollatixStrategySwitch(
        uid: Long,
        status: Int,
        strategyId: Int,
        state: Boolean
    ) {
        mISollatixMessageModel.switchStrategy(uid, status, strategyId,
            (object : ResponseCallback<Any>() {
                override fun onStart() {
                }

                override fun onSuccess(bean: Any?) {
                   // The state argument is captured from the call and passed back unchanged with
                   // the server's answer, so the view knows which toggle value was requested.
                   mView?.showState(bean, state)
                }

                override fun onError(des: String?, code: String?) {
                    ToastUtils.showToast(des)
                }

                override fun onComplete() {
                }

                override fun onCancel() {
                }

                override fun onFinish() {
                }
            })
                    )
    }

    override fun clear() {

    }
}
