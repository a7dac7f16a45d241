/*
 * Links RedPacketView to RedPacketModel: each public method starts one request and passes the
 * parsed result to the matching view callback. The model is built once from the view's lifecycle
 * provider. Info, receive and send failures show an error toast; receive and send failures also
 * reach view.onError so the screen can recover. Config failures fall back to ApiCallback's default
 * handling.
 */
package app.redpacket

import app.base.mvp.presenter.BasePresenter
import app.common.ui.showErrorToast
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import cn.lannenia.im.bean.RedPackageBean
import cn.lannenia.peanut.bean.RedPackageResult
import cn.lannenia.peanut.bean.RedPacketConfig

class RedPacketPresenter(val view: RedPacketView) : BasePresenter {

    /**
     * Built during construction, so the view must already supply a lifecycle provider when the
     * presenter is created.
     */
    private val mRedPacketModel: RedPacketModel<com.trello.rxlifecycle2.android.FragmentEvent> = RedPacketModel(view.lifecycleProvider)

    /**
     * Holds no state of its own, so there is nothing to clear.
     */
    override fun clear() {

    }

    fun getPacketInfo(packetId: Long) {
        mRedPacketModel.fetchPacketInfo(packetId, object :
            ApiCallback<RedPackageResult>() {
            override fun onSuccess(redPackageResult: RedPackageResult?) {
                super.onSuccess(redPackageResult)
                view.showRedPacketInfo(redPackageResult)
            }

            override fun onFailure(apiException: ApiException?) {
                super.onFailure(apiException)
                // An info failure only toasts and leaves the screen with its initial content.
                apiException.showErrorToast()
            }
        })

    }

    fun getRedPacketConfig() {
        mRedPacketModel.fetchConfig(object : ApiCallback<RedPacketConfig>() {
            override fun onSuccess(redPacketConfig: RedPacketConfig?) {
                super.onSuccess(redPacketConfig)
                // A null config is dropped, so onConfigLoaded only ever gets a value.
                if (redPacketConfig != null) {
                    view.onConfigLoaded(redPacketConfig)
                }
            }
        })

    }

    fun receivedRedPacket(packetId: Long) {
        mRedPacketModel.receiveRedPacket(packetId, object : ApiCallback<RedPackageResult>() {
            override fun onSuccess(redPackageResult: RedPackageResult?) {
                super.onSuccess(redPackageResult)
                view.onRedPacketReceived(redPackageResult)
            }

            override fun onFailure(apiException: ApiException?) {
                super.onFailure(apiException)
                apiException.showErrorToast()
                // Called after the toast so the fragment can stop the spin and re-enable the open
                // button.
                view.onError(apiException)
            }
        })

    }

    fun sendRedPacket(targetId: Long, money: Long) {
        mRedPacketModel.sendRedPacket(
            targetId, money,
            object : ApiCallback<RedPackageBean>() {
                override fun onSuccess(redPackageBean: RedPackageBean?) {
                    super.onSuccess(redPackageBean)
                    view.onRedPacketSent(redPackageBean)
                }

                override fun onFailure(apiException: ApiException?) {
                    super.onFailure(apiException)
                    apiException.showErrorToast()
                    view.onError(apiException)
                }
            })

    }

}
