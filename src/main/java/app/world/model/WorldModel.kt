/*
 * Networking layer for the world screens, sitting over WorldApi. Each call builds the shared query
 * params from the application context and serializes the bean to a JSON body when there is one. It
 * then unwraps the HttpResponse through HttpResponseTransformer, subscribes on the io scheduler
 * and delivers results on the Android main thread. Each caller's ApiCallback is registered in one
 * CompositeDisposable, so dispose() cancels every call still in flight.
 */
package app.world.model

import app.core.common.json.JsonUtils
import app.api.RequestParams
import app.net.ApiCallback
import app.world.api.WorldApi
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.world.PublishWorldHeadLinesBean
import cn.lannenia.peanut.bean.world.PublishWorldMessageBean
import cn.lannenia.peanut.bean.world.WorldHeadLinesVoBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.net.RetrofitManager
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class WorldModel {
    /**
     * One Retrofit proxy per model instance, built from the shared RetrofitManager client.
     */
    private val worldApi: WorldApi = RetrofitManager.getInstance().retrofit.create(WorldApi::class.java)
    /**
     * clear() rather than dispose() is used on this container, so the model can still register new
     * calls afterwards.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    fun publishWorldMessage(publishWorldMessageBean: PublishWorldMessageBean,
                            subscriber: ApiCallback<String>) {
        val params: MutableMap<String, Any> = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
            JsonUtils.toJson(publishWorldMessageBean))

        worldApi.publishWorldMessage(params, requestBody)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        // The callback itself is the Disposable that is tracked for cancellation.
        disposables.add(subscriber)


    }

    /**
     * 发送头条
     */
    fun publishWorldHeadLines(publishWorldHeadLinesBean: PublishWorldHeadLinesBean,
                              subscriber: ApiCallback<WorldHeadLinesVoBean>) {

        val params: MutableMap<String, Any> = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())

        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
            JsonUtils.toJson(publishWorldHeadLinesBean))

        worldApi.publishHeadLines(params, requestBody)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        disposables.add(subscriber)
    }

    /**
     * 加载头条金额
     */
    fun loadWorldHeadLinesDiamonds(subscriber: ApiCallback<Int>) {
        // A GET with no body; only the common params are sent.
        val params: MutableMap<String, Any> = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())

        worldApi.getHeadLinesInfo(params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        disposables.add(subscriber)
    }

    fun dispose() {
        disposables.clear()
    }

}
