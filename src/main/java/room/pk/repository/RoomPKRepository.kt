/*
 * Runs the PK network calls: each request joins the common query parameters, a JSON body
 * serialized from the given bean and a Retrofit call whose response is unwrapped, run on the io
 * scheduler and delivered on the Android main thread. The caller's ApiCallback is both the
 * observer and the handle kept for cancellation.
 */
package room.pk.repository

import app.net.RetrofitManager
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.voiceroom.ui.VoiceRoomManager
import room.pk.api.RoomPKApi
import app.net.ApiCallback
import app.api.RequestParams
import app.core.common.json.JsonUtils
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.pk.PKInfoBean
import cn.lannenia.peanut.bean.pk.PostOpenRoomPKBean
import cn.lannenia.peanut.bean.pk.PostQuitRoomPKBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class RoomPKRepository {

    private val disposables = CompositeDisposable()
    private val api: RoomPKApi = RetrofitManager.getInstance().retrofit.create(RoomPKApi::class.java)

    /**
     * 请求发起或更新 PK 模式
     */
    fun openRoomPK(param: PostOpenRoomPKBean, subscriber: ApiCallback<PKInfoBean>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JsonUtils.toJson(param)
        )

        // The heart-rate flag picks the endpoint: when it is set, the same body goes to the update
        // call instead of open.
        val observable = if (VoiceRoomManager.getInstance().isHeartRateOpened())
            api.updateRoomPK(params, body) else api.openRoomPK(params, body)

        observable.compose(HttpResponseTransformer<PKInfoBean>())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)

        // The callback must also be a Disposable, or this cast throws ClassCastException; keeping
        // it lets clear() cancel the request.
        disposables.add(subscriber as Disposable)
    }

    /**
     * 退出 PK 模式
     */
    fun quitRoomPK(param: PostQuitRoomPKBean, subscriber: ApiCallback<PKInfoBean>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JsonUtils.toJson(param)
        )
        api.quitRoomPK(params, body)
            .compose(HttpResponseTransformer<PKInfoBean>())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)

        disposables.add(subscriber as Disposable)
    }

    fun clear() {
        // Disposes every tracked request but, unlike dispose(), leaves the container usable for
        // later calls.
        disposables.clear()
    }

}
