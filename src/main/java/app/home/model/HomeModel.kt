/*
 * Loads home control data. fetchHomeControl builds request parameters from the application
 * context, calls the control API, applies the response and scheduler transformers and subscribes
 * the caller's callback. The callback is also added to the model's composite disposable, so
 * disposing the model can release it.
 */
package app.home.model

import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import home.control.ControlApi
import app.api.RequestParams
import app.core.base.mvp.model.BaseModel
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
