/*
 * Issues the face-verification requests through FaceVerifyApi. Each call builds common query
 * params with RequestParamsBuilder and passes the response through HttpResponseTransformer and
 * RxSchedulers.io(). It is then observed on the main thread and handed to the caller's
 * ResponseCallback. Each callback is added to one CompositeDisposable, which clear() empties; it
 * stays usable, so requests made after clear() are tracked again.
 */
package face.verify.model

import app.core.common.json.JsonUtils
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.api.RequestParams
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.FaceVerifyInfoBean
import cn.lannenia.peanut.bean.UserVerifyInfoBody
import face.verify.api.FaceVerifyApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

class FaceVerifyModel {

    private val disposables = CompositeDisposable()

    private val api = RetrofitManager.getInstance().getRetrofit().create(FaceVerifyApi::class.java)

    fun clear() {
        disposables.clear()
    }

    fun uploadVerifyInfo(
        infoBody: UserVerifyInfoBody,
        subscriber: ResponseCallback<FaceVerifyInfoBean>,
    ) {
        val builder = RequestParams.RequestParamsBuilder()
        val map = builder.build(MainApplication.getAppContext())
        // The info object travels as a UTF-8 JSON body, while the query map holds only the common
        // params.
        val json = JsonUtils.toJson(infoBody)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        api
            .submitVerifyInfo(map, body)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        // Tracking the subscriber lets clear() dispose a request that has not finished yet.
        disposables.add(subscriber)
    }

    fun reportVerifyResult(
        orderNo: String,
        subscriber: ResponseCallback<String>,
    ) {
        val builder = RequestParams.RequestParamsBuilder()
        // orderNo is sent as a query param next to the common params built below.
        builder.put("orderNo", orderNo)
        val map = builder.build(MainApplication.getAppContext())

        api
            .fetchVerifyResult(map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        disposables.add(subscriber)
    }
}
