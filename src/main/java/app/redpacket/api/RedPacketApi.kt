package app.redpacket.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.OpenRedPacketInfoBean
import cn.lannenia.peanut.bean.RedPacketDetailBean
import cn.lannenia.peanut.bean.RedPacketInfoBean
import i.a.i_2
import o.b0
import s.z.f_2
import s.z.m_2
import s.z.n_2
import s.z.q_2
import s.z.s_2

/**
 * All three calls share one base path, and detail and open fill {id} from their id argument.
 */
interface RedPacketApi {

    @m_2("api/auth/rooms/red/packets")
    fun postRedPacket(@s_2 params: Map<String, Any>, @s.z.a body: b0)
            : i_2<HttpResponse<RedPacketInfoBean>>

    /**
     * Detail and open take the same arguments and differ only in their request annotation and
     * response type.
     */
    @f_2("api/auth/rooms/red/packets/{id}")
    fun getRedPacketDetail(@q_2("id") id: Long, @s_2 params: Map<String, Any>)
            : i_2<HttpResponse<RedPacketDetailBean>>

    @n_2("api/auth/rooms/red/packets/{id}")
    fun openRedPacket(@q_2("id") id: Long, @s_2 params: Map<String, Any>)
            : i_2<HttpResponse<OpenRedPacketInfoBean>>
}
