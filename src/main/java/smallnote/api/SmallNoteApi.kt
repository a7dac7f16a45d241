package smallnote.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.snote.SmallNoteCountBean
import cn.lannenia.peanut.bean.snote.SmallNoteResponseBean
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
interface SmallNoteApi {

    /*** 发布小纸条*/
    @POST("api/auth/bottle/publish")
    fun publishSmallNote(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<Any>>

    /**
     * 捡小纸条
     */
    @GET("api/auth/bottle/fishing")
    fun fishingSmallNote(@QueryMap params: Map<String, Any>): Observable<HttpResponse<SmallNoteResponseBean>>

    /**
     * 回应小纸条
     */
    @POST("api/auth/bottle/reply/{id}")
    fun replySmallNote(@Path("id") id: Long, @QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<Any>>

    /**
     * 举报小纸条
     */
    @GET("api/auth/bottle/report")
    fun reportSmallNote(@QueryMap params: Map<String, Any>): Observable<HttpResponse<Any>>

    /**
     * 今日小纸条次数
     */
    @GET("api/auth/bottle/count")
    fun fetchSmallNoteCount(@QueryMap params: Map<String, Any>): Observable<HttpResponse<SmallNoteCountBean>>
}
