package pretty.num.api

import app.core.base.mvp.model.BaseApi
import app.core.common.JsonObjectBuilder
import app.pretty.shop.api.PrettyShopApi
import app.core.main.net.NetManager
import app.net.http.RetrofitManager
import app.net.http.callback.ResponseCallback
import app.net.http.transformer.HttpResponseTransformer
import app.net.http.transformer.RxSchedulers
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.pretty.MinePrettyNumBean
import cn.lannenia.peanut.bean.pretty.PrettyNumBean
import cn.lannenia.peanut.bean.pretty.PrettyNumConfigBean
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class PrettyNumApi : BaseApi() {
    val api=RetrofitManager.getInstance().defaultRetrofit.create(PrettyShopApi::class.java)
    fun fetchConfig( subscriber:ResponseCallback<PrettyNumConfigBean?>){
        val params=NetManager.RequestParams().create(MainApplication.getAppContext())
        api.fetchPrettyConfig(params).compose(HttpResponseTransformer<PrettyNumConfigBean?>()).compose(RxSchedulers.ioMain()).subscribeWith(subscriber)
        compositeDisposable.add(subscriber)
    }
    fun fetchPrettyNumList(prettyLevel:String?,page:Int,subscriber:ResponseCallback<BasePageBean<PrettyNumBean?>?>){
        val builder=NetManager.RequestParams()
        if(!prettyLevel.isNullOrBlank())builder.add("pretty_level",prettyLevel)
        builder.add("page",page)
        builder.add("size",15)
        val params=builder.create(MainApplication.getAppContext())
        val disposable=api.fetchPrettyShopInfo(params).compose(HttpResponseTransformer<BasePageBean<PrettyNumBean?>?>()).compose(RxSchedulers.ioMain()).subscribeWith(subscriber)
        compositeDisposable.add(disposable)
    }

    fun fetchMinePrettyNums(page: Int, subscriber: ResponseCallback<BasePageBean<MinePrettyNumBean?>?>) {
        val params = NetManager.RequestParams().create(MainApplication.getAppContext())
        val builder=JsonObjectBuilder.create()
        builder.add("page",page)
        builder.add("size",15)
        val json=builder.build()
        val requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json.toString())
        val disposable = api.postPrettyHistory(params,requestBody)
                .compose(HttpResponseTransformer<BasePageBean<MinePrettyNumBean?>?>())
                .compose(RxSchedulers.ioMain()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber)
        compositeDisposable.add(disposable)
    }

    fun purchaseGood(type:String,goodId:Long,amount:Int,subscriber: ResponseCallback<Any?>){
        val params=NetManager.RequestParams().create(MainApplication.getAppContext())
        val builder=JsonObjectBuilder.create()
        builder.add("type",type)
        builder.add("good_id",goodId)
        builder.add("amount",amount)
        val json=builder.build()
        val requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json.toString())
        api.postPrettyShopOrder(params,requestBody)
            .compose(HttpResponseTransformer<Any?>()).compose(RxSchedulers.ioMain()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber)
        compositeDisposable.add(subscriber)
    }



}
