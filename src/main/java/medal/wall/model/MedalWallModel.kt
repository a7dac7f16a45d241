/*
 * Builds a medal-wall request for one target user and subscribes a caller-supplied callback to it,
 * with results delivered on the main thread. Every subscription goes into one shared
 * CompositeDisposable, so dispose() cancels whatever requests are still pending.
 */
package medal.wall.model

import app.api.RequestParams
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.medal.MedalWallResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import medal.wall.api.MedalWallApi

class MedalWallModel {

    private val api: MedalWallApi
        = RetrofitManager.getInstance().retrofit.create(MedalWallApi::class.java)

    /**
     * Every request subscribes into this one container.
     */
    private val disposables = CompositeDisposable()

    fun getDisposables(): CompositeDisposable {
        return disposables
    }

    fun fetchMedalWall(targetUid: Long, subscriber: ResponseCallback<MedalWallResponse>) {
        val builder = RequestParams.RequestParamsBuilder()
        builder.put("targetUid", targetUid)
        val params = builder.build(MainApplication.getAppContext())
        // subscribeWith returns the callback itself, so the callback is also the Disposable stored
        // here.
        getDisposables().add(api.loadMedalWall(params)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.ioToMain())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber))
    }

    fun dispose() {
        // clear() rather than dispose() leaves the container usable, so a later fetchMedalWall
        // still subscribes normally.
        getDisposables().clear()
    }
}
