/*
 * Retrofit endpoints returning RxJava Observables of HttpResponse: a room search posting query
 * parameters plus a raw RequestBody, and two calls on one attentions path.
 */
package app.search;

import cn.etouch.retrofit.response.HttpResponse;
import cn.lannenia.peanut.bean.RelationBean;
import cn.lannenia.peanut.bean.VoiceRoomSearchResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 类描述：搜索相关接口
 */
public interface RelationSearchApi {

    //房间搜索接口
    @POST("api/auth/search")
    Observable<HttpResponse<VoiceRoomSearchResponse>> searchVoiceRooms(@QueryMap Map<String, Object> params, @Body RequestBody body);

    @POST("api/auth/attentions")
    Observable<HttpResponse<RelationBean>> fetchRelations(@QueryMap Map<String, Object> params);

    /**
     * Shares its path with the POST above; the HTTP method alone separates the two calls.
     */
    @DELETE("api/auth/attentions")
    Observable<HttpResponse<RelationBean>> deleteRelation(@QueryMap Map<String, Object> params);
}
