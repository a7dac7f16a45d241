/*
 * Retrofit endpoints for voice room background images: a GET that lists them and a DELETE on the
 * same path. Each takes its query from a map and returns an RxJava Observable of the wrapped
 * response.
 */
package app.voiceroom.ui;

import cn.etouch.retrofit.response.HttpResponse;
import cn.lannenia.peanut.bean.VoiceRoomBgBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface VoiceRoomBackgroundApi {
    @GET("api/auth/voice/rooms/images")
    Observable<HttpResponse<List<VoiceRoomBgBean>>> getRoomBackgrounds(@QueryMap Map<String, Object> params);

    @DELETE("api/auth/voice/rooms/images")
    Observable<HttpResponse<Boolean>> deleteRoomBackground(@QueryMap Map<String, Object> params);
}
