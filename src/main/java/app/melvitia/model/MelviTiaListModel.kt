/*
 * Wraps two BgMusicApi calls, a paged search and a bind, behind callback-style methods. Each one
 * builds a parameter map through RequestParams with the app context. It then runs the request
 * through HttpResponseTransformer and RxSchedulers and delivers the result on the Android main
 * thread. The subscription goes into one CompositeDisposable, which dispose() clears.
 */
package app.melvitia.model

import app.net.ApiCallback
import app.api.RequestParams
import app.net.RetrofitManager
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.voiceroom.bgmusic.api.BgMusicApi
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.MelviTiaListBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class MelviTiaListModel {
    /**
     * Holds every in-flight request so dispose() can cancel them together; clear() leaves the
     * container usable for later calls.
     */
    private val disposables = CompositeDisposable()
    private val api: BgMusicApi

    fun searchMelviTia(roomId: Long, where: String?, page: Int, subscriber: ApiCallback<MelviTiaListBean>) {
        val params = RequestParams.RequestParamsBuilder()
                .put("roomId", roomId)
                .put("page", page)
                .put("size", 30)

        // where is sent only when it has text: both null and "" leave the key out, so a blank
        // query sends just roomId, page and size.
        if (!where.isNullOrEmpty()) {
            params.put("where", where)
        }


        val map = params.create(MainApplication.getAppContext())

        disposables.add(
                api.getStockList(map)
                        .compose(HttpResponseTransformer())
                        .compose(RxSchedulers.schedulerTransformer())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(subscriber)
        )
    }

    /**
     * Sends the room under the room_id key, not the roomId key that searchMelviTia uses.
     */
    fun bindMelviTia(id: Long, roomId: Long, subscriber: ApiCallback<Boolean>) {
        val map = RequestParams.RequestParamsBuilder()
                .put("id", id)
                .put("room_id", roomId)
                .create(MainApplication.getAppContext())

        disposables.add(api.addStockMusic(map)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.schedulerTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        )
    }

    fun dispose() {
        disposables.clear()
    }

    init {
        api = RetrofitManager.getInstance()
            .retrofit.create(BgMusicApi::class.java)
    }
}
