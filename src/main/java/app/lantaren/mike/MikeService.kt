package app.lantaren.mike

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.room.MikeResult
import i.a.i_2
import okhttp3.RequestBody
import s.z.a
import s.z.m_2
import s.z.s_2

interface MikeService {
    /**
     * Every operation type goes to this one endpoint, and operate_type in the body tells them
     * apart.
     */
    @m_2("api/auth/voice/rooms/mike")
    fun postMike(@s_2 params: Map<String, Any>, @a body: RequestBody): i_2<HttpResponse<MikeResult>>
}
