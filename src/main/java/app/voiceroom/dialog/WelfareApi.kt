/*
 * Declares Retrofit endpoints for a welfare activity: a GET that fetches product info, and a POST
 * that pays using query parameters plus a request body, each returning an RxJava Observable of
 * HttpResponse.
 */
package app.voiceroom.dialog

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.OrderResult
import cn.lannenia.peanut.bean.WelfareInfoResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface WelfareApi {
    //获取商品信息
    @GET("api/auth/activity/welfare/info")
    fun fetchWelfareInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<HttpResponse<WelfareInfoResponse>>

    //支付
    @POST("api/auth/activity/welfare/pay")
    fun payWelfare(@QueryMap params: Map<String, @JvmSuppressWildcards Any>, @Body body: RequestBody): Observable<HttpResponse<OrderResult>>
}
