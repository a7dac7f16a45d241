/*
 * Wraps four relation requests: remove friend, follow, query relation and unfollow. Each one puts
 * the target uid into params built with the app's common params and starts the request with the
 * caller's lifecycle provider. It returns a new LiveData that a private callback fills when the
 * response arrives. No LiveData is shared between calls, so callers must observe the instance they
 * get back. Only the follow and unfollow callbacks write a value on failure; removeFriend and
 * queryRelation leave theirs unset.
 */
package app.fans.attention

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import app.api.ApiUrls
import app.api.RequestParams
import app.api.ResultWrapper
import app.core.base.mvp.model.BaseModel
import app.App
import app.net.ApiCallback
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.core.common.net.exception.ApiException
import cn.lannenia.peanut.bean.Relation
import cn.lannenia.peanut.bean.RelationBean

/**
 * 好友与关系相关请求，结果以 LiveData 返回。
 */
class FansRelationViewModel : ViewModel() {

    /**
     * 解除好友关系
     */
    fun <T> removeFriend(provider: LifecycleProvider<T>, uid: Long): LiveData<Boolean> {
        // The returned LiveData has no value until the callback sets one.
        val liveData = MutableLiveData<Boolean>()
        val params = RequestParams.RequestParamsBuilder()
        // Unlike the other requests, removeFriend sends the uid as des_uid and targets the friend
        // endpoint.
        params.put("des_uid", uid)
        val paramsMap = params.build(App.getCommonParams())
        // Passing provider lets the request be bound to the caller's lifecycle.
        BaseModel.request<Boolean>(
            provider,
            HttpClient.instance()
                .delete(ApiUrls.friend, "", paramsMap, ClassParser<Boolean>(Boolean::class.java)),
            FansFollowCallback(liveData)
        )
        return liveData
    }

    /**
     * 关注某人，返回关注后的关系
     */
    fun <T> follow(provider: LifecycleProvider<T>, uid: Long): LiveData<ResultWrapper<RelationBean>> {
        val liveData = MutableLiveData<ResultWrapper<RelationBean>>()
        val params = RequestParams.RequestParamsBuilder()
        params.put("target_uid", uid)
        val paramsMap = params.build(App.getCommonParams())
        // Follow posts to the relation endpoint, and the result is wrapped so observers see both
        // success and error.
        BaseModel.request<RelationBean>(
            provider,
            HttpClient.instance()
                .post(ApiUrls.relation, "", paramsMap, ClassParser<RelationBean>(RelationBean::class.java)),
            FansRelationCallback(liveData)
        )
        return liveData
    }

    /**
     * 获取我与某人的关系
     */
    fun queryRelation(provider: LifecycleProvider<ActivityEvent>, uid: Long): LiveData<Relation> {
        val liveData = MutableLiveData<Relation>()
        val params = RequestParams.RequestParamsBuilder()
        params.put("target_uid", uid)
        val paramsMap = params.build(App.getCommonParams())
        // Unlike the generic methods, this one takes only an ActivityEvent provider.
        BaseModel.request<Relation>(
            provider,
            HttpClient.instance()
                .get(ApiUrls.targetRelation, paramsMap, ClassParser<Relation>(Relation::class.java)),
            FansTargetRelationCallback(liveData)
        )
        return liveData
    }

    /**
     * 取消关注某人
     */
    fun <T> unfollow(provider: LifecycleProvider<T>, uid: Long): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        val params = RequestParams.RequestParamsBuilder()
        params.put("target_uid", uid)
        val paramsMap = params.build(App.getCommonParams())
        // Uses the same relation endpoint as follow, with DELETE.
        BaseModel.request<Boolean>(
            provider,
            HttpClient.instance()
                .delete(ApiUrls.relation, "", paramsMap, ClassParser<Boolean>(Boolean::class.java)),
            FansFollowStateCallback(liveData)
        )
        return liveData
    }

    private class FansFollowCallback(
        private val liveData: MutableLiveData<Boolean>
    ) : ApiCallback<Boolean>() {
        override fun onSuccess(t: Boolean?) {
            super.onSuccess(t)
            // The server's Boolean is emitted as is, including null.
            liveData.value = t
        }
    }

    private class FansRelationCallback(
        private val liveData: MutableLiveData<ResultWrapper<RelationBean>>
    ) : ApiCallback<RelationBean>() {
        override fun onSuccess(data: RelationBean?) {
            super.onSuccess(data)
            // A null body still produces a success wrapper that holds null.
            liveData.value = ResultWrapper.success(data)
        }

        override fun onFail(e: ApiException?) {
            super.onFail(e)
            liveData.value = ResultWrapper.error(e)
        }
    }

    private class FansTargetRelationCallback(
        private val liveData: MutableLiveData<Relation>
    ) : ApiCallback<Relation>() {
        override fun onSuccess(data: Relation?) {
            super.onSuccess(data)
            // On failure this LiveData is never given a value.
            liveData.value = data
        }
    }

    private class FansFollowStateCallback(
        private val liveData: MutableLiveData<Boolean>
    ) : ApiCallback<Boolean>() {
        override fun onSuccess(data: Boolean?) {
            super.onSuccess(data)
            // The response body is ignored, so the value only tells whether the request succeeded:
            // true on success, false on failure.
            liveData.value = true
        }

        override fun onFail(e: ApiException?) {
            super.onFail(e)
            liveData.value = false
        }
    }
}
