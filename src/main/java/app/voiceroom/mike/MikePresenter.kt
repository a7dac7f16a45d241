/*
 * Sends mike operations to the server through MikeModel.operateMike, with a record id, a seat
 * index and a type string. It reports each outcome to the MikeView as onMikeChanged(type,
 * needSyncToSelf) or onError. Toggling one's own mute goes through MikeActionCallback, so its
 * failure becomes a toast rather than onError. Muting another user passes needSyncToSelf false;
 * every other success passes true. clear disposes the model once the presenter is no longer used.
 */
package app.voiceroom.mike

import app.net.ApiCallback
import app.voiceroom.ui.VoiceRoomManager
import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.peanut.bean.room.MikeResult
import app.base.mvp.presenter.BasePresenter

open class MikePresenter<E>(val mikeView : MikeView<E>) : BasePresenter {
    private val mMikeModel = MikeModel()

    fun micMuteSwitch(recordId:Long){
        // The user's own seat; if they hold none, no request is sent.
        val mySeat = VoiceRoomManager.instance.mySeat
        if (mySeat != null){
            // The mute toggle follows isMuteBySelf: true sends "CANCEL_MUTE" and false sends
            // "MUTE".
            val type = if (mySeat.isMuteBySelf) "CANCEL_MUTE" else "MUTE"
            mMikeModel.operateMike(recordId,mySeat.index,type,MikeActionCallback(type, this, recordId))
        }
    }

    fun micMuteSwitchOther(recordId:Long,seat:VoiceRoomSeat){
        // For another user's seat the toggle follows isMute, not isMuteBySelf.
        val type = if (seat.isMute) "CANCEL_MUTE" else "MUTE"
        mMikeModel.operateMike(recordId, seat.index,type ,object : ApiCallback<MikeResult>(){
            override fun onResponse(t: HttpResponse<MikeResult>) {
                super.onResponse(t)
                // False marks a change made to someone else's seat.
                mikeView?.onMikeChanged(type,false)
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                mikeView?.onError(type,e)
            }
        })
    }
    fun skipMike(recordId:Long,seatIndex:Int){

        mMikeModel.operateMike(recordId, seatIndex,"SKIP" ,object : ApiCallback<MikeResult>(){
            override fun onResponse(t: HttpResponse<MikeResult>) {
                super.onResponse(t)
                mikeView?.onMikeChanged("SKIP",true)
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                mikeView?.onError("SKIP",e)
            }
        })
    }

    fun upDownMyMike(recordId:Long,seatIndex:Int){
        // Holding any seat sends "DOWN", otherwise "UP"; both use the seatIndex argument, not the
        // held seat's index.
        val voiceRoomSeat = VoiceRoomManager.instance.mySeat
        if (voiceRoomSeat != null){
            downMike(recordId,seatIndex)
        } else {
            upMike(recordId, seatIndex)
        }
    }
    fun closeOpenMike(recordId: Long, seatIndex: Int, isClose:Boolean){
        // true sends "CLOSE" and false sends "OPEN".
        val type = if (isClose) "CLOSE" else "OPEN"
        mMikeModel.operateMike(recordId, seatIndex,type,object : ApiCallback<MikeResult>(){
            override fun onResponse(t: HttpResponse<MikeResult>) {
                super.onResponse(t)
                mikeView?.onMikeChanged(type, true)
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                mikeView?.onError(type,e)
            }
        })
    }
    private fun downMike(recordId: Long,seatIndex:Int){
        mMikeModel.operateMike(recordId, seatIndex,"DOWN" ,object : ApiCallback<MikeResult>(){
            override fun onResponse(t: HttpResponse<MikeResult>) {
                super.onResponse(t)
                mikeView?.onMikeChanged("DOWN",true)
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                mikeView?.onError("DOWN",e)
            }
        })
    }
    private fun upMike(recordId: Long,seatIndex: Int){
        mMikeModel.operateMike(recordId, seatIndex,"UP" ,object : ApiCallback<MikeResult>(){
            override fun onResponse(t: HttpResponse<MikeResult>) {
                super.onResponse(t)
                mikeView?.onMikeChanged("UP",true)
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                mikeView?.onError("UP",e)
            }
        })
    }

    override fun clear() {
        // Disposes the model's pending work.
        mMikeModel.dispose()

    }
}
