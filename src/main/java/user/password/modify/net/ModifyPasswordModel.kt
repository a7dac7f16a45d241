/*
 * Wraps the two account requests used to change a password. Each call builds the common request
 * options from the application context and serialises a bean into a JSON body. It then runs the
 * AccountApi request through HttpResponseTransformer and the schedulers, so the given
 * ResponseCallback receives its results on the main thread. Each callback is added to one shared
 * CompositeDisposable, and dispose() clears it.
 */
package user.password.modify.net

import app.api.RequestParams
import app.prefs.UserManager
import account.api.AccountApi
import app.util.Md5Util
import app.core.common.json.JsonUtils
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.account.ModifyPasswordBean
import cn.lannenia.peanut.bean.sms.SendSmsVerifyBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import okhttp3.MediaType
import okhttp3.RequestBody

class ModifyPasswordModel {

    /**
     * The Retrofit service is created once for each model instance.
     */
    private val service = run {
        val manager = RetrofitManager.getInstance()
        manager.retrofit.create(AccountApi::class.java)
    }

    /**
     * Created lazily, so a model that never sends a request does not allocate a container until
     * dispose() reads it.
     */
    private val disposableLazy = lazy {
        CompositeDisposable()
    }

    /**
     * 发送验证码
     * @param scene 使用场景
     */
    fun sendSmsCode(scene: String, subscriber: ResponseCallback<Any>) {
        // Reading the delegate here creates the container before the request is subscribed.
        val disposable = disposable
        // 网络请求基础参数
        val options = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())

        // 请求主体
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        // The phone number comes from UserManager; the caller supplies only the scene.
        val paramsJson = SendSmsVerifyBean(scene, UserManager.getPhone())
        val params = RequestBody.create(mediaType, JsonUtils.toJson(paramsJson))

        service.sendSms(options, params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.ioToMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        // subscribeWith returns the same callback, so adding it lets dispose() cancel a request
        // that is still in flight.
        disposable.add(subscriber)
    }

    /**
     * 修改密码
     * @param password 新密码
     * @param ticket 验证凭证
     */
    fun modifyPassword(password: String, ticket: String, subscriber: ResponseCallback<Any>) {
        val disposable = disposable
        // 网络请求基础参数
        val options = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())

        // 请求主体
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        // The password is sent as an MD5 hex digest of its bytes; Locale.ROOT keeps the
        // lowercasing independent of the device locale.
        val md5Password = Md5Util.md5Hex(password.toByteArray()).lowercase(Locale.ROOT)

        val paramsJson = ModifyPasswordBean(md5Password, UserManager.getPhone(), ticket)
        val params = RequestBody.create(mediaType, JsonUtils.toJson(paramsJson))

        service.modifyPassword(options, params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.ioToMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        disposable.add(subscriber)
    }

    fun dispose() {
        // clear() disposes every tracked request but leaves the container usable for later calls.
        disposable.clear()
    }

    private val disposable: CompositeDisposable by disposableLazy

}
