package gift.suit.model

import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.transform.HttpResponseTransformer
import app.net.transform.RxSchedulers
import app.request.RequestParams
import cn.lannenia.peanut.MainApplication
import gift.suit.api.GiftSuitApi

class GiftSuitModel {

    /**
     * Created lazily, so clear() before any request builds an empty holder.
     */
    private val disposables: i.a.p.a by lazy { i.a.p.a() }

    private val api = RetrofitManager.getInstance().getRetrofit().create(GiftSuitApi::class.java)

    fun clear() {
        disposables.a()
    }

    fun claimGiftGroup(
        groupId: Long,
        subscriber: ResponseCallback<Any>,
    ) {
        val paramsBuilder = RequestParams
            .RequestParamsBuilder()
        // The group id is sent under the key "group_id".
        paramsBuilder.put("group_id", groupId)

        val params = paramsBuilder.build(MainApplication.getAppContext())

        api.claimGiftGroup(params)
            .a(HttpResponseTransformer())
            .a(RxSchedulers.io())
            .a(i.a.o.b.a.a())
            .c(subscriber)
        // The cast throws unless the callback is also an i.a.p.b.
        disposables.b(subscriber as i.a.p.b)
    }
}
