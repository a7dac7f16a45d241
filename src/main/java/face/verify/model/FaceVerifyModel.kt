package face.verify.model

import app.core.json.JsonUtils
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.transform.HttpResponseTransformer
import app.net.transform.RxSchedulers
import app.request.RequestParams
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.FaceVerifyInfoBean
import cn.lannenia.peanut.bean.UserVerifyInfoBody
import face.verify.api.FaceVerifyApi
import o.b0
import o.v

class FaceVerifyModel {

    /**
     * Holds every subscription started here so that clear() can end them all together.
     */
    private val disposables = i.a.p.a()

    private val api = RetrofitManager.getInstance().getRetrofit().create(FaceVerifyApi::class.java)

    /**
     * Ends all pending requests. Call it when the owner goes away, so that no callback reaches a
     * destroyed view.
     */
    fun clear() {
        disposables.a()
    }

    fun uploadVerifyInfo(
        infoBody: UserVerifyInfoBody,
        subscriber: ResponseCallback<FaceVerifyInfoBean>,
    ) {
        // The common request parameters go in the map, and the verify data travels separately as a
        // UTF-8 JSON body.
        val builder = RequestParams.RequestParamsBuilder()
        val map = builder.build(MainApplication.getAppContext())
        val json = JsonUtils.toJson(infoBody)
        val body = b0.a(v.b("application/json; charset=utf-8"), json)

        api
            .submitVerifyInfo(map, body)
            .a(HttpResponseTransformer())
            .a(RxSchedulers.io())
            .a(i.a.o.b.a.a())
            .c(subscriber)
        // The cast throws unless the callback is also an i.a.p.b, so every ResponseCallback passed
        // in must be one.
        disposables.b(subscriber as i.a.p.b)
    }

    fun reportVerifyResult(
        orderNo: String,
        subscriber: ResponseCallback<String>,
    ) {
        val builder = RequestParams.RequestParamsBuilder()
        // orderNo is added before build() so that it sits in the same map as the common
        // parameters.
        builder.put("orderNo", orderNo)
        val map = builder.build(MainApplication.getAppContext())

        api
            .fetchVerifyResult(map)
            .a(HttpResponseTransformer())
            .a(RxSchedulers.io())
            .a(i.a.o.b.a.a())
            .c(subscriber)
        disposables.b(subscriber as i.a.p.b)
    }
}
