/*
 * Wraps TrendApi's endpoints for posts, comments, praise and topics as calls that report to a
 * caller-supplied ResponseCallback. Every method builds a parameter map with
 * RequestParams.RequestParamsBuilder and the application context, and sometimes adds a JSON
 * request body. Each then runs the same chain: HttpResponseTransformer, RxSchedulers.io(),
 * delivery on the Android main thread, and subscription with the callback. Every subscription goes
 * into one shared CompositeDisposable, so dispose() cancels all pending requests together. Once
 * disposed, that container disposes anything added later at once, so an instance is not usable for
 * new requests afterwards.
 */
package app.trend.api

import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.CommentsBean
import cn.lannenia.peanut.bean.PostTrendBody
import cn.lannenia.peanut.bean.TopicInfoBean
import cn.lannenia.peanut.bean.TopicTrendOverviewBean
import cn.lannenia.peanut.bean.TrendCommentBean
import cn.lannenia.peanut.bean.TrendCommentBody
import cn.lannenia.peanut.bean.TrendDetailBean
import cn.lannenia.peanut.bean.TrendListBean
import cn.lannenia.peanut.bean.TrendListInfoBean
import cn.lannenia.peanut.bean.TrendOverviewBean
import cn.lannenia.peanut.bean.TrendPraiseBody
import cn.lannenia.peanut.bean.TrendPraiseUsersBean
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.core.common.json.JsonUtils
import app.api.RequestParams
import app.trend.api2.TrendApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Caches no response data: each call issues a fresh request. The only state is the subscription
 * container and the API proxy.
 */
class TrendRepository {

    /**
     * Created on first access. Every method adds its returned callback here, either through apply
     * or by wrapping the whole chain in add; both register the same subscriber object.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Built once per repository from the shared RetrofitManager instance; every request below goes
     * through this proxy.
     */
    private val trendApi = RetrofitManager.getInstance().retrofit.create(TrendApi::class.java)

