/*
 * Fetches the home page data through an API interface built from the shared Retrofit instance. The
 * call passes through a response transformer and then a scheduler transformer before the caller's
 * ResponseCallback subscribes. Each subscription is held in one CompositeDisposable, so clear()
 * cancels every request still pending.
 */
package app.qchat.recommend

import app.core.base.mvp.model.BaseModel
import app.qchat.api.QChatHomeApi
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.qchat.HomePageBean
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.api.RequestParams
import io.reactivex.disposables.CompositeDisposable

class HomePageRepository: BaseModel() {

    private val disposables: CompositeDisposable = CompositeDisposable()
    private val api: QChatHomeApi =
        RetrofitManager.getInstance().defaultRetrofit.create(QChatHomeApi::class.java)

    fun requestHomePage(subscriber: ResponseCallback<HomePageBean>) {
        val params =
            RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        disposables.add(api.getHome(params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.getScheduler())
            .subscribeWith(subscriber))
    }

    fun clear() {
        // Clearing disposes the subscriptions but keeps the container usable, so requestHomePage
        // can still be called after clear().
        disposables.clear()
    }
}
