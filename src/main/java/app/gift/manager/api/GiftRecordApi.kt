/*
 * Declares the Retrofit endpoint that fetches one page of a room's gift records, with the room id
 * in the path and paging values sent as query entries.
 */
package app.gift.manager.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.gift.SendGiftRecordBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface GiftRecordApi {

    @GET("api/auth/tip/rooms/{id}")
    fun fetchGiftRecords(@Path("id") id: Long, @QueryMap map: Map<String, Any?>): Observable<HttpResponse<BasePageBean<SendGiftRecordBean>>>

}
