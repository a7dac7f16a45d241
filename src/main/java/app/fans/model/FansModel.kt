/*
 * Builds the network requests for the fans list and for sending a backpack gift. Each method
 * builds RequestParams with the app context, gets an HttpClient call whose response ClassParser
 * turns into the result type, and passes it with the caller's callback to BaseModel.subscribe.
 * That subscription is tied to the lifecycle provider given at construction.
 */
package app.fans.model

import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.FansBean

import app.api.ApiUrls
import app.api.RequestParams
import app.App
import app.net.ApiCallback
import com.trello.rxlifecycle2.LifecycleProvider
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.core.base.mvp.model.BaseModel

class FansModel<E>(lifecycleProvider: LifecycleProvider<E>) :
    BaseModel(lifecycleProvider) {

    fun loadFans(type: String, page: Int, callback: ApiCallback<BasePageBean<FansBean>?>) {
        // Page size is fixed at 20, and page is passed on as given, with no range check.
        val params = RequestParams.Builder()
            .add("type", type)
            .add("page", page)
            .add("size", 20)
            .build(App.getContext())
        val call = HttpClient.getInstance().request(
            ApiUrls.FANS_LIST, params,
            ClassParser<BasePageBean<FansBean>>(
                BasePageBean::class.java,
                FansBean::class.java
            )
        )
        subscribe(call, callback)
    }

    fun sendBackpackGift(backpackDataId: Long, targetUid: Long, callback: ApiCallback<Any>) {
        val params = RequestParams.Builder()
            .add("back_pack_data_id", backpackDataId)
            .add("target_uid", targetUid)
            .build(App.getContext())
        val call = HttpClient.getInstance().request(
            ApiUrls.SEND_BACKPACK, params,
            ClassParser<Any>(
                Any::class.java
            )
        )
        subscribe(call, callback)
    }
}
