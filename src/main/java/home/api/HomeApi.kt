/*
 * Retrofit endpoints for the home screen. Each takes its query parameters as one map and returns
 * an Rx stream of the wrapped response. The feeds call returns pages of rooms.
 */
package home.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.home.makefriend.RoomBean
import cn.lannenia.peanut.bean.home.recommend.RecommendBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface HomeApi {
    @GET("api/auth/voice/rooms/hot/overview")
    fun getHomeOverview(@QueryMap params: Map<String, Any>): Observable<HttpResponse<RecommendBean>>

    @GET("api/auth/voice/rooms/hot/feeds")
    fun getHotFeeds(@QueryMap params: Map<String, Any>): Observable<HttpResponse<BasePageBean<RoomBean>>>
}
