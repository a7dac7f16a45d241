package app.search

import app.common.net.RequestParams
import app.util.JSONObjectBuilder
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.RelationBean
import cn.lannenia.peanut.bean.LantaRenSearchResponse
import core.network.RetrofitManager
import core.network.callback.ResponseCallback
import core.network.rx.HttpResponseTransformer
import core.network.rx.RxSchedulers
import o.b0
import o.v

/**
 * Every call builds fresh request params from the application context and adds its subscriber to
 * disposables, which release() acts on.
 */
class LantaRenSearchModel {

    private val disposables = i.a.p.a()
    private val api = RetrofitManager.getInstance().retrofit.a(RelationSearchApi::class.java)

    /**
     * The query travels in a JSON body {"content": ...} with a UTF-8 JSON media type, not in the
     * request params.
     */
    fun searchLantaRen(content: String, subscriber: ResponseCallback<LantaRenSearchResponse>) {
        val params = RequestParams.Builder().build(MainApplication.getAppContext())
        val json = JSONObjectBuilder
                .build()
                .put("content", content)
                .create()
                .toString()
        val body = b0.a(v.b("application/json; charset=utf-8"), json)
        api.searchVoiceRooms(params, body)
            .a(HttpResponseTransformer())
            .a(RxSchedulers.ioToMain())
            .c(subscriber)
        disposables.b(subscriber)
    }

    /**
     * The target user goes in the request params as target_uid; no body is sent.
     */
    fun unfollowUser(targetUid: Long, subscriber: ResponseCallback<RelationBean>) {
        val params = RequestParams.Builder()
            .add("target_uid", targetUid)
            .build(MainApplication.getAppContext())
        api.deleteRelation(params)
            .a(HttpResponseTransformer())
            .a(RxSchedulers.ioToMain())
            .a(i.a.o.b.a.a())
            .c(subscriber)
        disposables.b(subscriber)
    }

    /**
     * Same target_uid params as unfollowUser, but the request goes to fetchRelations.
     */
    fun followUser(targetUid: Long, subscriber: ResponseCallback<RelationBean>) {
        val params = RequestParams.Builder()
            .add("target_uid", targetUid)
            .build(MainApplication.getAppContext())
        api.fetchRelations(params)
            .a(HttpResponseTransformer())
            .a(RxSchedulers.ioToMain())
            .a(i.a.o.b.a.a())
            .c(subscriber)
        disposables.b(subscriber)
    }

    fun release() {
        disposables.a()
    }
}
