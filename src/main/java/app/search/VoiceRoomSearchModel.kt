/*
 * Sends the voice-room search and the follow and unfollow requests through a Retrofit interface.
 * Each request is built from RequestParams, checked by HttpResponseTransformer and moved from an
 * io thread to the main thread by ioToMain before it reaches the caller's ResponseCallback. Every
 * callback is kept in one CompositeDisposable, so release() cancels all requests still running.
 * After release that container stays disposed, and any callback added to it later is disposed as
 * soon as it is added.
 */
package app.search

import app.api.RequestParams
import app.common.JSONObjectBuilder
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.RelationBean
import cn.lannenia.peanut.bean.VoiceRoomSearchResponse
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

class VoiceRoomSearchModel {

    /**
     * This one container serves all three request kinds, and callbacks are never removed from it,
     * so it only grows until release().
     */
    private val disposables = CompositeDisposable()
    private val api = RetrofitManager.getInstance().retrofit.create(RelationSearchApi::class.java)

    fun searchVoiceRoom(content: String, subscriber: ResponseCallback<VoiceRoomSearchResponse>) {
        val params = RequestParams.Builder().build(MainApplication.getAppContext())
        val json = JSONObjectBuilder
                .build()
                .put("content", content)
                .create()
                .toString()
        // The search text travels as the JSON body {"content": ...} with a UTF-8 JSON media type.
        // The params from RequestParams go along beside it.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        api.searchVoiceRooms(params, body)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.ioToMain())
            .subscribe(subscriber)
        // The callback is added after subscribe, so its request is already running when it joins
        // disposables. release() disposes it with the rest.
        disposables.add(subscriber)
    }

    fun unfollowUser(targetUid: Long, subscriber: ResponseCallback<RelationBean>) {
        // Unlike the search, the target uid goes into the params, and the request has no body.
        val params = RequestParams.Builder()
            .add("target_uid", targetUid)
            .build(MainApplication.getAppContext())
        api.deleteRelation(params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.ioToMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        disposables.add(subscriber)
    }

    fun followUser(targetUid: Long, subscriber: ResponseCallback<RelationBean>) {
        val params = RequestParams.Builder()
            .add("target_uid", targetUid)
            .build(MainApplication.getAppContext())
        api.fetchRelations(params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.ioToMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        disposables.add(subscriber)
    }

    /**
     * The callbacks still pending receive no further hooks once disposed. Requests sent after this
     * call are cancelled as soon as their callback is added.
     */
    fun release() {
        disposables.dispose()
    }
}
