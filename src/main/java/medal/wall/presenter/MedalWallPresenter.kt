/*
 * Connects the medal-wall view callback to the model. Each getMedalWall call starts a fetch. A
 * success is handed to the view, and network or server failures become toasts. clear() cancels
 * pending requests through the model.
 */
package medal.wall.presenter

import app.net.ApiCallback
import app.base.mvp.presenter.BasePresenter
import app.common.ui.getAppString
import app.common.ui.showToast as showMessageToast
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.medal.MedalWallResponse
import medalwall.callback.MedalWallCallback
import medal.wall.model.MedalWallModel

class MedalWallPresenter(private val mView: MedalWallCallback?) : BasePresenter {

    private val mModel = MedalWallModel()

    override fun clear() {
        mModel.dispose()
    }

    fun getMedalWall(targetUid: Long) {
        mModel.fetchMedalWall(targetUid, object : ApiCallback<MedalWallResponse>() {

            override fun onSuccess(response: MedalWallResponse?) {
                super.onSuccess(response)
                // The response is passed on even when null, and a null mView silently drops it.
                mView?.showMedalWall(response)
            }

            override fun onNetError() {
                super.onNetError()
                showMessageToast(getAppString(R.string.net_error))
            }

            override fun onFailure(msg: String?, code: String?) {
                super.onFailure(msg, code)
                // The server's message is shown as is, and it may be null.
                showMessageToast(msg)
            }

        })
    }

}
