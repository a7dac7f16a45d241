package app.lantaren.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.lantaren.ui.BooleanListener
import app.lantaren.ui.LantaRenApi
import app.lantaren.ui.LantaRenManager
import app.lantaren.ui.LantaRenView2
import cn.lannenia.im.bean.blind.PublishBlindResultBean
import cn.lannenia.peanut.bean.MatchRoomBean
import cn.lannenia.peanut.bean.LantaRenCombineInfo

class LantaRenPresenter constructor(private val iView: LantaRenView2) : BasePresenter {

    private val mLantaRenModel = LantaRenApi(provider = iView.lifecycleProvider)

    fun leaveLastEnterNewRoom(roomId: Long, roomInfo: LantaRenCombineInfo?) {
        val wrapper = LantaRenManager.getInstance().roomBean
        if (null != wrapper) {
            if (null != wrapper.voice_room && roomId == wrapper.voice_room!!.voice_room_id) {
                if (null != roomInfo) {
                    iView.showResult(Result.success(roomInfo))
                } else {
                    getRoomInfo(roomId)
                }
            } else {
                iView.showLoading()
                LantaRenManager.getInstance().leaveRoomInternal(false, false, callback = object :
                    BooleanListener {
                    override fun onToggle(isOn: Boolean) {
                        if (null != roomInfo) {
                            iView.hideLoading()
                            iView.showResult(Result.success(roomInfo))
                        } else {
                            getRoomInfo(roomId)
                        }
                    }
                })
                return
            }
        } else {
            if (null != roomInfo) {
                iView.showResult(Result.success(roomInfo))
            } else {
                getRoomInfo(roomId)
            }
        }
    }


    fun matchRoom(matchId: Long?) {
        if (null == matchId) return

        mLantaRenModel.getMatchRoom(matchId, object : ApiCallback<MatchRoomBean?>() {
            override fun onSuccess(bean: MatchRoomBean?) {
                super.onSuccess(bean)
                if (null != bean && null != bean.players && !bean.players!!.isEmpty()) {
                    iView.showMatchRoom(bean)
                }
            }
        })
    }



    override fun clear() {
    }

    private fun getRoomInfo(roomId: Long) {
        iView.showLoading()
        mLantaRenModel.joinRoom<LantaRenCombineInfo>(roomId, object : ApiCallback<LantaRenCombineInfo>() {
            override fun onSuccess(roomInfo: LantaRenCombineInfo) {
                iView.hideLoading()
                iView.showResult(Result.success(roomInfo))
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                iView.hideLoading()
                iView.showResult(Result.failure<LantaRenCombineInfo>(e))
            }
        })
    }

    fun editChatRoomQueue(queue: Map<String, String>) {
        LantaRenManager.getInstance().sendQueueUpdateList(queue)
    }

    fun postPublishBlindHeart() {
        mLantaRenModel.publishBlindBox(object : ApiCallback<PublishBlindResultBean>() {
            override fun onSuccess(bean: PublishBlindResultBean?) {
                super.onSuccess(bean)
                iView.onBlindPublished(bean)
            }
        })
    }
}
