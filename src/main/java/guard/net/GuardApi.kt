package guard.net

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.guard.OpenGuardPageInfoBean
import cn.lannenia.peanut.bean.guard.RoomGuardBean
import i.a.i_2
import o.b0
import s.z.f_2
import s.z.m_2
import s.z.s_2

/**
 * Every call takes its query values as a map, and openGuard also carries a nullable body. All
 * paths share the api/auth/five/guard prefix.
 */
interface GuardApi {

    /**
     * 开通守护信息
     */
    @m_2("api/auth/five/guard/open")
    fun openGuard(@s_2 params: Map<String, Any>, @s.z.a body: b0?): i_2<HttpResponse<Any>>

    /**
     * 守护列表
     */
    @f_2("api/auth/five/guard/guard/list")
    fun fetchGuardList(@s_2 params: Map<String, Any>): i_2<HttpResponse<BasePageBean<RoomGuardBean>>>


    /**
     * 开通守护支付信息
     */
    @f_2("api/auth/five/guard/opened/page")
    fun fetchOpenedPage(@s_2 params: Map<String, Any>): i_2<HttpResponse<OpenGuardPageInfoBean>>
}
