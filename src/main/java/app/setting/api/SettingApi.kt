package app.setting.api

import cn.etouch.retrofit.response.HttpResponse
import i.a.i_2
import o.b0
import s.z.a
import s.z.m_2
import s.z.s_2

interface SettingApi {
    /**
     * Takes the common params map and a request body that SettingModel fills with JSON.
     */
    @m_2("api/auth/user/setting/property/safe")
    fun postSafePropertyRequest(
        @s_2 params: Map<String, Any?>?,
        @a requestBody: b0
    ): i_2<HttpResponse<Any?>>
}
