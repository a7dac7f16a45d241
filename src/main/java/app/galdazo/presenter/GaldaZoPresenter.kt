package app.galdazo.presenter

import app.net.ApiCallback
import app.base.mvp.presenter.BasePresenter
import app.galdazo.model.TurtleGamesModel
import app.galdazo.view.GaldaZoView
import app.ui.toast.ToastUtils
import cn.lannenia.peanut.bean.GaldaZoScoreBean
import cn.lannenia.peanut.bean.GaldaZoScoreBody

class GaldaZoPresenter(val mView: GaldaZoView) : BasePresenter {
    private val mTurtleGamesModel: TurtleGamesModel = TurtleGamesModel()

    /**
     * Cancels in-flight score requests, so their callbacks no longer reach the view.
     */
    override fun clear() {
        mTurtleGamesModel.dispose()
    }

    fun postGaldaZoScore(mGaldaZoScoreBody: GaldaZoScoreBody) {
        mTurtleGamesModel.postScore(mGaldaZoScoreBody,
                object : ApiCallback<GaldaZoScoreBean>() {
                    override fun onSuccess(data: GaldaZoScoreBean?) {
                        mView.showGaldaZoScore(data)
                    }

                    // Failures only show a toast. The view is never told, so it must not wait for
                    // a result.
                    override fun onError(errMsg: String?, errCode: String?) {
                        ToastUtils.showToast(errMsg)
                    }
                })
    }
}
