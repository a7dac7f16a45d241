package welrera.model

import app.api.RequestParams
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.core.common.json.JsonUtils
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.IssueWelreRaBody
import cn.lannenia.peanut.bean.snote.WelreRaCountBean
import cn.lannenia.peanut.bean.snote.WelreRaResponseBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody
import welrera.api.WelreRaApi

/**
 * 描述 小纸条数据请求
 */
class WelreRaModel {

    /**
     * Every request this model starts is added to this one container, so clear() covers all of
     * them.
     */
    val compositeDisposable by lazy { CompositeDisposable() }

    /**
     * Built per model instance. Each presenter creates its own model, so presenters never share a
     * container.
     */
    private val api: WelreRaApi = RetrofitManager.getInstance().retrofit.create(WelreRaApi::class.java)

    /**
     * 发布小纸条
     */
    fun postWelreRa(issueWelreRaBody: IssueWelreRaBody, subscriber: ResponseCallback<Any>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        val jsonStr = JsonUtils.toJson(issueWelreRaBody)
        // The note travels as a UTF-8 JSON body. The common request fields travel separately as
        // query parameters in params.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
        // Keeping the returned handle in compositeDisposable lets a later clear() reach this
        // request.
        api.publishWelreRa(params, body).compose(HttpResponseTransformer()).compose(RxSchedulers.schedulerTransformer())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber).let { compositeDisposable.add(it) }
    }

    /**
     * 获取被捡的小纸条
     */
    fun fetchFishingWelreRa(subscriber: ResponseCallback<WelreRaResponseBean>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        api.fishingWelreRa(params).compose(HttpResponseTransformer()).compose(RxSchedulers.schedulerTransformer())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber).let { compositeDisposable.add(it) }
    }

    /**
     * 今日小纸条次数
     */
    fun fetchWelreRaCount(subscriber: ResponseCallback<WelreRaCountBean>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        api.fetchWelreRaCount(params).compose(HttpResponseTransformer()).compose(RxSchedulers.schedulerTransformer())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber).let { compositeDisposable.add(it) }
    }

    /**
     * 回应小纸条
     */
    fun replyWelreRa(bottleId: Long, issueWelreRaBody: IssueWelreRaBody, subscriber: ResponseCallback<Any>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        val jsonStr = JsonUtils.toJson(issueWelreRaBody)
        // This is the same JSON body as publishing. The note being answered is identified only by
        // bottleId in the path.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
        api.replyWelreRa(bottleId, params, body).compose(HttpResponseTransformer()).compose(RxSchedulers.schedulerTransformer())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber).let { compositeDisposable.add(it) }
    }

    /**
     * 举报小纸条
     */
    fun reportWelreRa(type: Int, bottleId: Long, subscriber: ResponseCallback<Any>) {
        // type is always sent. bottle_id is added only when type is 0, so for any other type the
        // bottleId argument is dropped.
        val builder = RequestParams.RequestParamsBuilder()
        builder.put("type", type)
        if (type == 0) {
            builder.put("bottle_id", bottleId)
        }

        val params = builder.build(MainApplication.getAppContext())
        api.reportWelreRa(params).compose(HttpResponseTransformer()).compose(RxSchedulers.schedulerTransformer())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber).let { compositeDisposable.add(it) }
    }

    /**
     * Presenters call this from their own clear(). It acts on every request added above.
     */
    fun clear() {
        compositeDisposable.clear()
    }

}
