/*
 * Retrofit declarations for two face-verification POST calls. One sends query params plus a body
 * and returns a nullable FaceVerifyInfoBean. The other sends only query params and returns a
 * string.
 */
package face.verify.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.FaceVerifyInfoBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

/** Query maps keep their value type (Retrofit refuses wildcard types). */
@JvmSuppressWildcards
interface FaceVerifyApi {

    @POST("api/auth/user/face/report/info")
    fun submitVerifyInfo(
        @QueryMap params: Map<String?, Any?>,
        @Body body: RequestBody,
    ): Observable<HttpResponse<FaceVerifyInfoBean?>>

    @POST("api/auth/user/face/result/callback")
    fun fetchVerifyResult(@QueryMap params: Map<String?, Any?>): Observable<HttpResponse<String>>
}
