package app.fans.model

import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.FansBean

import app.api.ApiUrls
import app.api.RequestParams
import core.App
import core.net.callback.ApiResultCallback
import core.net.request.ClassParser
import core.net.request.HttpClient
import framework.mvp.model.BaseModel

/**
 * The lifecycle provider is only handed on to BaseModel; this class never uses it directly.
 */
class FansModel<E>(lifecycleProvider: h.q.a.a<E>) :
    BaseModel(lifecycleProvider) {

    /**
     * Always asks for pages of 20 items. The caller chooses only the type and the page number.
     */
    fun loadFans(type: String, page: Int, callback: ApiResultCallback<BasePageBean<FansBean>>) {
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
        subscribeRequest(call, callback)
    }

    fun sendBackpackGift(backpackDataId: Long, targetUid: Long, callback: ApiResultCallback<Any>) {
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
        subscribeRequest(call, callback)
    }
}
