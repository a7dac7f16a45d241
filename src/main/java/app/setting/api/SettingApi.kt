package app.setting.api

import cn.etouch.retrofit.response.HttpResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

/** Query maps keep their value type (Retrofit refuses wildcard types). */
@JvmSuppressWildcards
interface SettingApi {
    /**
     * Takes the common params map and a request body that SettingModel fills with JSON.
     */
    @POST("api/auth/user/setting/property/safe")
    fun postSafePropertyRequest(
        @QueryMap params: Map<String, Any?>?,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<Any?>>
}
