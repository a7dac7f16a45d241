/*
 * Retrofit endpoint for mike operations: a POST with map query parameters and a raw body,
 * returning an RxJava Observable of the wrapped MikeResult.
 */
package app.voiceroom.mike

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.room.MikeResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface MikeService {
    @POST("api/auth/voice/rooms/mike")
    fun postMike(@QueryMap params: Map<String, @JvmSuppressWildcards Any>, @Body body: RequestBody): Observable<HttpResponse<MikeResult>>
}
