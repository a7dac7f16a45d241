package app.qchat.recommend

import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.func.FriendBean
import cn.lannenia.peanut.bean.qchat.LeaveQChatStarBody
import cn.lannenia.peanut.bean.qchat.QChatApplyAddStarBody
import cn.lannenia.peanut.bean.qchat.QChatChannelInfoBean
import cn.lannenia.peanut.bean.qchat.QChatChannelUpdateBody
import cn.lannenia.peanut.bean.qchat.QChatIdentifyBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyBody
import cn.lannenia.peanut.bean.qchat.QChatIdentifyBodyBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyDetailInfoBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyInfoBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyUpdateBody
import cn.lannenia.peanut.bean.qchat.QChatStarCreateBody
import cn.lannenia.peanut.bean.qchat.QChatStarGuideBean
import cn.lannenia.peanut.bean.qchat.QChatStarHomeInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarUpdateBody
import cn.lannenia.peanut.bean.qchat.QChatStarUserKickBody
import cn.lannenia.peanut.bean.qchat.ShareFriendBody
import cn.lannenia.peanut.bean.qchat.StarUserListTitleBarBean
import lib.core.network.RetrofitManager
import lib.core.network.callback.ResponseCallback
import lib.core.network.rx.HttpResponseTransformer
import lib.core.network.rx.RxSchedulers
import common.JSONObjectBuilder
import common.json.JsonUtils
import app.qchat.api.QChatApi
import app.network.RequestParams
import app.prefs.UserManager
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * One instance owns every request it starts. Each method hands its chain to the shared
 * disposables, so the owner should call dispose() once these replies are no longer wanted.
 */
class QChatStarRepository {
    /**
     * The container is created on first use. Kotlin's default lazy is synchronized, so calls from
     * several threads share one instance.
     */
    val disposables by lazy {
        CompositeDisposable()
    }

    /**
     * The API proxy is created once per repository from the shared Retrofit instance and reused by
     * every method below.
     */
    private val api = RetrofitManager.getInstance().getRetrofit().create(QChatApi::class.java)

