package account.api

import cn.etouch.retrofit.response.HttpResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

/** Query maps keep their value type (Retrofit refuses wildcard types). */
@JvmSuppressWildcards
interface AccountApi {

    /**
     * 修改登录密码
     */
    @PUT("api/auth/user/info/password")
    fun modifyPassword(
        @QueryMap queryInfo: Map<String, Any>,
        @Body bodyRequest: RequestBody
    ): Observable<HttpResponse<Any>>

    /**
     * 发送短信验证码
     */
    @POST("api/sms")
    fun sendSms(
        @QueryMap queryInfo: Map<String, Any>,
        @Body bodyRequest: RequestBody
    ): Observable<HttpResponse<Any>>

}
