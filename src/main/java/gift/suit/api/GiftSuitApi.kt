/*
 * Retrofit declaration of the gift group claim: a POST with only query params, whose body is read
 * as Any.
 */
package gift.suit.api

import cn.etouch.retrofit.response.HttpResponse
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface GiftSuitApi {
    @POST("api/auth/gift/group")
    fun claimGiftGroup(
        @QueryMap params: Map<String?, Any?>,
    ): Observable<HttpResponse<Any>>
}
