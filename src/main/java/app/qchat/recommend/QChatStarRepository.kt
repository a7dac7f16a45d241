/*
 * Sends requests about servers, channels, identity roles, members and friend lists through the
 * Retrofit QChatApi, and passes each result to a ResponseCallback from the caller. Each request
 * method builds a parameter map with RequestParams and the application context. Some methods also
 * serialize a body into a UTF-8 JSON RequestBody. The method then calls one api method, composes
 * HttpResponseTransformer and then RxSchedulers.ioToMain, and subscribes the callback. Every
 * subscribed callback goes into the shared disposables container, so a single dispose() call
 * cancels all requests still in flight. Methods return at once, and results arrive only through
 * the callback.
 */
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
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.common.JSONObjectBuilder
import app.core.common.json.JsonUtils
import app.qchat.api.QChatApi
import app.api.RequestParams
import app.prefs.UserManager
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

class QChatStarRepository {
    /**
     * The container is created lazily on first access and shared by all requests of this instance.
     * After dispose() has run, RxJava's CompositeDisposable disposes anything added to it later at
     * once. A request started after dispose() is therefore cancelled immediately, so create a new
     * repository rather than reusing a disposed one.
     */
    val disposables by lazy {
        CompositeDisposable()
    }

    /**
     * One QChatApi proxy is built per repository instance, at construction, from the Retrofit
     * object returned by RetrofitManager.getInstance().
     */
    private val api = RetrofitManager.getInstance().getRetrofit().create(QChatApi::class.java)

