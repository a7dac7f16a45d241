/*
 * Issues the home screen's two paged requests through a Retrofit HomeApi. Each fetch builds query
 * parameters with the app context and subscribes the caller's callback, which then observes
 * results on the Android main thread. That callback is recorded in one CompositeDisposable,
 * created lazily. cancel() disposes that composite, which ends every request still tracked.
 */
package home.model

import app.api.RequestParams
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.home.makefriend.RoomBean
import cn.lannenia.peanut.bean.home.recommend.RecommendBean
import home.api.HomeApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class HomeModel {

    private val disposables: Lazy<CompositeDisposable> = lazy(DisposableFactory)

    val api : HomeApi = RetrofitManager.getInstance().retrofit.create(HomeApi::class.java)

    fun fetchRecommend(subscriber: ResponseCallback<RecommendBean>) {
        val params = RequestParams.RequestParamsBuilder()
        params.put("page", 1)
        // The recommendation fetch always asks for page 1 with 15 items; the room list takes its
        // page from the caller.
        params.put("size", 15)
        val requestParams = params.build(MainApplication.getAppContext())
        getDisposables().apply {
            api.getHomeOverview(requestParams)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
            // The callback must also be a Disposable, or this cast throws. Adding it after
            // subscribe lets cancel() stop the running request.
            add(subscriber as Disposable)
        }
    }

    fun fetchRoomList(page:Int,subscriber: ResponseCallback<BasePageBean<RoomBean>>) {
        val params = RequestParams.RequestParamsBuilder()
        params.put("page", page)
        params.put("size", 15)
        val requestParams = params.build(MainApplication.getAppContext())
        getDisposables().apply {
            api.getHotFeeds(requestParams)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
            add(subscriber as Disposable)
        }
    }


    /**
     * Disposing is final for this model: a disposed CompositeDisposable at once disposes anything
     * added later, so any later fetch ends as soon as it is added.
     */
    fun cancel() {
        getDisposables().dispose()
    }

    fun getDisposables(): CompositeDisposable {
        return disposables.value
    }

    object DisposableFactory : () -> CompositeDisposable {
        override fun invoke(): CompositeDisposable {
            return CompositeDisposable()
        }
    }
}
