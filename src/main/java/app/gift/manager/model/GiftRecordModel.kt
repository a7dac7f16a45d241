/*
 * Requests one page of the current voice room's gift records and delivers the result to a
 * caller-supplied callback on the Android main thread. Each callback joins a shared
 * CompositeDisposable, so clear() cancels every request still in flight, and the model can take
 * new requests afterwards.
 */
package app.gift.manager.model

import app.gift.manager.api.GiftRecordApi
import app.net.rx.HttpResponseTransformer
import app.net.RetrofitManager
import app.net.rx.RxSchedulers
import app.net.ApiCallback
import app.api.RequestParams
import app.voiceroom.ui.VoiceRoomManager
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.gift.SendGiftRecordBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class GiftRecordModel {
    private val retrofitApi: GiftRecordApi
    private val compositeDisposable: CompositeDisposable

    init {
        retrofitApi = RetrofitManager.getInstance().retrofit.create(GiftRecordApi::class.java)
        compositeDisposable = CompositeDisposable()
    }

    fun requestGiftRecords(page: Int, subscriber: ApiCallback<BasePageBean<SendGiftRecordBean>>) {
        val builder = RequestParams.RequestParamsBuilder()
        builder.add("page", page)
        // The page size is fixed at 15 here; callers only choose the page number.
        builder.add("size", 15)
        val params = builder.build(MainApplication.getAppContext())

        retrofitApi
            .fetchGiftRecords(VoiceRoomManager.getInstance().voiceRoomId, params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        // This compiles only because ApiCallback is a Disposable. It is added after subscribing,
        // so clear() disposes the live subscription.
        compositeDisposable.add(subscriber)
    }

    fun clear() {
        compositeDisposable.clear()
    }
}
