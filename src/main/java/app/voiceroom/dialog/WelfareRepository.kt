/*
 * Runs the two welfare network calls through a WelfareApi Retrofit service created once per
 * instance. Each call builds request params with the app context, adds the shared HTTP response
 * transformer, subscribes on the io scheduler and delivers to the caller's ResponseCallback on the
 * main thread. The callback is then tracked in a CompositeDisposable so clear can cancel any
 * request still running. Callers must pass a callback that is also a Disposable, or the cast
 * throws ClassCastException.
 */
package app.voiceroom.dialog

import app.core.common.JsonObjectBuilder
import app.api.RequestParams
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.OrderResult
import cn.lannenia.peanut.bean.WelfareInfoResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class WelfareRepository {
    private val disposables = CompositeDisposable()

    private val service: WelfareApi =
        RetrofitManager.getInstance().retrofit.create(WelfareApi::class.java)


    fun fetchWelfareInfo(uid: Long, subscriber: ResponseCallback<WelfareInfoResponse>) {

        val builder = RequestParams.RequestParamsBuilder()
        // uid is the only parameter added beyond those the builder adds itself.
        builder.add("uid", uid)
        val build = builder.build(MainApplication.getAppContext())
        service.fetchWelfareInfo(build)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        // subscribe(observer) returns nothing, so the subscriber itself is tracked; disposing it
        // ends the request and drops later results.
        disposables.add(subscriber as Disposable)
    }

    fun createOrder(selectedType: String, subscriber: ResponseCallback<OrderResult>) {

        val build = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        val jsonBuilder = JsonObjectBuilder.create()
        // The payment channel goes in a JSON body, while the query params carry only the builder's
        // defaults.
        jsonBuilder.put("channel", selectedType)
        val bodyMap = jsonBuilder.build()
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            bodyMap.toString()
        )
        service.payWelfare(build, requestBody)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        disposables.add(subscriber as Disposable)
    }

    /**
     * Disposes every running request. The repository stays usable for new requests.
     */
    fun clear() {
        disposables.clear()
    }
}
