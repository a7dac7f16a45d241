package app.gift.diy.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.DiyGiftInfoBean
import i.a.i_2
import s.z.f_2
import s.z.s_2

interface DiyGiftApi {
    /**
     * 请求自定义礼物
     */
    @f_2("api/auth/gift/collections/diy")
    fun getDiyGifts(@s_2 params: Map<String, Any>): i_2<HttpResponse<DiyGiftInfoBean>>
}
