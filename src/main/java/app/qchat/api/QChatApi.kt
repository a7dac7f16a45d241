/*
 * Declares, as a Retrofit service, the authenticated REST calls for servers, channels, identify
 * records, membership and the friend list. Every method takes a map built by the caller, which
 * Retrofit appends as query parameters. Write calls also take a ready RequestBody that is sent
 * unchanged, so the caller chooses its content and media type. Calls that address one record put
 * its id in the URL path. Each call returns an RxJava Observable of the HttpResponse wrapper.
 */
package app.qchat.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.func.FriendBean
import cn.lannenia.peanut.bean.qchat.QChatChannelInfoBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyDetailInfoBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarGuideBean
import cn.lannenia.peanut.bean.qchat.QChatStarHomeInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import cn.lannenia.peanut.bean.qchat.StarUserListTitleBarBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface QChatApi {

    /**
     * 更新频道
     */
    @PUT("api/auth/qchat/channel")
    fun updateChannel(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<QChatChannelInfoBean?>?>

    /**
     * 申请加入服务器
     */
    @POST("api/auth/qchat/member/apply")
    fun applyMember(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<Any?>?>

    /**
     * 公会的头衔简化信息
     */
    @GET("api/auth/qchat/identify/bar")
    fun getIdentityBar(@QueryMap params: Map<String, Any>): Observable<HttpResponse<StarUserListTitleBarBean?>?>

    /**
     * 创建频道
     */
    @POST("api/auth/qchat/channel")
    fun createChannel(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<QChatChannelInfoBean?>?>

    /**
     * 创建头衔
     */
    @POST("api/auth/qchat/identify")
    fun createIdentity(
        @QueryMap params: Map<String, Any>,
        @Body body: RequestBody
    ): Observable<HttpResponse<QChatIdentifyInfoBean?>?>

    /**
     * 删除服务器
     *
     * @param serverId 通过 Path 传入，用于指定服务器id。
     */
    @DELETE("api/auth/qchat/server/{serverId}")
    fun deleteServer(@Path("serverId") serverId: Long, @QueryMap params: Map<String, Any>): Observable<HttpResponse<Any?>?>

    /**
     * 删除频道
     *
     * @param mIdentifyId 频道id，通过 Path 传入。
     */
    @DELETE("api/auth/qchat/channel/{channelId}")
    fun deleteChannel(
        @Path("channelId") mIdentifyId: Long,
        @QueryMap params: Map<String, Any>
    ): Observable<HttpResponse<Boolean?>?>

    /**
     * 删除头衔
     *
     * @param mIdentifyId 角色id，通过 Path 传入。
     */
    @DELETE("api/auth/qchat/identify/{roleId}")
    fun deleteIdentity(
        @Path("roleId") mIdentifyId: Long,
        @QueryMap params: Map<String, Any>
    ): Observable<HttpResponse<Any?>?>

    /**
     * 隐私设置
     *
     * @param mIdentifyId 服务器id，通过 Path 传入。
     */
    @GET("api/auth/qchat/server/{serverId}/privacy")
    fun getServerPrivacy(@Path("serverId") mIdentifyId: Long, @QueryMap params: Map<String, Any>): Observable<HttpResponse<QChatIdentifyDetailInfoBean?>?>

    /**
     * 头衔详情
     *
     * @param mIdentifyId 角色id，通过 Path 传入。
     */
    @GET("api/auth/qchat/identify/{roleId}/detail")
    fun getIdentityDetail(
        @Path("roleId") mIdentifyId: Long,
        @QueryMap params: Map<String, Any>
    ): Observable<HttpResponse<QChatIdentifyDetailInfoBean?>?>

    /**
     * 获取服务器方案引导信息列表
     */
    @GET("api/auth/qchat/server/guide")
    fun getServerGuide(@QueryMap params: Map<String, Any>): Observable<HttpResponse<QChatStarGuideBean?>?>

    /**
     * 服务器主页
     *
     * @param mIdentifyId 服务器id，通过 Path 传入。
     */
    @GET("api/auth/qchat/server/{serverId}/home")
    fun getServerHome(@Path("serverId") mIdentifyId: Long, @QueryMap params: Map<String, Any>): Observable<HttpResponse<QChatStarHomeInfoBean?>?>

    /**
     * 服务器列表
     */
    @GET("api/auth/qchat/server/page")
    fun getServerPage(@QueryMap params: Map<String, Any>): Observable<HttpResponse<BasePageBean<QChatStarInfoBean>>>

    /**
     * 服务器详情
     *
     * @param mIdentifyId 服务器id，通过 Path 传入。
     */
    @GET("api/auth/qchat/server/{serverId}/detail")
    fun getServerDetail(@Path("serverId") mIdentifyId: Long, @QueryMap params: Map<String, Any>): Observable<HttpResponse<QChatStarInfoBean?>>

    /**
     * 频道详情
     *
     * @param mIdentifyId 频道id，通过 Path 传入。
     */
    @GET("api/auth/qchat/channel/{channelId}")
    fun getChannelDetail(@Path("channelId") mIdentifyId: Long, @QueryMap params: Map<String, Any>): Observable<HttpResponse<QChatChannelInfoBean?>?>

    /**
     * 拉好友入服务器
     */
    @POST("api/auth/qchat/member/invite")
    fun inviteMember(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<Any?>?>

    /**
     * 将成员踢出服务器
     */
    @POST("api/auth/qchat/member/kick")
    fun kickMember(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<Any?>?>

    /**
     * 服务器列表排序
     */
    @PUT("api/auth/qchat/server/sort")
    fun sortServers(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<Boolean?>?>

    /**
     * 更改头衔优先级
     */
    @PUT("api/auth/qchat/identify/priority")
    fun updateIdentityPriority(
        @QueryMap params: Map<String, Any>,
        @Body body: RequestBody
    ): Observable<HttpResponse<Any?>?>

    /**
     * 创建服务器
     */
    @POST("api/auth/qchat/server")
    fun createServer(
        @QueryMap params: Map<String, Any>,
        @Body body: RequestBody
    ): Observable<HttpResponse<QChatStarInfoBean?>>

    /**
     * 更新服务器
     */
    @PUT("api/auth/qchat/server")
    fun updateServer(
        @QueryMap params: Map<String, Any>,
        @Body body: RequestBody
    ): Observable<HttpResponse<QChatStarInfoBean?>>

    /**
     * 更新头衔
     */
    @PUT("api/auth/qchat/identify")
    fun updateIdentity(
        @QueryMap params: Map<String, Any>,
        @Body body: RequestBody
    ): Observable<HttpResponse<QChatIdentifyInfoBean?>?>

    /**
     * 访问服务器
     *
     * @param mIdentifyId 服务器id，通过 Path 传入。
     */
    @GET("api/auth/qchat/server/{serverId}/visit")
    fun visitServer(@Path("serverId") mIdentifyId: Long, @QueryMap params: Map<String, Any>): Observable<HttpResponse<QChatStarHomeInfoBean?>?>

    /**
     * 获取头衔数据
     */
    @GET("api/auth/qchat/identify")
    fun getIdentify(@QueryMap params: Map<String, Any>): Observable<HttpResponse<QChatIdentifyBean?>?>

    /**
     * 退出公会
     */
    @POST("api/auth/qchat/member/leave")
    fun leaveMember(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<Any?>?>

    /**
     * 好友列表
     */
    @GET("api/auth/friend")
    fun getFriendList(@QueryMap params: Map<String, Any>): Observable<HttpResponse<BasePageBean<FriendBean>>>
}
