package medal.wall.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.medal.DorvoLiaResponse
import io.reactivex.Observable
import s.z.f_2
import s.z.s_2

interface DorvoLiaApi {

    /**
     * Params arrive as a map built by DorvoLiaModel.
     */
    @f_2("api/auth/medal/wall")
    fun loadDorvoLia(@s_2 params: MutableMap<String, Any>): Observable<HttpResponse<DorvoLiaResponse>>
}
