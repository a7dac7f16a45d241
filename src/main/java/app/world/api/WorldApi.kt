/*
 * Retrofit endpoints for the world feature: publish a world message, publish a headline, and read
 * headline info. Each takes a query map of common params, and the two POSTs also take a JSON body.
 */
package app.world.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.world.WorldHeadLinesVoBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Keeps Map<String, Any> free of wildcards in the Java signature, which Retrofit needs in order to
 * accept the parameter type.
 */
@JvmSuppressWildcards
interface WorldApi {
     @POST("api/auth/world/message/publish")
     fun publishWorldMessage(@QueryMap params: Map<String, Any>,
                             @Body requestBody: RequestBody): Observable<HttpResponse<String>>

    /**
     * 发送头条
     */
    @POST("api/auth/world/headlines/publish")
    fun publishHeadLines(@QueryMap params: Map<String, Any>, @Body requestBody: RequestBody): Observable<HttpResponse<WorldHeadLinesVoBean>>

    /**
     * WorldModel reads the Int payload as the headline diamond amount.
     */
    @GET("api/auth/world/headlines/info")
    fun getHeadLinesInfo(@QueryMap params: Map<String, Any>): Observable<HttpResponse<Int>>

}
