package app.gift.diy.model

import app.api.RequestParams
import app.gift.diy.api.DiyGiftApi
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.DiyGiftInfoBean
import lib.http.RetrofitManager
import lib.http.rx.HttpResponseTransformer
import lib.http.rx.RxSchedulers
import lib.http.subscriber.ResponseCallback

/**
 * Sends the DIY gift request and keeps each subscriber it hands out so that clear() can act on
 * them.
 */
class DiyGiftModel {
    private val api = RetrofitManager.getInstance().getRetrofit().create(DiyGiftApi::class.java)
    private val disposables = i.a.p.a()

    /**
     * 请求自定义礼物信息
    */
    fun requestDiyGifts(
        giftUseType: String, targetUid: Long, lantaRenId: Long, subscriber: ResponseCallback<DiyGiftInfoBean>
    ) {
        val builder = RequestParams.RequestParamsBuilder()
        // The request key is gift_user_type, whatever the parameter is called.
        builder.add("gift_user_type", giftUseType)
        builder.add("target_uid", targetUid)
        builder.add("voice_room_id", lantaRenId)
        val params = builder.build(MainApplication.getAppContext())
        api.getDiyGifts(params)
            .a(HttpResponseTransformer())
            .a(RxSchedulers.io())
            .a(i.a.o.b.a.a())
            .c(subscriber)
        // clear() works on the same disposables that every subscriber is passed to here.
        disposables.b(subscriber)
    }

    fun clear() {
        disposables.a()
    }
}
