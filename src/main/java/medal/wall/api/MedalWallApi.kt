/*
 * Declares the Retrofit GET for the medal wall; each map entry becomes a query parameter, and the
 * Observable emits the wrapped response.
 */
package medal.wall.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.medal.MedalWallResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface MedalWallApi {

    /**
     * Params arrive as a map built by MedalWallModel.
     */
    @GET("api/auth/medal/wall")
    fun loadMedalWall(@QueryMap params: MutableMap<String, Any>): Observable<HttpResponse<MedalWallResponse>>
}
