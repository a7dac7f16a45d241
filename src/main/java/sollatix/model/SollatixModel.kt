/*
 * Wraps the Retrofit service so each request follows the same pipeline: build a query map with
 * RequestParams (adding the app context), call the endpoint, unwrap the HttpResponse with
 * HttpResponseTransformer, apply RxSchedulers.io(), deliver on the Android main thread, and hand
 * results to the caller's ResponseCallback. subscribeWith returns that same callback, which is
 * then added to a shared CompositeDisposable so in-flight requests are held in one place. The
 * callbacks passed in are the only channel back to the presenters; no method returns a value.
 */
package sollatix.model

import sollatix.api.SollatixApi
import app.api.RequestParams
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.core.common.json.JsonUtils
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.SollatixRecordListBean
import cn.lannenia.peanut.bean.SollatixStrategyBean
import cn.lannenia.peanut.bean.SollatixStrategyListBean
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.PostSollatixBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

class SollatixModel {
    /**
     * The service is built once per model instance from the shared Retrofit client.
     */
    private val api: SollatixApi =
        RetrofitManager.getInstance().retrofit.create(SollatixApi::class.java)

    fun loadStrategyList(uid: Long, subscriber: ResponseCallback<SollatixStrategyListBean>) {
        val params = RequestParams.RequestParamsBuilder()
            .put("uid", uid)
            .create(MainApplication.getAppContext())

        api.loadStrategyHome(params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        // Adding after subscribeWith works because subscribeWith returns the subscriber it was
        // given, so the object added is the one that was subscribed.
        disposables.add(subscriber)
    }

    fun postStrategy(
        postSollatixBody: PostSollatixBody,
        subscriber: ResponseCallback<SollatixStrategyBean>
    ) {
        val params =
            RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        // The strategy is serialized here, while the query map carries only the common parameters
        // with no extra keys.
        val json = JsonUtils.toJson(postSollatixBody)
        //提交json格式和其他参数 (body/json)
        val requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        api.postStrategy(params, requestBody)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        disposables.add(subscriber)
    }

    fun switchStrategy(
        uid: Long,
        status: Int,
        strategyId: Int,
        subscriber: ResponseCallback<Any>
    ) {
        val params = RequestParams.RequestParamsBuilder()
            .put("uid", uid)
            .put("strategy_id", strategyId)
            .create(MainApplication.getAppContext())

        // The Int status becomes the path segment, e.g. 1 gives .../switch/1; uid and strategy_id
        // go in the query map.
        api.switchStatus(status.toString(), params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        disposables.add(subscriber)
    }

    fun loadRecordPage(
        uid: Long,
        page: Int,
        size: Int,
        record_type: String,
        subscriber: ResponseCallback<BasePageBean<SollatixRecordListBean>>
    ) {
        val params = RequestParams.RequestParamsBuilder()
            .put("uid", uid)
            .put("page", page)
            .put("size", size)
            .put("record_type", record_type)
            .create(MainApplication.getAppContext())


        // Same pipeline as the other methods, but the subscriber returned by subscribeWith is
        // added to the container inline.
        disposables.add(
            api.loadRecordPage(params)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        )
    }

    fun deleteRecords(
        uid: Long,
        targetUid: Long,
        record_type: String,
        delete_type: String,
        subscriber: ResponseCallback<Any>
    ) {
        val params = RequestParams.RequestParamsBuilder()
            .put("uid", uid)
            .apply {
                // target_uid is sent only for a positive id; callers pass 0 to mean no single
                // target, as the fragment's delete-all dialog does.
                if (targetUid > 0) {
                    put("target_uid", targetUid)
                }
            }
            .put("record_type", record_type)
            .put("delete_type", delete_type)
            .create(MainApplication.getAppContext())


        api.deleteRecord(params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        disposables.add(subscriber)
    }


    /**
     * Declared after the methods but initialized during construction, before any method can run,
     * so every add reaches a live container.
     */
    private val disposables = CompositeDisposable()
}
