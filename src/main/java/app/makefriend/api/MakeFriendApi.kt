/*
 * Declares the Retrofit endpoints for the make-friends overview, the paged feeds, and for saving
 * and reading a card. Every call takes its query parameters as a map and returns an RxJava
 * Observable of HttpResponse.
 */
package app.makefriend.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.UserMakeFriendsInfoBean
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import cn.lannenia.peanut.bean.home.makefriend.MakeFriendBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Kotlin would otherwise compile Map<String, Any> with a wildcard value type, and Retrofit rejects
 * wildcard parameter types, so this keeps the declared maps usable.
 */
@JvmSuppressWildcards
interface MakeFriendApi {

    @GET("api/auth/accompany/overview")
    fun getAccompanyOverview(@QueryMap params: Map<String, Any>): Observable<HttpResponse<MakeFriendBean>>

    @GET("api/auth/accompany/feeds")
    fun getAccompanyFeeds(@QueryMap params: Map<String, Any>): Observable<HttpResponse<BasePageBean<FeedsBean>>>

    @POST("api/auth/card/save")
    fun saveCard(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<Any>>

    //伙伴卡片信息
    @GET("api/auth/card/get")
    fun getMakeFriendsCard(@QueryMap params: Map<String, Any>): Observable<HttpResponse<UserMakeFriendsInfoBean>>
}
