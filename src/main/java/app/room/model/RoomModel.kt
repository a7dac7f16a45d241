/*
 * Makes room requests through RoomApi. Each fetch adds target_uid to the common request params,
 * runs the call through HttpResponseTransformer and RxSchedulers, subscribes the given callback,
 * and keeps that callback in a CompositeDisposable. dispose() can then cancel every request still
 * pending.
 */
package app.room.model

import app.core.base.mvp.model.BaseModel
import app.api.RequestParams
import app.room.api.RoomApi
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.UserProfileBean
import cn.lannenia.peanut.bean.WishListInfoBean
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers

class RoomModel : BaseModel() {
    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * The Retrofit proxy is created once for each model instance and reused by both fetches.
     */
    private val api = RetrofitManager.getInstance().getRetrofit().create(RoomApi::class.java)

    fun fetchUserProfile(uid: Long, subscriber: ResponseCallback<UserProfileBean>) {
        val builder = RequestParams.RequestParamsBuilder()
        builder.addParam("target_uid", uid)
        api.getUserProfile(builder.build(MainApplication.getAppContext())).compose(HttpResponseTransformer())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
        // The callback is itself the disposable, so clearing the composite cancels this request.
        compositeDisposable.add(subscriber)
    }

    override fun dispose() {
        // clear() cancels the tracked requests but leaves the composite usable, so later fetches
        // on the same model still work.
        compositeDisposable.clear()
    }

    fun fetchWishListInfo(uid: Long, subscriber: ResponseCallback<WishListInfoBean>) {
        val builder = RequestParams.RequestParamsBuilder()
        builder.addParam("target_uid", uid)
        api.getWishInfo(builder.build(MainApplication.getAppContext())).compose(HttpResponseTransformer())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
        compositeDisposable.add(subscriber)
    }
}
