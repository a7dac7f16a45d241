/*
 * Declares the Retrofit endpoints for trend posts, topics, comments and praises. Each call returns
 * an RxJava Observable wrapping the server's HttpResponse envelope. Extra request parameters
 * travel in a QueryMap, item ids go in the path, and write calls send a prebuilt RequestBody.
 * @JvmSuppressWildcards keeps Kotlin from emitting wildcard generics in the Java signatures that
 * Retrofit reads by reflection.
 */
package app.trend.api2

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.CommentsBean
import cn.lannenia.peanut.bean.TopicInfoBean
import cn.lannenia.peanut.bean.TopicTrendOverviewBean
import cn.lannenia.peanut.bean.TrendCommentBean
import cn.lannenia.peanut.bean.TrendDetailBean
import cn.lannenia.peanut.bean.TrendListBean
import cn.lannenia.peanut.bean.TrendListInfoBean
import cn.lannenia.peanut.bean.TrendOverviewBean
import cn.lannenia.peanut.bean.TrendPraiseUsersBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * DESC：动态接口
 */
@JvmSuppressWildcards
interface TrendApi {
    /**
     * 获取动态话题列表
     */
    @GET("api/auth/posts/topics")
    fun getTopics(@QueryMap query: Map<String, Any>): Observable<HttpResponse<List<TopicInfoBean>>>

    /**
     * 推荐动态概览
     */
    @GET("api/auth/post/recommend/overview")
    fun getRecommendOverview(@QueryMap query: Map<String, Any>): Observable<HttpResponse<TrendOverviewBean>>

    /**
     * 推荐动态列表
     */
    @GET("api/auth/post/recommend/feeds")
    fun getRecommendFeeds(@QueryMap query: Map<String, Any>): Observable<HttpResponse<TrendListBean<TrendListInfoBean>>>

    /**
     * 关注动态列表
     */
    @GET("api/auth/post/attention/feeds")
    fun getAttentionFeeds(@QueryMap query: Map<String, Any>): Observable<HttpResponse<TrendListBean<TrendListInfoBean>>>

    /**
     * 个人动态列表
     */
    @GET("api/auth/post/profile/feeds")
    fun getProfileFeeds(@QueryMap query: Map<String, Any>): Observable<HttpResponse<TrendListBean<TrendListInfoBean>>>

    /**
     * Publishes a post from a caller-built RequestBody plus query parameters; the response data is
     * typed Any, so no specific model is parsed for it.
     */
    @POST("api/auth/posts")
    fun publishTrend(@QueryMap query: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<Any>>

    /**
     * 获取评论列表
     */
    @GET("api/auth/posts/comments/{id}")
    fun getComments(@Path("id") id: Long, @QueryMap query: Map<String, Any>): Observable<HttpResponse<BasePageBean<TrendCommentBean>>>

    /**
     * 获取动态详情
     */
    @GET("api/auth/posts/{id}")
    fun getTrendDetail(@Path("id") id: Long, @QueryMap query: Map<String, Any>): Observable<HttpResponse<TrendDetailBean>>

    /**
     * 查看点赞用户
     */
    @GET("api/auth/posts/praises/{id}")
    fun getPraiseUsers(@Path("id") id: Long, @QueryMap query: Map<String, Any>): Observable<HttpResponse<BasePageBean<TrendPraiseUsersBean>>>

    /**
     * 删除动态
     */
    @DELETE("api/auth/posts/{id}")
    fun deleteTrend(@Path("id") id: Long, @QueryMap query: Map<String, Any>): Observable<HttpResponse<String>>

    /**
     * 获取话题动态概览
     */
    @GET("api/auth/post/topic/overview")
    fun getTopicOverview(@QueryMap query: Map<String, Any>): Observable<HttpResponse<TopicTrendOverviewBean>>

    /**
     * Fetches a page of a topic's posts, returning the same paged TrendListBean shape as the
     * recommend, attention and profile feeds.
     */
    @GET("api/auth/post/topic/feeds")
    fun getTopicFeeds(@QueryMap query: Map<String, Any>): Observable<HttpResponse<TrendListBean<TrendListInfoBean>>>

    /** 发表评论 */
    @POST("api/auth/posts/comments")
    fun postComment(@QueryMap query: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<CommentsBean>>

    /** 点赞动态 */
    @POST("api/auth/posts/praise")
    fun praisePost(@QueryMap query: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<String>>

    /** 删除评论 */
    @DELETE("api/auth/posts/comments/{id}")
    fun deleteComment(@Path("id") id: Long, @QueryMap query: Map<String, Any>): Observable<HttpResponse<Any>>
}
