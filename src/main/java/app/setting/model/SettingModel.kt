package app.setting.model

import app.net.RequestParams
import app.setting.api.SettingApi
import app.util.json.JsonUtils
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.UserPropertySafeBody
import common.network.RetrofitManager
import common.network.callback.ResponseCallback
import common.network.transformer.HttpResponseTransformer
import common.network.transformer.RxSchedulers
import o.b0
import o.v

class SettingModel {
    /**
     * Created on first access, so calling dispose() before any request creates an empty container
     * first.
     */
    private val lazyCompositeDisposable: Lazy<i.a.p.a> = lazy { i.a.p.a() }
    val compositeDisposable: i.a.p.a by lazyCompositeDisposable
    private val api = RetrofitManager.getInstance().getRetrofit().a(SettingApi::class.java)

    fun postSafeProperty(userPropertySafeBody: UserPropertySafeBody, subscriber: ResponseCallback<Any?>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
            val content = JsonUtils.toJson(userPropertySafeBody)
            // The body is the JSON of userPropertySafeBody sent as UTF-8 JSON, while params travel
            // separately.
            val requestBody = b0.a(v.b("application/json; charset=utf-8"), content)
            val disposable = compositeDisposable
            api.postSafePropertyRequest(params, requestBody).a(HttpResponseTransformer()).a(RxSchedulers.applySchedulers())
                .a(i.a.o.b.a.a()).c(subscriber)
            // The subscriber must also be an i.a.p.b, or this cast throws after the request has
            // started.
            disposable.b(subscriber as i.a.p.b)
    }

    fun dispose() {
        compositeDisposable.a()
    }
}
