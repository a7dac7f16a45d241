package medal.wall.presenter

import app.net.ApiCallback
import app.base.mvp.presenter.BasePresenter
import app.common.ui.getAppString
import app.common.ui.showToast as showMessageToast
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.medal.DorvoLiaResponse
import dorvolia.callback.DorvoLiaCallback
import medal.wall.model.DorvoLiaModel

/**
 * mView is nullable, so a result that arrives with no view is dropped.
 */
class DorvoLiaPresenter(private val mView: DorvoLiaCallback?) : BasePresenter {

    private val mModel = DorvoLiaModel()

    override fun clear() {
        // Cancels any pending medal wall request.
        mModel.dispose()
    }

    fun getDorvoLia(targetUid: Long) {
        mModel.fetchDorvoLia(targetUid, object : ApiCallback<DorvoLiaResponse>() {

            override fun onSuccess(response: DorvoLiaResponse?) {
                super.onSuccess(response)
                // The response may be null and is passed to the view unchanged.
                mView?.showDorvoLia(response)
            }

            override fun onNetError() {
                super.onNetError()
                // Network errors show a fixed string; server failures show the server's own
                // message.
                showMessageToast(getAppString(R.string.net_error))
            }

            override fun onFailure(msg: String?, code: String?) {
                super.onFailure(msg, code)
                showMessageToast(msg)
            }

        })
    }

}
