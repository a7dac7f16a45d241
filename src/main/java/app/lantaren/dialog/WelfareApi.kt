package app.lantaren.dialog

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.OrderResult
import cn.lannenia.peanut.bean.WelfareInfoResponse

import i.a.i_2

import o.b0

import s.z.a
import s.z.f_2
import s.z.m_2
import s.z.s_2

interface WelfareApi {
    //获取商品信息
    @f_2("api/auth/activity/welfare/info")
    fun fetchWelfareInfo(@s_2 params: Map<String, @JvmSuppressWildcards Any>): i_2<HttpResponse<WelfareInfoResponse>>

    //支付
    @m_2("api/auth/activity/welfare/pay")
    fun payWelfare(@s_2 params: Map<String, @JvmSuppressWildcards Any>, @a body: b0): i_2<HttpResponse<OrderResult>>
}
