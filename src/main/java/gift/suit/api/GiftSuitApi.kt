package gift.suit.api

import cn.etouch.retrofit.response.HttpResponse
import i.a.i_2
import s.z.m_2
import s.z.s_2

interface GiftSuitApi {
    @m_2("api/auth/gift/group")
    fun claimGiftGroup(
        @s_2 params: Map<String?, Any?>,
    ): i_2<HttpResponse<Any>>
}
