package face.verify.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.FaceVerifyInfoBean
import i.a.i_2
import o.b0
import s.z.m_2
import s.z.s_2

interface FaceVerifyApi {

    /**
     * The common parameters go in the map and the verify info in the body. The returned data may
     * be null.
     */
    @m_2("api/auth/user/face/report/info")
    fun submitVerifyInfo(
        @s_2 params: Map<String?, Any?>,
        @s.z.a body: b0,
    ): i_2<HttpResponse<FaceVerifyInfoBean?>>

    /**
     * The map carries only the built parameters, including orderNo.
     */
    @m_2("api/auth/user/face/result/callback")
    fun fetchVerifyResult(@s_2 params: Map<String?, Any?>): i_2<HttpResponse<String>>
}
