package app.room.model

import app.base.model.BaseModel
import app.net.RequestParams
import app.room.api.RoomApi
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.UserProfileBean
import cn.lannenia.peanut.bean.WishListInfoBean
import common.network.RetrofitManager
import common.network.callback.ResponseCallback
import common.network.transformer.HttpResponseTransformer
import common.network.transformer.RxSchedulers

class RoomModel : BaseModel() {
    /**
     * Both fetch methods register their subscriber here, and dispose() acts on this one container.
     */
    private val compositeDisposable = i.a.p.a()
    private val api = RetrofitManager.getInstance().getRetrofit().a(RoomApi::class.java)

    fun fetchUserProfile(uid: Long, subscriber: ResponseCallback<UserProfileBean>) {
        val builder = RequestParams.RequestParamsBuilder()
        // Both requests send the same single key, target_uid, plus the common params built from
        // the app context.
        builder.addParam("target_uid", uid)
        api.getUserProfile(builder.build(MainApplication.getAppContext())).a(HttpResponseTransformer())
            .a(RxSchedulers.applySchedulers()).c(subscriber)
        // The subscriber must also be an i.a.p.b, or this cast throws ClassCastException after the
        // request has already started.
        compositeDisposable.b(subscriber as i.a.p.b)
    }

    fun dispose() {
        compositeDisposable.a()
    }

    fun fetchWishListInfo(uid: Long, subscriber: ResponseCallback<WishListInfoBean>) {
        val builder = RequestParams.RequestParamsBuilder()
        builder.addParam("target_uid", uid)
        api.getWishInfo(builder.build(MainApplication.getAppContext())).a(HttpResponseTransformer())
            .a(RxSchedulers.applySchedulers()).c(subscriber)
        compositeDisposable.b(subscriber as i.a.p.b)
    }
}
