/*
 * Forwards PK open and quit requests to RoomPKRepository and sends each result back to RoomPKView
 * on the main thread. A successful open is shown as host or guest based on the same heart-rate
 * flag the repository uses to choose between the update and open endpoints.
 */
package room.pk.presenter

import app.base.mvp.presenter.BasePresenter
import app.voiceroom.ui.VoiceRoomManager
import room.pk.repository.RoomPKRepository
import room.pk.view.RoomPKView
import app.net.ApiCallback
import app.common.ui.showToast as showMessageToast
import cn.lannenia.peanut.bean.pk.PKInfoBean
import cn.lannenia.peanut.bean.pk.PostOpenRoomPKBean
import cn.lannenia.peanut.bean.pk.PostQuitRoomPKBean

class RoomPKPresenter(private val mView: RoomPKView) : BasePresenter {

    /**
     * Holds every subscription started here, so calling clear() on this presenter is what cancels
     * requests still in flight.
     */
    private val mRoomPKMode = RoomPKRepository()

    override fun clear() {
        mRoomPKMode.clear()
    }

    /**
     * 执行PK模式
     */
    fun postRoomPKOperator(param: PostOpenRoomPKBean) {
        mRoomPKMode.openRoomPK(param, object : ApiCallback<PKInfoBean>() {

            override fun onSuccess(bean: PKInfoBean?) {
                super.onSuccess(bean)
                // When the flag is set, the repository called the update endpoint, so the result
                // is shown in host form; otherwise it came from open and is shown as guest.
                if (VoiceRoomManager.getInstance().isHeartRateOpened()) {
                    mView.showPKInfoAsHost(bean)
                } else {
                    mView.showPKInfoAsGuest(bean)
                }
            }

            override fun onError(code: String?, message: String?) {
                super.onError(code, message)
                showMessageToast(code)
            }
        })

    }

    /**
     * 退出PK模式,PK结束
     */
    fun postQuitRoomPKMode(param: PostQuitRoomPKBean) {
        mRoomPKMode.quitRoomPK(param, object : ApiCallback<PKInfoBean>() {
            override fun onError(code: String?, message: String?) {
                super.onError(code, message)
                // Only the quit path tells the view about a failure; a failed open only shows the
                // toast.
                mView.onRequestFailed()
                showMessageToast(code)
            }

            override fun onSuccess(bean: PKInfoBean?) {
                super.onSuccess(bean)
                mView.showPKInfoAfterQuit(bean)
            }
        })
    }

}