    /**
     * The whole create bean is serialized with JsonUtils and posted as JSON, and the map holds
     * only what RequestParams derives from the context. subscribeWith returns the same callback it
     * subscribes, and that callback is what goes into disposables, so ResponseCallback must itself
     * be a Disposable for this to compile.
     */
    fun createStar(mQChatStarCreateBody: QChatStarCreateBody, subscriber: ResponseCallback<QChatStarInfoBean>) {
        // The map is built from the application context, not an Activity, so this repository keeps
        // no reference to a screen.
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatStarCreateBody)
        // MediaType.parse gets a well-formed literal here, so it yields a non-null type, and
        // OkHttp encodes the string as UTF-8.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        disposables.add(api.createServer(map, requestBody)//创建圈组
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * The channel id travels only as the api method's argument, and the map gets no extra entries.
     */
    fun getChannelInfo(channelId: Long, subscriber: ResponseCallback<QChatChannelInfoBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        disposables.add(api.getChannelDetail(channelId, map)//获取频道详情
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * Here server_id goes only into the parameter map, because getIdentify takes no separate id
     * argument.
     */
    fun getIdentify(serverId: Long, subscriber: ResponseCallback<QChatIdentifyBean>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("server_id", serverId)
            .create(MainApplication.getAppContext())
        disposables.add(api.getIdentify(map)//获取身份组
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * The server id is sent twice: as the api argument and as the server_id map entry.
     */
    fun getIdentifyDetail(serverId: Long, subscriber: ResponseCallback<QChatIdentifyDetailInfoBean>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("server_id", serverId)
            .create(MainApplication.getAppContext())
        disposables.add(api.getServerPrivacy(serverId, map)//获取身份组详情
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * Unlike the identity calls, this map uses the camel-case key serverId. getStarHomeInfo,
     * getStarHomeBrief and deleteStar use the same key, so keep each endpoint's spelling when
     * editing.
     */
    fun getStarInfo(serverId: Long, subscriber: ResponseCallback<QChatStarInfoBean>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("serverId", serverId)
            .create(MainApplication.getAppContext())
        disposables.add(api.getServerDetail(serverId, map)//获取圈组信息
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * This has the same request shape as getStarInfo, but it calls api.getServerHome and the
     * callback receives a QChatStarHomeInfoBean.
     */
    fun getStarHomeInfo(serverId: Long, subscriber: ResponseCallback<QChatStarHomeInfoBean>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("serverId", serverId)
            .create(MainApplication.getAppContext())
        disposables.add(api.getServerHome(serverId, map)//获取圈组主页信息
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * The callback gets the same bean type as getStarHomeInfo, but the request goes through
     * api.visitServer, so the two differ only in the endpoint called.
     */
    fun getStarHomeBrief(serverId: Long, subscriber: ResponseCallback<QChatStarHomeInfoBean>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("serverId", serverId)
            .create(MainApplication.getAppContext())
        disposables.add(api.visitServer(serverId, map)//获取圈组简介信息
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * The map carries only the common parameters. The channel is identified solely by the
     * channelId argument.
     */
    fun deleteChannel(channelId: Long, subscriber: ResponseCallback<Boolean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        disposables.add(api.deleteChannel(channelId, map)//删除频道
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * roleId is sent both as the api argument and as role_id in the map, alongside server_id.
     * deleteStarRole uses the same pairing.
     */
    fun getIdentifyDetailByRole(serverId: Long, roleId: Long, subscriber: ResponseCallback<QChatIdentifyDetailInfoBean>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("server_id", serverId)
            .append("role_id", roleId)
            .create(MainApplication.getAppContext())
        disposables.add(api.getIdentityDetail(roleId, map)//获取身份组详情
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * uid and server_id go only into the map, because api.getIdentityBar takes no id argument.
     */
    fun getStarUserListTitle(uid: Long, serverId: Long, subscriber: ResponseCallback<StarUserListTitleBarBean>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("uid", uid)
            .append("server_id", serverId)
            .create(MainApplication.getAppContext())
        disposables.add(api.getIdentityBar(map)//获取用户圈组身份组列表
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * Unlike the other create calls, this builds the JSON body field by field instead of
     * serializing a bean.
     */
    fun createChannel(serverId: Long, categoryId: Long, channelName: String, subscriber: ResponseCallback<QChatChannelInfoBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        // The uid is read from UserManager at call time, so the body carries whichever user is
        // logged in when this runs, next to the caller's server and category ids.
        val json = JSONObjectBuilder.build()
            .put("category_id", categoryId)
            .put("server_id", serverId)
            .put("name", channelName)
            .put("uid", UserManager.getUid())
            .create().toString()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        disposables.add(api.createChannel(map, requestBody)//创建频道
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * Fetches one page of servers with a fixed page size of 200. timestamp and total are optional,
     * and each is sent only when it is positive, so zero or a negative value leaves it out.
     */
    fun getStarPage(page: Int, timestamp: Long, total: Int, subscriber: ResponseCallback<BasePageBean<QChatStarInfoBean>>) {
        val requestParamsBuilder = RequestParams.RequestParamsBuilder()
        requestParamsBuilder.append("page", page)
        requestParamsBuilder.append("size", 200)
        // Example: page=1, timestamp=0, total=0 sends only page and size, while page=2,
        // timestamp=5, total=350 sends all four keys.
        if (timestamp > 0L) {
            requestParamsBuilder.append("timestamp", timestamp)
        }
        if (total > 0) {
            requestParamsBuilder.append("total", total)
        }
        val map = requestParamsBuilder.create(MainApplication.getAppContext())
        disposables.add(api.getServerPage(map)//获取圈组列表
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * The request carries nothing beyond the parameters derived from the context.
     */
    fun getStarGuide(subscriber: ResponseCallback<QChatStarGuideBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        disposables.add(api.getServerGuide(map)//获取圈组指引
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * Follows the same serialize-and-post pattern as createStar, and the callback receives a
     * QChatStarInfoBean.
     */
    fun updateStar(mQChatStarUpdateBody: QChatStarUpdateBody, subscriber: ResponseCallback<QChatStarInfoBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatStarUpdateBody)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        disposables.add(api.updateServer(map, requestBody)//修改圈组信息
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * The callback is typed Any, so no payload structure is assumed here. The id is sent both as
     * the api argument and as the serverId map entry.
     */
    fun deleteStar(serverId: Long, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("serverId", serverId)
            .create(MainApplication.getAppContext())
        disposables.add(api.deleteServer(serverId, map)//删除圈组
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * Leaving, applying, kicking and sharing all follow one path: serialize the bean with
     * JsonUtils, post it as JSON, and report through a callback typed Any.
     */
    fun leaveStar(mLeaveQChatStarBody: LeaveQChatStarBody, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mLeaveQChatStarBody)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        disposables.add(api.leaveMember(map, requestBody)//离开圈组
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * The serialized update bean is posted to api.updateChannel, and the callback receives a
     * QChatChannelInfoBean.
     */
    fun updateChannel(mQChatChannelUpdateBody: QChatChannelUpdateBody, subscriber: ResponseCallback<QChatChannelInfoBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatChannelUpdateBody)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        disposables.add(api.updateChannel(map, requestBody)//更新频道
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    fun applyAddStar(mQChatApplyAddStarBody: QChatApplyAddStarBody, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatApplyAddStarBody)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        disposables.add(api.applyMember(map, requestBody)//申请加入圈组
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * submitIdentify posts to api.createIdentity, while updateIdentify posts to
     * api.updateIdentity. Both callbacks receive a QChatIdentifyInfoBean.
     */
    fun submitIdentify(mQChatIdentifyBody: QChatIdentifyBody, subscriber: ResponseCallback<QChatIdentifyInfoBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatIdentifyBody)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        disposables.add(api.createIdentity(map, requestBody)//新建身份组
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * roleId goes in as the api argument and, together with server_id, into the map, as in
     * getIdentifyDetailByRole.
     */
    fun deleteStarRole(serverId: Long, roleId: Long, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("server_id", serverId)
            .append("role_id", roleId)
            .create(MainApplication.getAppContext())
        disposables.add(api.deleteIdentity(roleId, map)//删除角色
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * The serialized QChatIdentifyBodyBean is posted to api.updateIdentityPriority, and the
     * callback is typed Any.
     */
    fun saveIdentifyBody(mQChatIdentifyBodyBean: QChatIdentifyBodyBean, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatIdentifyBodyBean)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        disposables.add(api.updateIdentityPriority(map, requestBody)//保存身份组
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * The body comes from a QChatIdentifyUpdateBody, a different bean from the one submitIdentify
     * serializes, and it goes to a different endpoint.
     */
    fun updateIdentify(mQChatIdentifyUpdateBody: QChatIdentifyUpdateBody, subscriber: ResponseCallback<QChatIdentifyInfoBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatIdentifyUpdateBody)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        disposables.add(api.updateIdentity(map, requestBody)//修改身份组
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * The kick bean is serialized whole, so whatever ids it holds decide which member the request
     * names.
     */
    fun kickStarUser(mQChatStarUserKickBody: QChatStarUserKickBody, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mQChatStarUserKickBody)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        disposables.add(api.kickMember(map, requestBody)//踢出圈组
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * Sends uid and page but no size, unlike getStarPage, so the page length is left to the
     * endpoint.
     */
    fun getStarFriends(uid: Long, page: Int, subscriber: ResponseCallback<BasePageBean<FriendBean>>) {
        val map = RequestParams.RequestParamsBuilder()
            .append("uid", uid)
            .append("page", page)
            .create(MainApplication.getAppContext())
        disposables.add(api.getFriendList(map)//获取圈组好友
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * The share body is posted to api.inviteMember.
     */
    fun shareFriend(mShareFriendBody: ShareFriendBody, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mShareFriendBody)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        disposables.add(api.inviteMember(map, requestBody)//分享圈组
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * The string is posted as the JSON body exactly as given, with no serialization or validation,
     * so the caller must pass well-formed JSON. It goes to api.sortServers, and the callback
     * receives a Boolean.
     */
    fun sendJsonBody(body: String, subscriber: ResponseCallback<Boolean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)
        disposables.add(api.sortServers(map, requestBody)//提交JSON请求体
            .compose(HttpResponseTransformer())//数据转换
            .compose(RxSchedulers.ioToMain())//线程切换
            .subscribeWith(subscriber))
    }

    /**
     * Cancels every request still held in disposables. If no request was ever made, the lazy
     * initializer creates the container first. The container then stays disposed, so any request
     * method called later on this instance is cancelled as soon as its callback is added.
     */
    fun dispose() {
        disposables.dispose()
    }
}
