/*
 * Retrofit declarations for two authenticated GET calls, the room user profile and the wish info.
 * Query parameters are passed as a map, and each response arrives as an RxJava Observable of
 * HttpResponse.
 */
package app.room.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.UserProfileBean
import cn.lannenia.peanut.bean.WishListInfoBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface RoomApi {
    @GET("api/auth/user/room/profile")
    fun getUserProfile(@QueryMap params: Map<String, Any?>?): Observable<HttpResponse<UserProfileBean?>>

    @GET("api/auth/wish/info")
    fun getWishInfo(@QueryMap params: Map<String, Any?>?): Observable<HttpResponse<WishListInfoBean?>>
}
