/*
 * Groups the room's background-music operations against BgMusicApi: fetching a page, deleting, a
 * call to getTopMusic, and uploading track metadata. Each request method follows one pattern. It
 * builds a parameter map with the app context and passes the call through HttpResponseTransformer
 * and RxSchedulers. It then observes on the main thread and registers the subscription in the
 * shared CompositeDisposable, so dispose() can cancel pending work.
 */
package app.melvitia.model

import app.net.ApiCallback
import app.api.RequestParams
import app.net.RetrofitManager
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.voiceroom.bgmusic.api.BgMusicApi
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.MelviTia
import cn.lannenia.peanut.bean.MelviTiaListBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class MelviTiaModel {
    private val disposables = CompositeDisposable()
    private val api: BgMusicApi

    /**
     * Requests pages of a fixed size of 30; page is passed through as given, with no range check.
     */
    fun getMelviTiaList(roomId: Long, page: Int, subscriber: ApiCallback<MelviTiaListBean>) {
        val map = RequestParams.RequestParamsBuilder()
            .put("roomId", roomId)
            .put("page", page)
            .put("size", 30)
            .create(MainApplication.getAppContext())

        disposables.add(
            api.getMusicList(map)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.schedulerTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        )
    }

    /**
     * The id travels twice: as the call's own argument and again inside the parameter map.
     */
    fun deleteMelviTia(id: Long, subscriber: ApiCallback<Boolean>) {
        val map = RequestParams.RequestParamsBuilder()
            .put("id", id)
            .create(MainApplication.getAppContext())

        disposables.add(api.deleteMusic(id, map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.schedulerTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        )
    }

    /**
     * Sends id to api.getTopMusic, both as the direct argument and in the map, and reports a
     * Boolean result.
     */
    fun collectMelviTia(id: Long, subscriber: ApiCallback<Boolean>) {
        val map = RequestParams.RequestParamsBuilder()
            .put("id", id)
            .create(MainApplication.getAppContext())

        disposables.add(api.getTopMusic(id, map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.schedulerTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        )
    }

    /**
     * Every argument is copied into the parameter map under a key of the same name; none is
     * checked or omitted, so empty strings are sent as they are.
     */
    fun uploadMelviTia(
        roomId: Long,
        contentMd5: String,
        name: String,
        url: String,
        singer: String,
        songName: String,
        uploader: Long,
        contentSize: Long,
        desc: String,
        subscriber: ApiCallback<BasePageBean<MelviTia>>
    ) {
        val map = RequestParams.RequestParamsBuilder()
            .put("roomId", roomId)
            .put("contentMd5", contentMd5)
            .put("name", name)
            .put("url", url)
            .put("singer", singer)
            .put("songName", songName)
            .put("uploader", uploader)
            .put("contentSize", contentSize)
            .put("desc", desc)
            .create(MainApplication.getAppContext())

        // The response is a page of MelviTia rather than a single item.
        disposables.add(api.uploadMusic(map)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.schedulerTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        )
    }


    /**
     * Cancels all pending requests from this model, so their callbacks are no longer invoked; the
     * container stays usable for later calls.
     */
    fun dispose() {
        disposables.clear()
    }

    /**
     * api is created once per model instance from the Retrofit returned by
     * RetrofitManager.getInstance().
     */
    init {
        api = RetrofitManager.getInstance()
            .retrofit.create(BgMusicApi::class.java)
    }
}