    fun createStar(mQChatStarCreateBody: QChatStarCreateBody, subscriber: ResponseCallback<QChatStarInfoBean>) {
        // Every request starts from the common parameter map built with the application context,
        // even when no extra keys are added.
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatStarCreateBody)
        // The bean is serialized to JSON and sent with an explicit UTF-8 charset, so non-ASCII
        // names keep their encoding.
        val requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), json)
        // The subscriber is attached last. The response it receives has already passed through the
        // transformer and the thread switch above.
        disposables.b(api.createStar(map, requestBody)//创建圈组
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun getChannelInfo(channelId: Long, subscriber: ResponseCallback<QChatChannelInfoBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        disposables.b(api.getChannelInfo(channelId, map)//获取频道详情
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun getIdentify(serverId: Long, subscriber: ResponseCallback<QChatIdentifyBean>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("server_id", serverId)
            .create(MainApplication.getAppContext())
        disposables.b(api.getIdentify(map)//获取身份组
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun getIdentifyDetail(serverId: Long, subscriber: ResponseCallback<QChatIdentifyDetailInfoBean>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("server_id", serverId)
            .create(MainApplication.getAppContext())
        // The id travels twice: once as the call argument and once in the query as "server_id".
        disposables.b(api.getIdentifyDetail(serverId, map)//获取身份组详情
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun getStarInfo(serverId: Long, subscriber: ResponseCallback<QChatStarInfoBean>) {
        // This endpoint takes the id in the path and repeats it under the key "serverId". The
        // identify calls spell it "server_id". Keep each key as it is, since the two spellings go
        // to different endpoints.
        val map = RequestParams.RequestParamsBuilder()
            .append("serverId", serverId)
            .create(MainApplication.getAppContext())
        disposables.b(api.getStarInfo(serverId, map)//获取圈组信息
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun getStarHomeInfo(serverId: Long, subscriber: ResponseCallback<QChatStarHomeInfoBean>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("serverId", serverId)
            .create(MainApplication.getAppContext())
        disposables.b(api.getStarHomeInfo(serverId, map)//获取圈组主页信息
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun getStarHomeBrief(serverId: Long, subscriber: ResponseCallback<QChatStarHomeInfoBean>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("serverId", serverId)
            .create(MainApplication.getAppContext())
        disposables.b(api.getStarHomeBrief(serverId, map)//获取圈组简介信息
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    /**
     * The map carries only the common parameters. The star is identified solely by the serverId
     * argument.
     */
    fun checkStarMember(serverId: Long, subscriber: ResponseCallback<Boolean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        disposables.b(api.checkStarMember(serverId, map)//校验圈组成员
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun getIdentifyDetailByRole(serverId: Long, roleId: Long, subscriber: ResponseCallback<QChatIdentifyDetailInfoBean>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("server_id", serverId)
            .append("role_id", roleId)
            .create(MainApplication.getAppContext())
        // Only roleId is passed as the call argument. The server id reaches the endpoint solely
        // through the "server_id" query key, so both must be set.
        disposables.b(api.getIdentifyDetailByRole(roleId, map)//获取身份组详情
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    /**
     * Both uid and server_id are required here. The uid is taken from the caller, so it may belong
     * to a user other than the one logged in.
     */
    fun getStarUserListTitle(uid: Long, serverId: Long, subscriber: ResponseCallback<StarUserListTitleBarBean>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("uid", uid)
            .append("server_id", serverId)
            .create(MainApplication.getAppContext())
        disposables.b(api.getStarUserListTitle(map)//获取用户圈组身份组列表
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun createChannel(serverId: Long, categoryId: Long, channelName: String, subscriber: ResponseCallback<QChatChannelInfoBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        // This body is assembled by hand rather than from a bean. The uid is read from UserManager
        // when the call is made, not taken from the caller, so it follows whoever is logged in at
        // that moment.
        val json = JSONObjectBuilder.build()
            .put("category_id", categoryId)
            .put("server_id", serverId)
            .put("name", channelName)
            .put("uid", UserManager.getUid())
            .create().toString()
        val requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), json)
        disposables.b(api.createChannel(map, requestBody)//创建频道
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    /**
     * The page size is fixed at 200. A timestamp or total of zero or less is left out of the
     * query, so a first call with (page 1, 0, 0) sends only page and size.
     */
    fun getStarPage(page: Int, timestamp: Long, total: Int, subscriber: ResponseCallback<BasePageBean<QChatStarInfoBean>>) {
        val requestParamsBuilder = RequestParams.RequestParamsBuilder()
        requestParamsBuilder.append("page", page)
        requestParamsBuilder.append("size", 200)
        // Both values usually come from an earlier page's reply. Sending only positive ones lets
        // the first request go out without them.
        if (timestamp > 0L) {
            requestParamsBuilder.append("timestamp", timestamp)
        }
        if (total > 0) {
            requestParamsBuilder.append("total", total)
        }
        val map = requestParamsBuilder.create(MainApplication.getAppContext())
        disposables.b(api.getStarPage(map)//获取圈组列表
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun getStarGuide(subscriber: ResponseCallback<QChatStarGuideBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        disposables.b(api.getStarGuide(map)//获取圈组指引
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun updateStar(mQChatStarUpdateBody: QChatStarUpdateBody, subscriber: ResponseCallback<QChatStarInfoBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatStarUpdateBody)
        val requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), json)
        disposables.b(api.updateStar(map, requestBody)//修改圈组信息
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    /**
     * The id is sent both in the path and as "serverId" in the query, matching getStarInfo.
     */
    fun deleteStar(serverId: Long, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("serverId", serverId)
            .create(MainApplication.getAppContext())
        disposables.b(api.deleteStar(serverId, map)//删除圈组
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    /**
     * The leave request goes as a JSON body built from the bean, not as query keys, unlike
     * deleteStar.
     */
    fun leaveStar(mLeaveQChatStarBody: LeaveQChatStarBody, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mLeaveQChatStarBody)
        val requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), json)
        disposables.b(api.leaveStar(map, requestBody)//离开圈组
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun updateChannel(mQChatChannelUpdateBody: QChatChannelUpdateBody, subscriber: ResponseCallback<QChatChannelInfoBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatChannelUpdateBody)
        val requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), json)
        disposables.b(api.updateChannel(map, requestBody)//更新频道
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun applyAddStar(mQChatApplyAddStarBody: QChatApplyAddStarBody, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatApplyAddStarBody)
        val requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), json)
        disposables.b(api.applyAddStar(map, requestBody)//申请加入圈组
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun submitIdentify(mQChatIdentifyBody: QChatIdentifyBody, subscriber: ResponseCallback<QChatIdentifyInfoBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatIdentifyBody)
        val requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), json)
        disposables.b(api.submitIdentify(map, requestBody)//新建身份组
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun deleteStarRole(serverId: Long, roleId: Long, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("server_id", serverId)
            .append("role_id", roleId)
            .create(MainApplication.getAppContext())
        // As in getIdentifyDetailByRole, roleId is the call argument and server_id rides only in
        // the query map.
        disposables.b(api.deleteStarRole(roleId, map)//删除角色
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun saveIdentifyBody(mQChatIdentifyBodyBean: QChatIdentifyBodyBean, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatIdentifyBodyBean)
        val requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), json)
        disposables.b(api.saveIdentifyBody(map, requestBody)//保存身份组
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun updateIdentify(mQChatIdentifyUpdateBody: QChatIdentifyUpdateBody, subscriber: ResponseCallback<QChatIdentifyInfoBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatIdentifyUpdateBody)
        val requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), json)
        disposables.b(api.updateIdentify(map, requestBody)//修改身份组
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun kickStarUser(mQChatStarUserKickBody: QChatStarUserKickBody, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatStarUserKickBody)
        val requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), json)
        disposables.b(api.kickStarUser(map, requestBody)//踢出圈组
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    /**
     * Only page is sent, with no size. The page length is therefore whatever the endpoint returns
     * by default.
     */
    fun getStarFriends(uid: Long, page: Int, subscriber: ResponseCallback<BasePageBean<FriendBean>>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("uid", uid)
            .append("page", page)
            .create(MainApplication.getAppContext())
        disposables.b(api.getStarFriends(map)//获取圈组好友
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    fun shareFriend(mShareFriendBody: ShareFriendBody, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mShareFriendBody)
        val requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), json)
        disposables.b(api.shareFriend(map, requestBody)//分享圈组
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    /**
     * The body string is sent unchanged as application/json. Nothing here serializes or checks it,
     * so the caller must pass a complete JSON text.
     */
    fun sendJsonBody(body: String, subscriber: ResponseCallback<Boolean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), body)
        disposables.b(api.sendJsonBody(map, requestBody)//提交JSON请求体
            .a(HttpResponseTransformer())//数据转换
            .a(RxSchedulers.ioToMain())//线程切换
            .c(subscriber))
    }

    /**
     * Every request started through this instance shares the same container, so this one call
     * covers all of them.
     */
    fun dispose() {
        disposables.a()
    }
}
