/*
 * Sends the note requests (publish, pick up, reply, report, daily count) through one Retrofit
 * SmallNoteApi. Each call builds the common request params from the app context. It then applies
 * HttpResponseTransformer and the shared scheduler transformer, delivers on the main thread, and
 * subscribes the caller's ResponseCallback. That callback's disposable goes into one
 * CompositeDisposable, which clear cancels; clear, unlike dispose, lets the model keep taking
 * requests afterwards.
 */
package smallnote.model

import app.api.RequestParams
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.core.common.json.JsonUtils
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.IssueSmallNoteBody
import cn.lannenia.peanut.bean.snote.SmallNoteCountBean
import cn.lannenia.peanut.bean.snote.SmallNoteResponseBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody
import smallnote.api.SmallNoteApi

/**
 * 描述 小纸条数据请求
 */
class SmallNoteModel {

    /**
     * Created on first use, by the first request or by clear.
     */
    val compositeDisposable by lazy { CompositeDisposable() }

    /**
     * Created once for each model instance and shared by every request.
     */
    private val api: SmallNoteApi = RetrofitManager.getInstance().retrofit.create(SmallNoteApi::class.java)

    /**
     * 发布小纸条
     */
    fun postSmallNote(issueSmallNoteBody: IssueSmallNoteBody, subscriber: ResponseCallback<Any>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        val jsonStr = JsonUtils.toJson(issueSmallNoteBody)
        // The note body is sent as JSON serialized by JsonUtils, with a UTF-8 JSON media type.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
        // subscribeWith returns the callback itself, which is kept in compositeDisposable so that
        // clear can cancel it.
        api.publishSmallNote(params, body).compose(HttpResponseTransformer()).compose(RxSchedulers.schedulerTransformer())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber).let { compositeDisposable.add(it) }
    }

    /**
     * 获取被捡的小纸条
     */
    fun fetchFishingSmallNote(subscriber: ResponseCallback<SmallNoteResponseBean>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        api.fishingSmallNote(params).compose(HttpResponseTransformer()).compose(RxSchedulers.schedulerTransformer())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber).let { compositeDisposable.add(it) }
    }

    /**
     * 今日小纸条次数
     */
    fun fetchSmallNoteCount(subscriber: ResponseCallback<SmallNoteCountBean>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        api.fetchSmallNoteCount(params).compose(HttpResponseTransformer()).compose(RxSchedulers.schedulerTransformer())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber).let { compositeDisposable.add(it) }
    }

    /**
     * 回应小纸条
     */
    fun replySmallNote(bottleId: Long, issueSmallNoteBody: IssueSmallNoteBody, subscriber: ResponseCallback<Any>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        val jsonStr = JsonUtils.toJson(issueSmallNoteBody)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
        // bottleId is substituted into the {id} path segment; the body is built the same way as
        // for publish.
        api.replySmallNote(bottleId, params, body).compose(HttpResponseTransformer()).compose(RxSchedulers.schedulerTransformer())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber).let { compositeDisposable.add(it) }
    }

    /**
     * 举报小纸条
     */
    fun reportSmallNote(type: Int, bottleId: Long, subscriber: ResponseCallback<Any>) {
        val builder = RequestParams.RequestParamsBuilder()
        builder.put("type", type)
        // bottle_id is sent only when type is 0. Example: type 1 sends only type along with the
        // common params.
        if (type == 0) {
            builder.put("bottle_id", bottleId)
        }

        val params = builder.build(MainApplication.getAppContext())
        api.reportSmallNote(params).compose(HttpResponseTransformer()).compose(RxSchedulers.schedulerTransformer())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber).let { compositeDisposable.add(it) }
    }

    /**
     * Cancels every request still in flight; callbacks of cancelled requests are not invoked, and
     * later calls still work.
     */
    fun clear() {
        compositeDisposable.clear()
    }

}
