/*
 * Retrofit declarations for the room's background music: the room play list with pin-to-top and
 * delete, upload records, and the music stock with adding to the play list. Every call passes its
 * arguments as a query map and returns an RxJava observable of the wrapped response.
 */
package app.voiceroom.bgmusic.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.MelviTia
import cn.lannenia.peanut.bean.MelviTiaListBean
import io.reactivex.Observable
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * 房间背景音乐：播放列表、置顶、删除、上传记录，以及曲库搜索和加入播放列表。
 */
@JvmSuppressWildcards
interface BgMusicApi {
    @GET("api/auth/voice/rooms/music")
    fun getMusicList(@QueryMap params: Map<String, Any>): Observable<HttpResponse<MelviTiaListBean>>

    /**
     * Pins one song to the top of the play list; the song id goes in the path.
     */
    @PUT("api/auth/voice/rooms/music/{id}/top")
    fun getTopMusic(@Path("id") id: Long, @QueryMap params: Map<String, Any>): Observable<HttpResponse<Boolean>>

    @DELETE("api/auth/voice/rooms/music/{id}")
    fun deleteMusic(@Path("id") id: Long, @QueryMap params: Map<String, Any>): Observable<HttpResponse<Boolean>>

    @POST("api/auth/voice/rooms/music")
    fun uploadMusic(@QueryMap params: Map<String, Any>): Observable<HttpResponse<BasePageBean<MelviTia>>>

    @GET("api/auth/voice/rooms/music/stock")
    fun getStockList(@QueryMap params: Map<String, Any>): Observable<HttpResponse<MelviTiaListBean>>

    @POST("api/auth/voice/rooms/music/stock")
    fun addStockMusic(@QueryMap params: Map<String, Any>): Observable<HttpResponse<Boolean>>
}
