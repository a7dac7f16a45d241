package medal.wall.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.medal.DorvoLiaResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface DorvoLiaApi {

    /**
     * Params arrive as a map built by DorvoLiaModel.
     */
    @GET("api/auth/medal/wall")
    fun loadDorvoLia(@QueryMap params: MutableMap<String, Any>): Observable<HttpResponse<DorvoLiaResponse>>
}
