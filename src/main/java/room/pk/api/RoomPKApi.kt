/*
 * Declares the Retrofit endpoints to open, update and quit a room PK; each one posts the shared
 * query parameters with a JSON body and emits the wrapped PKInfoBean as an RxJava Observable.
 */
package room.pk.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.pk.PKInfoBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Keeps Kotlin from turning Map<String, Any> into a wildcard type in the generated signatures, so
 * Retrofit reads the parameter types as declared.
 */
@JvmSuppressWildcards
interface RoomPKApi {

    /**
     * 发起PK
     */
    @POST("api/auth/rooms/pk/open")
    fun openRoomPK(
        @QueryMap params: Map<String, Any>,
        @Body param: RequestBody
    ): Observable<HttpResponse<PKInfoBean>>

    /**
     * 更新PK
     */
    @POST("api/auth/rooms/pk/update")
    fun updateRoomPK(
        @QueryMap params: Map<String, Any>,
        @Body param: RequestBody
    ): Observable<HttpResponse<PKInfoBean>>

    /**
     * 退出PK模式
     */
    @POST("api/auth/rooms/pk/quit")
    fun quitRoomPK(
        @QueryMap params: Map<String, Any>,
        @Body param: RequestBody
    ): Observable<HttpResponse<PKInfoBean>>

}
