/*
 * Posts the safe-property setting. It turns UserPropertySafeBody into JSON, sends it as the body
 * along with the common query params, runs the response through the transformer and schedulers,
 * and observes it on the main thread. The subscriber is tracked in a lazily created
 * CompositeDisposable, which dispose() clears.
 */
package app.setting.model

import app.api.RequestParams
import app.setting.api.SettingApi
import app.core.common.json.JsonUtils
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.UserPropertySafeBody
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

class SettingModel {
    /**
     * The composite is created on first access only. Calling dispose() before any post therefore
     * creates an empty one just to clear it.
     */
    private val lazyCompositeDisposable: Lazy<CompositeDisposable> = lazy { CompositeDisposable() }
    val compositeDisposable: CompositeDisposable by lazyCompositeDisposable
    private val api = RetrofitManager.getInstance().getRetrofit().create(SettingApi::class.java)

    fun postSafeProperty(userPropertySafeBody: UserPropertySafeBody, subscriber: ResponseCallback<Any?>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
            val content = JsonUtils.toJson(userPropertySafeBody)
            // The OkHttp 3 create(MediaType, String) call encodes the JSON using the charset in
            // the media type.
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content)
            val disposable = compositeDisposable
            api.postSafePropertyRequest(params, requestBody).compose(HttpResponseTransformer()).compose(RxSchedulers.applySchedulers())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber)
            disposable.add(subscriber)
    }

    fun dispose() {
        compositeDisposable.clear()
    }
}
