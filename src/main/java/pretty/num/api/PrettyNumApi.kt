/*
 * Builds and sends the number shop requests through one Retrofit service: the config, a paged list
 * filtered by level, the user's own numbers and a purchase order. Each call passes the response
 * through HttpResponseTransformer, switches threads with RxSchedulers.ioMain and subscribes the
 * caller's callback. It then adds that subscription to the inherited composite, so clear disposes
 * every pending request at once. Both paged calls ask for 15 items per page.
 */
package pretty.num.api

import app.core.base.mvp.model.BaseModel
import app.core.common.JsonObjectBuilder
import app.pretty.shop.api.PrettyShopApi
import app.api.RequestParams
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.pretty.MinePrettyNumBean
import cn.lannenia.peanut.bean.pretty.PrettyNumBean
import cn.lannenia.peanut.bean.pretty.PrettyNumConfigBean
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class PrettyNumApi : BaseModel() {
    /**
     * Created once per instance from the default Retrofit and shared by all four requests.
     */
    val api=RetrofitManager.getInstance().defaultRetrofit.create(PrettyShopApi::class.java)

    /**
     * Disposes the inherited composite, which cancels every request added by the methods below.
     */
    fun clear() = dispose()
    fun fetchConfig( subscriber:ResponseCallback<PrettyNumConfigBean>){
        val params=RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        api.fetchPrettyConfig(params).compose(HttpResponseTransformer()).compose(RxSchedulers.ioMain()).subscribeWith(subscriber)
        // Adds the subscriber itself. subscribeWith returns that same object, so this matches the
        // disposables stored by the other methods.
        compositeDisposable.add(subscriber)
    }
    fun fetchPrettyNumList(prettyLevel:String?,page:Int,subscriber:ResponseCallback<BasePageBean<PrettyNumBean>>){
        val builder=RequestParams.RequestParamsBuilder()
        // A null or blank level is left out, so the request then carries only page and size with
        // the common params.
        if(!prettyLevel.isNullOrBlank())builder.put("pretty_level",prettyLevel)
        builder.put("page",page)
        builder.put("size",15)
        val params=builder.create(MainApplication.getAppContext())
        val disposable=api.fetchPrettyShopInfo(params).compose(HttpResponseTransformer()).compose(RxSchedulers.ioMain()).subscribeWith(subscriber)
        compositeDisposable.add(disposable)
    }

    fun fetchMinePrettyNums(page: Int, subscriber: ResponseCallback<BasePageBean<MinePrettyNumBean>>) {
        // The common params go on the request, while page and size travel in a JSON body, unlike
        // the list call, which puts them in the params.
        val params = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val builder=JsonObjectBuilder.create()
        builder.put("page",page)
        builder.put("size",15)
        val json=builder.build()
        val requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json.toString())
        val disposable = api.postPrettyHistory(params,requestBody)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.ioMain()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber)
        compositeDisposable.add(disposable)
    }

    /**
     * Posts the order with type, good_id and amount as JSON body fields, alongside the common
     * request params.
     */
    fun purchaseGood(type:String,goodId:Long,amount:Int,subscriber: ResponseCallback<Any>){
        val params=RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val builder=JsonObjectBuilder.create()
        builder.put("type",type)
        builder.put("good_id",goodId)
        builder.put("amount",amount)
        val json=builder.build()
        val requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json.toString())
        api.postPrettyShopOrder(params,requestBody)
            .compose(HttpResponseTransformer()).compose(RxSchedulers.ioMain()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber)
        compositeDisposable.add(subscriber)
    }



}
