/*
 * Sends the photo-unlock request and keeps its subscription so it can be cancelled.
 * unlockPrivacyPhotos builds the common query parameters from the app context and serializes the
 * body to JSON. It then runs the API call through the response transformer and the thread switch
 * before subscribing the caller's callback. cancelRequests clears every subscription added so far.
 */
package app.privacy.photos.model

import app.core.common.json.JsonUtils
import app.net.ApiCallback
import app.api.RequestParams
import app.privacy.photos.api.PrivacyPhotosApi
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.PrivacyPhotosInfoBean
import cn.lannenia.peanut.bean.PrivacyPhotosUnlockBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.net.RetrofitManager
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class PrivacyPhotosUnlockModel {
    private val api: PrivacyPhotosApi = RetrofitManager.getInstance().retrofit.create(PrivacyPhotosApi::class.java)

    /**
     * clear() on a CompositeDisposable disposes its members but keeps it usable, so requests made
     * after cancelRequests are still tracked.
     */
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    fun cancelRequests() {
        disposables.clear()
    }

    /**
     * 解锁私密照片
     */
    fun unlockPrivacyPhotos(mPrivacyPhotosUnlock: PrivacyPhotosUnlockBody, subscriber: ApiCallback<PrivacyPhotosInfoBean>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mPrivacyPhotosUnlock)
        val mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        disposables.add(
            api.unlockPhotos(params, mRequestBody)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.ioToMain())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        )
    }
}
