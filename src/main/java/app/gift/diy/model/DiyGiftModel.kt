/*
 * Builds the DIY gift request, runs it on the io schedulers with results delivered on the main
 * thread, and tracks each subscription so clear can cancel it.
 */
package app.gift.diy.model

import app.api.RequestParams
import app.gift.diy.api.DiyGiftApi
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.DiyGiftInfoBean
import app.net.RetrofitManager
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.net.callback.ResponseCallback

class DiyGiftModel {
    private val api = RetrofitManager.getInstance().getRetrofit().create(DiyGiftApi::class.java)
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * 请求自定义礼物信息
    */
    fun requestDiyGifts(
        giftUseType: String, targetUid: Long, voiceRoomId: Long, subscriber: ResponseCallback<DiyGiftInfoBean>
    ) {
        val builder = RequestParams.RequestParamsBuilder()
        builder.add("gift_user_type", giftUseType)
        builder.add("target_uid", targetUid)
        builder.add("voice_room_id", voiceRoomId)
        val params = builder.build(MainApplication.getAppContext())
        api.getDiyGifts(params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        // Added after subscribe; clear disposes it, so no later result reaches it, and the model
        // can still be used again.
        disposables.add(subscriber)
    }

    fun clear() {
        disposables.clear()
    }
}
