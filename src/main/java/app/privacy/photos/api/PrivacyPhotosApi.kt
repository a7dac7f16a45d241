/*
 * Declares the Retrofit endpoint that POSTs an unlock request, with shared query parameters and a
 * request body, and returns the wrapped result as an Observable.
 */
package app.privacy.photos.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.PrivacyPhotosInfoBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface PrivacyPhotosApi {
    @POST("api/auth/photos/unlock")
    fun unlockPhotos(
        @QueryMap param: MutableMap<String, Any>,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<PrivacyPhotosInfoBean>>
}
