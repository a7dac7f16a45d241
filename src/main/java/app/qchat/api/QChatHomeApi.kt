/*
 * Defines one Retrofit call that fetches the home data, with every query parameter supplied by the
 * caller.
 */
package app.qchat.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.qchat.HomePageBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Keeps the Map value type free of Java wildcards, which Retrofit requires.
 */
@JvmSuppressWildcards
interface QChatHomeApi {

    /**
     * 公会-首页数据
     */
    @GET("api/auth/qchat/home")
    fun getHome(@QueryMap params: Map<String, Any>): Observable<HttpResponse<HomePageBean?>?>
}
