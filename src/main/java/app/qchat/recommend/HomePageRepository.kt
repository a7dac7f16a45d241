package app.qchat.recommend

import app.base.model.BaseModel
import app.qchat.api.QChatHomeApi
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.qchat.HomePageBean
import core.net.RetrofitManager
import core.net.callback.ResponseCallback
import core.net.rx.HttpResponseTransformer
import core.net.rx.RxSchedulers
import app.network.RequestParams
import io.reactivex.disposables.CompositeDisposable

class HomePageRepository: BaseModel() {

    private val disposables: CompositeDisposable = CompositeDisposable()
    private val api: QChatHomeApi =
        RetrofitManager.getInstance().defaultRetrofit.create(QChatHomeApi::class.java)

    fun requestHomePage(subscriber: ResponseCallback<HomePageBean>) {
        val params =
            RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        // Held in disposables so clear() can cancel it before the response arrives.
        disposables.add(api.getHome(params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.getScheduler())
            .subscribeWith(subscriber))
    }

    fun clear() {
        // clear(), not dispose(): the repository can still send new requests after this call.
        disposables.clear()
    }
}
