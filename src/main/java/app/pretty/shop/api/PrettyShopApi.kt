/*
 * Retrofit service for the pretty-number shop, with four authenticated endpoints: a paged shop
 * listing, a paged history of the user's own numbers, the shop configuration, and order placement.
 * Every method takes its query parameters as a map and returns an RxJava Observable wrapping
 * HttpResponse. The two POST calls also send a raw RequestBody.
 */
package app.pretty.shop.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.pretty.MinePrettyNumBean
import cn.lannenia.peanut.bean.pretty.PrettyNumBean
import cn.lannenia.peanut.bean.pretty.PrettyNumConfigBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Retrofit rejects wildcard parameter types, so this keeps Map<String, Any> as Map<String, Object>
 * in the Java signatures instead of turning it into Map<String, ? extends Object>.
 */
@JvmSuppressWildcards
interface PrettyShopApi {

    @GET("api/auth/pretty/shop/info")
    fun fetchPrettyShopInfo(@QueryMap params: Map<String, Any>):Observable<HttpResponse<BasePageBean<PrettyNumBean>>>

    @POST("api/auth/pretty/history")
    fun postPrettyHistory(@QueryMap params: Map<String, Any>, @Body body: RequestBody):Observable<HttpResponse<BasePageBean<MinePrettyNumBean>>>

    @GET("api/auth/pretty/config")
    fun fetchPrettyConfig(@QueryMap params: Map<String, Any>):Observable<HttpResponse<PrettyNumConfigBean>>

    /**
     * The order response is typed as Any, so callers only learn whether the order succeeded, not
     * any typed result.
     */
    @POST("api/auth/pretty/shop/order")
    fun postPrettyShopOrder(@QueryMap params: Map<String, Any>, @Body body: RequestBody):Observable<HttpResponse<Any>>

}
