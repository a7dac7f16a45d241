/*
 * Sends the gift group claim. It builds common query params plus group_id, passes the call through
 * HttpResponseTransformer and RxSchedulers.io(), observes it on the main thread and subscribes the
 * caller's callback. Each callback is added to a CompositeDisposable that clear() empties.
 */
package gift.suit.model

import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.api.RequestParams
import cn.lannenia.peanut.MainApplication
import gift.suit.api.GiftSuitApi

class GiftSuitModel {

    /**
     * Lazy, so a clear() before any claim creates an empty container.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable by lazy { io.reactivex.disposables.CompositeDisposable() }

    private val api = RetrofitManager.getInstance().getRetrofit().create(GiftSuitApi::class.java)

    fun clear() {
        disposables.clear()
    }

    fun claimGiftGroup(
        groupId: Long,
        subscriber: ResponseCallback<Any>,
    ) {
        val paramsBuilder = RequestParams
            .RequestParamsBuilder()
        // For example, groupId 42 goes into the query map under "group_id".
        paramsBuilder.put("group_id", groupId)

        val params = paramsBuilder.build(MainApplication.getAppContext())

        api.claimGiftGroup(params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        // Tracked so clear() can dispose a claim still in flight.
        disposables.add(subscriber)
    }
}