    // 发布动态
    fun postTrend(postTrendBody: PostTrendBody, subscriber: ResponseCallback<Any>) {
        // Write calls start from an empty builder, so the map holds only what create() supplies
        // itself; the post content travels in the JSON body instead.
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(postTrendBody)
        // Sends the serialized object with an explicit UTF-8 JSON media type; postComment and
        // praiseTrend repeat this pattern.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        // observeOn is applied last, after the transformer and the scheduler composition, so the
        // callback's methods run on the Android main thread wherever the request itself ran.
        trendApi.publishTrend(map, body)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber).apply { disposables.add(this) }
    }

    // 删除评论
    fun hideTrend(id: Long, subscriber: ResponseCallback<Any>) {
        val params = RequestParams.RequestParamsBuilder()
        params.append("id", id)
        val map = params.create(MainApplication.getAppContext())
        // The id is passed both as its own argument and as the "id" entry in the map, and the call
        // goes to TrendApi's deleteComment endpoint.
        trendApi.deleteComment(id, map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber).apply { disposables.add(this) }
    }

    // 话题详情
    fun getTopicOverview(topicId: Long, subscriber: ResponseCallback<TopicTrendOverviewBean>) {
        val params = RequestParams.RequestParamsBuilder()
        // The topic id is sent under the "topic_id" key; getTopicTrends uses the same key.
        params.append("topic_id", topicId)
        val map = params.create(MainApplication.getAppContext())
        trendApi.getTopicOverview(map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber).apply { disposables.add(this) }
    }

    // 获取动态详情
    fun getTrendDetail(id: Long, subscriber: ResponseCallback<TrendDetailBean>){
        val params = RequestParams.RequestParamsBuilder()
        params.append("id",id)
        val map = params.create(MainApplication.getAppContext())
        // Same chain as the others, but registration wraps the whole expression in add instead of
        // using apply; the effect is identical.
        disposables.add(trendApi.getTrendDetail(id,map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber))
    }

    // 话题
    fun getTopicList(subscriber: ResponseCallback<List<TopicInfoBean>>) {
        val params = RequestParams.RequestParamsBuilder()
        // No keys are appended, so the request carries only what create() adds from the context.
        val map = params.create(MainApplication.getAppContext())
        disposables.add(trendApi.getTopics(map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber))
    }

    // 动态推荐概览
    fun getTrendOverview(subscriber: ResponseCallback<TrendOverviewBean>) {
        val params = RequestParams.RequestParamsBuilder()
        val map = params.create(MainApplication.getAppContext())

        trendApi.getRecommendOverview(map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber).apply { disposables.add(this) }
    }

    // 动态点赞用户列表
    fun getPraiseUsers(id: Long, page: Int, lastTime: Long, subscriber: ResponseCallback<BasePageBean<TrendPraiseUsersBean>>) {
        val params = RequestParams.RequestParamsBuilder()
        params.append("id", id) //消息ID
        params.append("page", page) //请求页号
        // A zero or negative value means no anchor. With lastTime 0, the map holds id and page
        // only; with lastTime 1500, last_time=1500 is added as well.
        if (lastTime > 0) {
            params.append("last_time", lastTime) //第一条纪录unix时间戳
        }
        val map = params.create(MainApplication.getAppContext())
        disposables.add(trendApi.getPraiseUsers(id, map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber))
    }

    // 关注-按时间
    fun getTrendListByTime(timestamp: Long, page: Int, subscriber: ResponseCallback<TrendListBean<TrendListInfoBean>>) {
        val params = RequestParams.RequestParamsBuilder()
        params.append("page", page)
        // Same positive-only rule as in getPraiseUsers, but the key here is "timestamp" rather
        // than "last_time".
        if (timestamp > 0) {
            params.append("timestamp", timestamp) //第一条纪录unix时间戳
        }
        val map = params.create(MainApplication.getAppContext())
        disposables.add(trendApi.getAttentionFeeds(map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber))
    }

    // 发表评论
    fun postComment(trendCommentBody: TrendCommentBody , subscriber: ResponseCallback<CommentsBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json=  JsonUtils.toJson(trendCommentBody)
        val body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        trendApi.postComment(map, body)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber).apply { disposables.add(this) }
    }

    // 点赞
    fun praiseTrend(trendPraiseBody: TrendPraiseBody , subscriber: ResponseCallback<String>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json=  JsonUtils.toJson(trendPraiseBody)
        val body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        trendApi.praisePost(map , body)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber).apply { disposables.add(this) }
    }

    // 评论列表
    // type:评论类型，1：评论列表，2：顶部3条最热评论
    // page:当type为1时，为评论列表页号
    // size:仅当type为1时传递
    // lastTime : 为评论列表第一条纪录对应的unix时间戳; 当type为2时，无需传递
    fun getComments(id: Long, type: Int, page: Int, size: Int, lastTime: Long, subscriber: ResponseCallback<BasePageBean<TrendCommentBean>>) {
        val params = RequestParams.RequestParamsBuilder()
        params.append("id", id)
        params.append("type", type)
        params.append("page", page)
        // size is only sent for type 1, while page is sent for every type. For example, type 2
        // with size 20 yields id, type and page but no size.
        if (type == 1) {
            params.append("size", size)
        }
        // This check does not look at type, so a positive lastTime is still sent when type is 2.
        if (lastTime > 0) {
            params.append("last_time", lastTime) //第一条纪录unix时间戳
        }
        val map = params.create(MainApplication.getAppContext())
        disposables.add(trendApi.getComments(id, map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber))
    }

    // 推荐-类型
    fun getRecommendTrends(
        recommendType: String,
        page: Int,
        subscriber: ResponseCallback<TrendListBean<TrendListInfoBean>>
    ) {
        val params = RequestParams.RequestParamsBuilder()
        // The recommendation type string is forwarded unchanged, with no validation; the server
        // decides what values it accepts.
        params.append("recommend_type", recommendType)
        params.append("page", page)
        val map = params.create(MainApplication.getAppContext())
        disposables.add(trendApi.getRecommendFeeds(map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber))
    }

    // 动态删除
    fun deleteTrend(id: Long, subscriber: ResponseCallback<String>) {
        //必传参数 动态id
        val params = RequestParams.RequestParamsBuilder()
        // As in hideTrend, the id goes both as a direct argument and in the map.
        params.append("id", id)
        val map = params.create(MainApplication.getAppContext())
        trendApi.deleteTrend(id, map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber).apply { disposables.add(this) }
    }

    // 话题-指定话题动态列表
    fun getTopicTrends(
        id: Long,
        page: Int,
        subscriber: ResponseCallback<TrendListBean<TrendListInfoBean>>
    ) {
        val params = RequestParams.RequestParamsBuilder()
        params.append("topic_id", id)
        // No timestamp anchor is used here, unlike getTrendListByTime and getUserTrends; paging
        // relies on page alone.
        params.append("page", page)
        val map = params.create(MainApplication.getAppContext())
        disposables.add(trendApi.getTopicFeeds(map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber))
    }

    // 根据uid获取对应动态列表（按时间）
    fun getUserTrends(
        timestamp: Long,
        targetUid: Long,
        page: Int,
        subscriber: ResponseCallback<TrendListBean<TrendListInfoBean>>
    ) {
        val params = RequestParams.RequestParamsBuilder()
        params.append("page", page)
        // target_uid is always sent, and timestamp follows the same positive-only rule as in
        // getTrendListByTime.
        params.append("target_uid", targetUid)
        if (timestamp > 0) {
            params.append("timestamp", timestamp) //第一条纪录unix时间戳
        }
        val map = params.create(MainApplication.getAppContext())
        disposables.add(trendApi.getProfileFeeds(map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber))
    }

    /**
     * Cancels every subscription added so far, so their callbacks receive nothing further. If no
     * request was ever made, the lazy container is created here just to be disposed.
     */
    fun dispose() {
        // CompositeDisposable stays disposed, so any request made afterwards through this instance
        // is disposed as soon as it is added.
        disposables.dispose()
    }
}
