/*
 * Connects RoomModel to RoomView. Each request passes an anonymous ApiCallback that wraps the
 * outcome in a Kotlin Result, success or failure, and hands it to the view. clear() runs the
 * parent cleanup first and then disposes the model's subscriptions, which cancels requests in
 * flight.
 */
package app.room.presenter

import app.net.ApiCallback
import app.room.model.RoomModel
import app.room.view.RoomView
import app.voiceroom.mike.MikePresenter
import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.UserProfileBean
import cn.lannenia.peanut.bean.WishListInfoBean

class RoomPresenter(
    val view: RoomView
) : MikePresenter<com.trello.rxlifecycle2.android.FragmentEvent>(view) {
    private val roomModel = RoomModel()

    override fun clear() {
        super.clear()
        roomModel.dispose()
    }

    fun getUserSummary(uid: Long) {
        roomModel.fetchUserProfile(uid, object : ApiCallback<UserProfileBean>() {
            // The profile hooks onResponse and reads t.data, while the wish list hooks onSuccess
            // with the unwrapped bean. In both, the super call runs before the view is updated.
            override fun onResponse(t: HttpResponse<UserProfileBean>) {
                super.onResponse(t)
                view.showUserProfile(Result.success(t.data))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // showUserProfile takes Any?, so the view gets the Result as a plain object and
                // must cast it and check success or failure itself.
                view.showUserProfile(Result.failure<Any?>(e))
            }
        })
    }

    fun wishListInfo(uid: Long) {
        roomModel.fetchWishListInfo(uid, object : ApiCallback<WishListInfoBean>() {
            override fun onSuccess(wishListInfoBean: WishListInfoBean?) {
                super.onSuccess(wishListInfoBean)
                view.showWishList(Result.success(wishListInfoBean))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showWishList(Result.failure<Any?>(e))
            }
        })
    }
}
