package app.home.model

import client.kit.http.RetrofitManager
import client.kit.http.callback.ResponseCallback
import client.kit.http.transformer.HttpResponseTransformer
import client.kit.http.transformer.RxSchedulers
import home.control.ControlApi
import client.mobile.app.network.RequestParams
import client.mobile.base.mvp.model.BaseModel
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.HomeControlBean

class HomeModel : BaseModel() {
    private val api: ControlApi = RetrofitManager.getInstance().defaultRetrofit.create(ControlApi::class.java)

    /**
     * 获取首页控制数据
     */
    fun fetchHomeControl(subscriber: ResponseCallback<HomeControlBean>) {
        val map = RequestParams.Builder().build(MainApplication.appContext)
        api.getAppControl(map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.ioMain())
            .subscribe(subscriber)
        compositeDisposable.add(subscriber)
    }
}
