/*
 * Sends one microphone operation per call: the operation type, seat index and record id become a
 * JSON body that is posted with the common request params, passed through HttpResponseTransformer
 * and RxSchedulers.ioToMain, and subscribed with the caller's callback. The subscriptions share
 * one CompositeDisposable that dispose() empties.
 */
package app.voiceroom.mike

import app.net.rx.HttpResponseTransformer
import app.api.RequestParams
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.room.MikeResult
import io.reactivex.disposables.CompositeDisposable
import app.core.base.mvp.model.BaseModel
import app.core.common.JsonObjectBuilder
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.RxSchedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class MikeModel : BaseModel() {
    private val disposables = CompositeDisposable()
    /**
     * Each model builds its own service from the shared Retrofit instance.
     */
    private val mikeService: MikeService = RetrofitManager.getInstance().retrofit.create(MikeService::class.java)
    /**
     * Sends one JSON operation, e.g. {"operate_type":"MUTE","mike":3,"record_id":42}, with the
     * common request params passed separately.
     */
    fun operateMike(recordId: Long, seatIndex: Int, type: String, subscriber: ResponseCallback<MikeResult>){
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        val operate = JsonObjectBuilder.create()
        operate.put("operate_type", type)
        operate.put("mike", seatIndex)
        operate.put("record_id", recordId)
        val operateParam = operate.build()
        // The built JSON object goes over the wire as its string form under a UTF-8 JSON media
        // type.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), operateParam.toString())
        // Every request is kept in disposables so dispose() can end them all together.
        disposables.add(mikeService.postMike(params, body)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(subscriber)
        )
    }
     /**
      * Called from MikePresenter.clear().
      */
     override fun dispose(){
         // clear(), unlike CompositeDisposable.dispose(), leaves the container usable, so later
         // operateMike calls still run and are tracked.
         disposables.clear()
     }

}
