/*
 * Wraps RedPacketApi so that each request gets common parameters from RequestParams, passes
 * through HttpResponseTransformer and the io_main schedulers, and reaches a ResponseCallback on
 * the Android main thread. Every subscription goes into one CompositeDisposable owned by the
 * instance. A presenter can therefore cancel all of its pending requests with a single dispose()
 * call, and it can keep issuing new ones afterwards.
 */
package app.redpacket.model

import app.api.RequestParams
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.redpacket.api.RedPacketApi
import app.core.common.json.JsonUtils
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.OpenRedPacketInfoBean
import cn.lannenia.peanut.bean.RedPacketDetailBean
import cn.lannenia.peanut.bean.RedPacketInfoBean
import cn.lannenia.peanut.bean.SendRedPacketBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

class RedPacketModel {
    /**
     * A new Retrofit proxy is created for each model instance; each presenter builds its own
     * model.
     */
    private val api: RedPacketApi = RetrofitManager.getInstance().retrofit.create(RedPacketApi::class.java)
    val disposables = CompositeDisposable()

    /**
     * The body is serialized with JsonUtils and sent as a UTF-8 JSON request body, while the query
     * map carries only the common parameters.
     */
    fun sendRedPacket(mSendRedPacketBody: SendRedPacketBody, subscriber: ResponseCallback<RedPacketInfoBean>) {
        val params = RequestParams.RequestParamsBuilder()
            .build(MainApplication.getAppContext())
        var bodyStr = JsonUtils.toJson(mSendRedPacketBody)
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr)
        api.postRedPacket(params, body)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io_main())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        // subscribeWith returns the subscriber it was given, so adding the subscriber registers
        // the same Disposable that the chain is bound to.
        disposables.add(subscriber)
    }

    fun getRedPacketDetailList(redPacketId: Long, page: Int, time: Long, subscriber: ResponseCallback<RedPacketDetailBean>) {
        val builder = RequestParams.RequestParamsBuilder()
        // The id travels twice, once in the URL path and once in the query map.
        builder.put("id", redPacketId)
        builder.put("page", page)
        // A time of 0 or less omits the parameter, so a first request with no known time sends
        // only id and page.
        if (time > 0) {
            builder.put("time", time)
        }
        val params = builder.build(MainApplication.getAppContext())
        disposables.add(api.getRedPacketDetail(redPacketId, params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io_main())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber))
    }

    fun openRedPacket(redPacketId: Long, subscriber: ResponseCallback<OpenRedPacketInfoBean>) {
        val builder = RequestParams.RequestParamsBuilder()
        builder.put("id", redPacketId)
        val params = builder.build(MainApplication.getAppContext())
        // Same pipeline as sendRedPacket; the subscriber is registered after subscribing.
        api.openRedPacket(redPacketId, params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io_main())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        disposables.add(subscriber)
    }

    /**
     * clear() disposes the pending requests but leaves the container open, so later calls on this
     * model still get tracked rather than being disposed on add.
     */
    fun dispose() {
        disposables.clear()
    }
}
