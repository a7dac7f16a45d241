/*
 * Declares the Retrofit endpoints for loading a page of records, loading the strategy home list,
 * posting a strategy, deleting records and switching a strategy's status. Every call takes its
 * parameters as a query map and returns an RxJava Observable of an HttpResponse wrapper, which the
 * model unwraps.
 */
package sollatix.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.SollatixRecordListBean
import cn.lannenia.peanut.bean.SollatixStrategyBean
import cn.lannenia.peanut.bean.SollatixStrategyListBean
import cn.lannenia.peanut.bean.BasePageBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** Query maps keep their value type (Retrofit refuses wildcard types). */
@JvmSuppressWildcards
interface SollatixApi {
    @GET("api/auth/sollatix/record")
    fun loadRecordPage(@QueryMap params: Map<String, Any?>): Observable<HttpResponse<BasePageBean<SollatixRecordListBean>>>

    @GET("api/auth/sollatix/home")
    fun loadStrategyHome(@QueryMap params: Map<String, Any?>): Observable<HttpResponse<SollatixStrategyListBean>>


    /**
     * Sends the common parameters in the URL and the strategy itself as a separate JSON body.
     */
    @POST("api/auth/sollatix/strategy")
    fun postStrategy(
        @QueryMap params: Map<String, Any?>,
        @Body json: RequestBody
    ): Observable<HttpResponse<SollatixStrategyBean>>

    @DELETE("api/auth/sollatix/record")
    fun deleteRecord(@QueryMap params: Map<String, Any?>): Observable<HttpResponse<Any>>

    /**
     * The status travels as a path segment, so the server sees it in the URL rather than among the
     * query parameters.
     */
    @POST("api/auth/sollatix/strategy/switch/{status}")
    fun switchStatus(
        @Path("status") status: String?,
        @QueryMap params: Map<String, Any?>
    ): Observable<HttpResponse<Any>>
}
