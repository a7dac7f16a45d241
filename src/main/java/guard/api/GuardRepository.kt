/*
 * Wraps the guard endpoints of GuardApi. Each call builds request parameters with the app context,
 * runs the Retrofit call through HttpResponseTransformer and the io scheduler transformer, and
 * delivers the result to the caller's ApiCallback on the Android main thread. Every subscription
 * goes into one CompositeDisposable, so dispose() cancels all calls still in flight. After
 * dispose(), RxJava's CompositeDisposable disposes anything added later at once, so a disposed
 * repository cannot be reused.
 */
package guard.api

import app.net.RetrofitManager
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.net.ApiCallback
import app.api.RequestParams
import app.core.common.json.JsonUtils
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.guard.OpenGuardPageInfoBean
import cn.lannenia.peanut.bean.guard.PostPayRoomGuardBean
import cn.lannenia.peanut.bean.guard.RoomGuardBean
import guard.net.GuardApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Guard related API calls; subscriptions are collected so they can be disposed together.
 */
class GuardRepository {

    /**
     * Holds every subscription this repository makes. The ApiCallback instances are added here
     * directly, so ApiCallback has to be a Disposable for this to compile.
     */
    private val disposables = CompositeDisposable()

    private val guardApi: GuardApi = RetrofitManager.getInstance().retrofit.create(
        GuardApi::class.java
    )

    /**
     * Fixed page size, sent as "size" with every room guard list request, so each page asks for 15
     * entries.
     */
    private val pageSize: Int = 15
    fun fetchRoomGuards(
        roomId: Long,
        roomGuardType: String,
        page: Int,
        subscriber: ApiCallback<BasePageBean<RoomGuardBean>>,
    ) {
        val params = RequestParams.RequestParamsBuilder().apply {
            add("voice_room_id", roomId)
            add("room_guard_type", roomGuardType)
            add("page", page)
            add("size", pageSize)
        }.build(MainApplication.getAppContext())
        // subscribeWith returns the subscriber itself, so the stored disposable is the caller's
        // callback.
        disposables.add(
            guardApi.fetchGuardList(params)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.ioTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        )
    }

    fun fetchOpenGuardPage(
        roomId:Long?, liveRecordId:Long?,guardType:String?,
        subscriber: ApiCallback<OpenGuardPageInfoBean>,
    ) {
        val params = RequestParams.RequestParamsBuilder().apply {
            add("room_guard_type", guardType)
            add("voice_room_id", roomId)
            add("live_record_id", liveRecordId)
        }.build(MainApplication.getAppContext())
                // Unlike fetchRoomGuards, the callback is added inside also after subscribing.
                // Since subscribeWith returns that same subscriber, the same object ends up in
                // disposables.
                guardApi.fetchOpenedPage(params)
                    .compose(HttpResponseTransformer())
                    .compose(RxSchedulers.ioTransformer())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(subscriber).also {
                        disposables.add(subscriber)
                    }

    }

    fun postPayRoomGuard(postPayRoomGuardBean: PostPayRoomGuardBean,subscriber: ApiCallback<Any>,
    ) {
        // No fields are added, so the query carries only what build contributes from the context.
        // The guard data travels in the JSON body instead.
        val params = RequestParams.RequestParamsBuilder()
                .build(MainApplication.getAppContext())
        // Serializes the whole bean with JsonUtils into a UTF-8 JSON request body.
        val payAuctionBeanBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JsonUtils.toJson(postPayRoomGuardBean)
        )
        guardApi.openGuard(params, payAuctionBeanBody)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.ioTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber).also {
                disposables.add(subscriber) }

    }

    /**
     * Cancel all pending operations and clear resources.
     */
    fun dispose() {
        disposables.dispose()
    }
}
