/*
 * Retrofit endpoint that fetches app control data, sending the map as query parameters and
 * emitting the wrapped response through Rx.
 */
package home.control

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.HomeControlBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface ControlApi {
    @GET("api/auth/app/control")
    fun getAppControl(@QueryMap map: Map<String, Any>): Observable<HttpResponse<HomeControlBean>>
}
