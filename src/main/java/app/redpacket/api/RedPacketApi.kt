/*
 * Declares the Retrofit endpoints for room red packets: creating one from a JSON body, fetching a
 * detail page by id, and opening one with PUT on that same id path. Each call takes a caller-built
 * query map and returns an RxJava Observable of HttpResponse wrapping the result bean.
 */
package app.redpacket.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.OpenRedPacketInfoBean
import cn.lannenia.peanut.bean.RedPacketDetailBean
import cn.lannenia.peanut.bean.RedPacketInfoBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Without this, Kotlin emits Map<String, Any> as a map with a wildcard value type, which Retrofit
 * rejects for QueryMap parameters.
 */
@JvmSuppressWildcards
interface RedPacketApi {

    @POST("api/auth/rooms/red/packets")
    fun postRedPacket(@QueryMap params: Map<String, Any>, @Body body: RequestBody)
            : Observable<HttpResponse<RedPacketInfoBean>>

    @GET("api/auth/rooms/red/packets/{id}")
    fun getRedPacketDetail(@Path("id") id: Long, @QueryMap params: Map<String, Any>)
            : Observable<HttpResponse<RedPacketDetailBean>>

    @PUT("api/auth/rooms/red/packets/{id}")
    fun openRedPacket(@Path("id") id: Long, @QueryMap params: Map<String, Any>)
            : Observable<HttpResponse<OpenRedPacketInfoBean>>
}
