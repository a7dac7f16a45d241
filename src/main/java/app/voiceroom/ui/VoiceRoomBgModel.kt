/*
 * Sends the background-image requests of VoiceRoomBackgroundApi for a room screen. Each request
 * builds its query map with RequestParams, unwraps the response with HttpResponseTransformer, runs
 * on the IO scheduler and delivers on the main thread. Both requests store their observer in
 * currentCall, so cancelRequest disposes only the one started last.
 */
package app.voiceroom.ui

import android.content.Context
import app.api.RequestParams
import cn.lannenia.peanut.bean.VoiceRoomBgBean
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver

class VoiceRoomBgModel() {

    private val service = RetrofitManager.getInstance().retrofit.create(VoiceRoomBackgroundApi::class.java)
    /**
     * Holds only the latest request; starting a new one replaces it without disposing the previous
     * one.
     */
    private var currentCall: DisposableObserver<*>? = null

    fun cancelRequest() {
        // Only a live observer is disposed. A null or already disposed one is skipped, so repeated
        // calls do no harm.
        if (currentCall?.isDisposed == false) currentCall?.dispose()
    }

    fun fetchRoomBgs(context: Context, roomId: Long, call: ResponseCallback<List<VoiceRoomBgBean>>) {
        val params = RequestParams.RequestParamsBuilder()
        //直播间id
        params.add("room_id", roomId)
        val map = params.build(context)
        // The subscription is kept so cancelRequest can drop it.
        currentCall = service.getRoomBackgrounds(map)
            .compose(HttpResponseTransformer<List<VoiceRoomBgBean>>())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(call)
    }

    fun deleteHistory(context: Context, ids: List<Long>, call: ResponseCallback<Boolean>) {
        val params = RequestParams.RequestParamsBuilder()
        // Ids are joined with a trailing comma, e.g. [3, 7] becomes "3,7,". An empty list sends an
        // empty string.
        val idList = StringBuilder()
        ids.forEach {
            idList.append(it)
            idList.append(",")
        }
        params.add("ids", idList)
        val map = params.build(context)
        service.deleteRoomBackground(map).compose(HttpResponseTransformer<Boolean>())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(call)
        // subscribeWith returns the observer it was given, so storing call here keeps the same
        // object that fetchRoomBgs keeps through the return value.
        currentCall = call
    }

}
