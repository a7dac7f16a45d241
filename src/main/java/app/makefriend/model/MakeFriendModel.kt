/*
 * Runs the make-friends network requests for the presenters. Each method builds the common
 * parameters with RequestParamsBuilder and the application context, calls MakeFriendApi, and
 * unwraps the result through HttpResponseTransformer. It moves the work to IO and the delivery to
 * the main thread, then hands the result to the caller's ResponseCallback. Every subscription
 * joins one shared CompositeDisposable, so a single clear() call stops all pending requests.
 */
package app.makefriend.model

import app.makefriend.api.MakeFriendApi
import app.api.RequestParams
import app.core.common.json.JsonUtils
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.AccompanyCardBody
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.UserMakeFriendsInfoBean
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import cn.lannenia.peanut.bean.home.makefriend.MakeFriendBean
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

class MakeFriendModel {

    /**
     * Holds every request subscription from this model, so clear() can release them together.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * The proxy is created once, when the model is constructed, and each method reuses it.
     */
    private val api: MakeFriendApi = RetrofitManager.getInstance().retrofit.create(MakeFriendApi::class.java)

    fun loadOverview(subscriber: ResponseCallback<MakeFriendBean>) {
        val map = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        compositeDisposable.add(api.getAccompanyOverview(map)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.ioToMain())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        )
    }

    /**
     * type and page are passed to the server unchanged. The page size is fixed at 15, so page 2
     * asks for the second block of 15 items.
     */
    fun loadFeeds(type: String, page: Int, subscriber: ResponseCallback<BasePageBean<FeedsBean>>) {
        val map = RequestParams.RequestParamsBuilder().apply {
            put("type", type)
            put("page", page)
            put("size", 15)
        }.build(MainApplication.getAppContext())
        compositeDisposable.add(api.getAccompanyFeeds(map)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.ioToMain())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        )
    }

    fun saveCard(accompanyCardBody: AccompanyCardBody, subscriber: ResponseCallback<Any>) {
        val map = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        // The card is serialised to JSON and sent as the request body, while the common parameters
        // still go in the query string.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(accompanyCardBody))
        compositeDisposable.add(api.saveCard(map, body)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.ioToMain())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        )
    }

    /**
     * 获取伙伴信息
     */
    fun loadCardInfo(uid: Long, subscriber: ResponseCallback<UserMakeFriendsInfoBean>) {
        // Only uid is added on top of the common parameters, to choose whose card is fetched.
        val map = RequestParams.RequestParamsBuilder().apply {
            put("uid", uid)
        }.build(MainApplication.getAppContext())
        compositeDisposable.add(api.getMakeFriendsCard(map)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.ioToMain())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        )
    }

    /**
     * clear() disposes the current requests but keeps the container open, so later load calls on
     * this model still subscribe normally.
     */
    fun clear() {
        compositeDisposable.clear()
    }

}
