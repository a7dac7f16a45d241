/*
 * Retrofit definition of the GET call that loads DIY gift info; every query parameter comes from
 * the caller's map, and the body arrives wrapped in HttpResponse.
 */
package app.gift.diy.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.DiyGiftInfoBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface DiyGiftApi {
    /**
     * 请求自定义礼物
     */
    @GET("api/auth/gift/collections/diy")
    fun getDiyGifts(@QueryMap params: Map<String, Any>): Observable<HttpResponse<DiyGiftInfoBean>>
}
