/*
 * Decides how a voice room is opened: if another room is current, it is left first, and the view
 * then gets a Result holding either the info passed in or info fetched through joinRoom. Match,
 * seat-queue and blind-box calls are also forwarded to the API or to VoiceRoomManager, with
 * results sent back to the view. All requests go through one VoiceRoomApi built with the view's
 * lifecycle provider.
 */
package app.voiceroom.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.voiceroom.ui.BooleanListener
import app.voiceroom.ui.VoiceRoomApi
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.VoiceRoomView2
import cn.lannenia.im.bean.blind.PublishBlindResultBean
import cn.lannenia.peanut.bean.MatchRoomBean
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo

class VoiceRoomPresenter constructor(private val iView: VoiceRoomView2) : BasePresenter {

    private val mVoiceRoomModel = VoiceRoomApi(provider = iView.lifecycleProvider)

    fun leaveLastEnterNewRoom(roomId: Long, roomInfo: VoiceRoomCombineInfo?) {
        val wrapper = VoiceRoomManager.getInstance().roomBean
        if (null != wrapper) {
            // A current roomBean whose voice_room is null goes to the leave branch, the same as a
            // different id.
            if (null != wrapper.voice_room && roomId == wrapper.voice_room!!.voice_room_id) {
                if (null != roomInfo) {
                    iView.showResult(Result.success(roomInfo))
                } else {
                    getRoomInfo(roomId)
                }
            } else {
                iView.showLoading()
                // The isOn value is ignored: once leaving reports back, the passed info is shown
                // or the room is fetched either way.
                VoiceRoomManager.getInstance().leaveRoomInternal(false, false, callback = object :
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
            // With no current room nothing is left, so the info is used directly or fetched.
            if (null != roomInfo) {
                iView.showResult(Result.success(roomInfo))
            } else {
                getRoomInfo(roomId)
            }
        }
    }


    fun matchRoom(matchId: Long?) {
        if (null == matchId) return

        mVoiceRoomModel.getMatchRoom(matchId, object : ApiCallback<MatchRoomBean?>() {
            override fun onSuccess(bean: MatchRoomBean?) {
                super.onSuccess(bean)
                // A missing or empty player list shows nothing.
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
        mVoiceRoomModel.joinRoom<VoiceRoomCombineInfo>(roomId, object : ApiCallback<VoiceRoomCombineInfo>() {
            override fun onSuccess(roomInfo: VoiceRoomCombineInfo) {
                iView.hideLoading()
                iView.showResult(Result.success(roomInfo))
            }

            // Errors are wrapped in Result.failure, so the view handles both outcomes through
            // showResult.
            override fun onError(e: ApiException) {
                super.onError(e)
                iView.hideLoading()
                iView.showResult(Result.failure<VoiceRoomCombineInfo>(e))
            }
        })
    }

    fun editChatRoomQueue(queue: Map<String, String>) {
        VoiceRoomManager.getInstance().sendQueueUpdateList(queue)
    }

    fun postPublishBlindHeart() {
        mVoiceRoomModel.publishBlindBox(object : ApiCallback<PublishBlindResultBean>() {
            override fun onSuccess(bean: PublishBlindResultBean?) {
                super.onSuccess(bean)
                // A null bean is passed on to the view unchanged.
                iView.onBlindPublished(bean)
            }
        })
    }
}
