package app.world.model

import app.core.json.JsonUtils
import app.net.ApiSubscriber
import app.net.NetManager
import app.world.api.WorldApi
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.world.PublishWorldHeadLinesBean
import cn.lannenia.peanut.bean.world.PublishWorldMessageBean
import cn.lannenia.peanut.bean.world.WorldHeadLinesVoBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import lib.net.RetrofitManager
import lib.net.rx.HttpResponseTransformer
import lib.net.rx.RxSchedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class WorldModel {
    private val worldApi: WorldApi = RetrofitManager.getInstance().retrofit.create(WorldApi::class.java)
    private val disposables: CompositeDisposable = CompositeDisposable()

    fun publishWorldMessage(publishWorldMessageBean: PublishWorldMessageBean,
                            subscriber: ApiSubscriber<String>) {
        val params: MutableMap<String, Any> = NetManager.RequestParamsBuilder().build(MainApplication.getAppContext())
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
            JsonUtils.toJson(publishWorldMessageBean))

        worldApi.publishWorldMessage(params, requestBody)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        disposables.add(subscriber)


    }

    /**
     * 发送头条
     */
    fun publishWorldHeadLines(publishWorldHeadLinesBean: PublishWorldHeadLinesBean,
                              subscriber: ApiSubscriber<WorldHeadLinesVoBean>) {

        val params: MutableMap<String, Any> = NetManager.RequestParamsBuilder().build(MainApplication.getAppContext())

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
    fun loadWorldHeadLinesDiamonds(subscriber: ApiSubscriber<Int>) {
        val params: MutableMap<String, Any> = NetManager.RequestParamsBuilder().build(MainApplication.getAppContext())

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
