package welrera.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.snote.WelreRaCountBean
import cn.lannenia.peanut.bean.snote.WelreRaResponseBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * 小纸条
 */
@JvmSuppressWildcards
interface WelreRaApi {

    /*** 发布小纸条*/
    @POST("api/auth/bottle/publish")
    fun publishWelreRa(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<Any>>

    /**
     * 捡小纸条
     */
    @GET("api/auth/bottle/fishing")
    fun fishingWelreRa(@QueryMap params: Map<String, Any>): Observable<HttpResponse<WelreRaResponseBean>>

    /**
     * 回应小纸条
     */
    @POST("api/auth/bottle/reply/{id}")
    fun replyWelreRa(@Path("id") id: Long, @QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<Any>>

    /**
     * 举报小纸条
     */
    @GET("api/auth/bottle/report")
    fun reportWelreRa(@QueryMap params: Map<String, Any>): Observable<HttpResponse<Any>>

    /**
     * 今日小纸条次数
     */
    @GET("api/auth/bottle/count")
    fun fetchWelreRaCount(@QueryMap params: Map<String, Any>): Observable<HttpResponse<WelreRaCountBean>>
}
