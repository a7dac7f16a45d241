/*
 * Declares the Retrofit endpoints for guard features: opening a guard, listing a room's guards
 * page by page, and fetching the payment page shown before opening. Each call takes its query
 * parameters as a map and returns an RxJava Observable wrapping an HttpResponse.
 */
package guard.net

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.guard.OpenGuardPageInfoBean
import cn.lannenia.peanut.bean.guard.RoomGuardBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface GuardApi {

    /**
     * 开通守护信息
     */
    @POST("api/auth/five/guard/open")
    fun openGuard(@QueryMap params: Map<String, Any>, @Body body: RequestBody?): Observable<HttpResponse<Any>>

    /**
     * 守护列表
     */
    @GET("api/auth/five/guard/guard/list")
    fun fetchGuardList(@QueryMap params: Map<String, Any>): Observable<HttpResponse<BasePageBean<RoomGuardBean>>>


    /**
     * 开通守护支付信息
     */
    @GET("api/auth/five/guard/opened/page")
    fun fetchOpenedPage(@QueryMap params: Map<String, Any>): Observable<HttpResponse<OpenGuardPageInfoBean>>
}
