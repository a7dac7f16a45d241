/*
 * Defines one Retrofit call for a page of recommended QChatStarInfoBean entries, with every query
 * parameter supplied by the caller.
 */
package app.qchat.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Unlike getServerPage, this call declares both the page and the response nullable.
 */
@JvmSuppressWildcards
interface QChatRecommendApi {

    /**
     * 公会推荐列表
     */
    @GET("api/auth/qchat/recommend/feeds")
    fun getRecommendFeeds(
        @QueryMap params: Map<String, Any>
    ): Observable<HttpResponse<BasePageBean<QChatStarInfoBean>?>?>
}
