/*
 * Wraps a Retrofit ContractApi for contract and contract-wallet requests. Each method builds the
 * common request params from the application context and, where needed, a JSON body. It then
 * applies HttpResponseTransformer and RxSchedulers.io() and subscribes the caller's
 * ResponseCallback. Every subscription is added to one CompositeDisposable, so a single dispose()
 * call cancels all of this instance's pending requests. The callback has to be a Disposable, or
 * the cast when adding it fails.
 */
package app.voiceroom.dialog

import app.api.RequestParams
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.Contract
import cn.lannenia.peanut.bean.ContractWalWrapper
import app.core.common.JsonObjectBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class ContractRepository {

    /**
     * Created once per repository from the shared Retrofit instance.
     */
    private val api = RetrofitManager.getInstance().retrofit.create(ContractApi::class.java)
    private val disposables = CompositeDisposable()

    /**
     * In RxJava, a disposed CompositeDisposable disposes anything added to it later at once. After
     * this call, any new request from the same instance is cancelled as soon as it subscribes.
     */
    fun dispose() {
        disposables.dispose()
    }

    public fun getContract(uid: Long, subscriber: ResponseCallback<Contract?>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        api.fetchContract(uid, params).compose(HttpResponseTransformer()).compose(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber)
        // subscribeWith returns the same subscriber, so adding the cast subscriber tracks the live
        // subscription.
        disposables.add(subscriber as Disposable)
    }

    /**
     * This chain has no observeOn(mainThread), unlike the others. Its callbacks arrive on whatever
     * scheduler RxSchedulers.io() leaves in place.
     */
    fun updateContractStatus(contractId: Long, status: Boolean, subscriber: ResponseCallback<Any?>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())

        val jsonBuilder= JsonObjectBuilder.create()
        jsonBuilder.put("id", contractId)
        // The Boolean is sent as an integer. For example, id 42 with status true produces the body
        // {"id":42,"status":1}.
        jsonBuilder.put("status", if (status) 1 else 0)
        val json= jsonBuilder.build()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())

       api.applyContract(params, body)
           .compose(HttpResponseTransformer())
           .compose(RxSchedulers.io())
           .subscribeWith(subscriber)
        disposables.add(subscriber as Disposable)
    }

    fun cancelContract(contractId: Long, subscriber: ResponseCallback<Any?>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        val jsonBuilder = JsonObjectBuilder.create()
        // The given id goes into the body under the key uid, for example {"uid":7}, and the
        // request goes to updatePositions.
        jsonBuilder.put("uid", contractId)
        val json = jsonBuilder.build()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        api.updatePositions(params, body)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        disposables.add(subscriber as Disposable)
    }

    fun getContractWallet(toUid: Long, subscriber: ResponseCallback<ContractWalWrapper?>) {
        val builder = RequestParams.RequestParamsBuilder()
        // The target user is sent as a request parameter rather than in a JSON body.
        builder.put("target_uid", toUid)

        val params = builder.build(MainApplication.getAppContext())
        // Here the disposable returned by subscribeWith is added directly, so no cast is needed.
        disposables.add(api.fetchWallet(params)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber))
    }

    /**
     * Used by the contract change dialog. It builds the same body shape as updateContractStatus
     * but sends it to updateContract and delivers callbacks on the main thread.
     */
    fun setContractEnabled(id: Long, isEnabled: Boolean, subscriber: ResponseCallback<Any?>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        val jsonBuilder = JsonObjectBuilder.create()
        jsonBuilder.put("id", id)
        jsonBuilder.put("status", if (isEnabled) 1 else 0)
        val json = jsonBuilder.build()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())

        api.updateContract(params, body).compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)

        disposables.add(subscriber as Disposable)
    }

    /**
     * Sends the target id together with the caller's operate code to createContract. The code is
     * passed through unchanged.
     */
    fun operateContract(toUid: Long, operate: Int, subscriber: ResponseCallback<Any?>) {
        val builder = RequestParams.RequestParamsBuilder()
        val params = builder.build(MainApplication.getAppContext())

        val jsonBuilder = JsonObjectBuilder.create()
        jsonBuilder.put("id", toUid)
        jsonBuilder.put("operate", operate)
        val json = jsonBuilder.build()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())

        disposables.add(api.createContract(params, body)
            .compose(HttpResponseTransformer())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber) as Disposable)
    }

    companion object {

    }
}
