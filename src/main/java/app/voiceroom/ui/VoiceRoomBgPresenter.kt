/*
 * Connects VoiceRoomView to VoiceRoomBgModel. Each public method starts one model request and
 * sends its callback results either to the view or to a toast, and clear cancels any request the
 * model still has running. The presenter keeps no data of its own.
 */
package app.voiceroom.ui

import android.content.Context
import app.base.mvp.presenter.BasePresenter
import app.common.ui.showToast as showMessageToast
import app.net.ApiCallback
import cn.lannenia.peanut.bean.VoiceRoomBgBean

class VoiceRoomBgPresenter(val mView: VoiceRoomView) : BasePresenter {

    private val mModel: VoiceRoomBgModel = VoiceRoomBgModel()

    override fun clear() {
        mModel.cancelRequest()
    }

    /**
     * Only the start and error stages are handled here: loading is shown when the request starts,
     * and the error text is toasted on failure.
     */
    fun deleteHistory(context: Context, ids: List<Long>) {
        mModel.deleteHistory(context, ids, object : ApiCallback<Boolean>() {
            override fun onError(msg: String?, code: String?) {
                super.onError(msg, code)
                showMessageToast(msg)
            }

            override fun onStart() {
                super.onStart()
                mView.showLoading3()
            }
        })
    }

    fun getRoomBgHistory(context: Context, roomId: Long) {
        mModel.fetchRoomBgs(context, roomId, object : ApiCallback<List<VoiceRoomBgBean>>() {
            override fun onError(msg: String?, code: String?) {
                super.onError(msg, code)
                showMessageToast(msg)
                // hideLoading4 is called from both onError and onFinish, so one failed request can
                // reach it twice.
                mView.hideLoading4()
            }

            override fun onSuccess(data: List<VoiceRoomBgBean>?) {
                super.onSuccess(data)
                mView.showRoomBackgrounds(data)
            }

            override fun onFinish() {
                super.onFinish()
                mView.hideLoading4()
            }
        })
    }
}
