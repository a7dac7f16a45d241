/*
 * Declares the Retrofit endpoints for the voice-room turtle game: listing games, creating one, and
 * marking a player or host score. Each call takes its common parameters as a query map. The POST
 * calls also take a raw request body, and every call returns an Observable of HttpResponse.
 */
package app.turtlegame.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.TurtleGameInfoBean
import cn.lannenia.peanut.bean.TurtleGameScoreBean
import cn.lannenia.peanut.bean.TurtleGamesBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Keeps Kotlin from emitting Map<String, Any> as a wildcard type in bytecode, which Retrofit
 * rejects for parameter types.
 */
@JvmSuppressWildcards
interface TurtleGameApi {
    @GET("api/auth/voice/rooms/games/turtle")
    fun fetchTurtleGames(@QueryMap params: Map<String, Any>):
            Observable<HttpResponse<TurtleGamesBean>>

    @POST("api/auth/voice/rooms/games/turtle/mark/player")
    fun markPlayerScore(@QueryMap params: Map<String, Any>,
                        @Body body: RequestBody):
            Observable<HttpResponse<TurtleGameScoreBean>>

    @POST("api/auth/voice/rooms/games/turtle/mark/host")
    fun markHostScore(@QueryMap params: Map<String, Any>,
                        @Body body: RequestBody):
            Observable<HttpResponse<TurtleGameScoreBean>>

    /**
     * Shares its path with fetchTurtleGames; only the HTTP method tells the two apart.
     */
    @POST("api/auth/voice/rooms/games/turtle")
    fun createTurtleGame(@QueryMap params: Map<String, Any>,
                         @Body body: RequestBody):
            Observable<HttpResponse<TurtleGameInfoBean>>
}
