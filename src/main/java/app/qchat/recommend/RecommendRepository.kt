/*
 * Requests one page of recommended star entries for a recommend type and passes the result to an
 * ApiCallback. The request uses the same response and scheduler transformers as the home page
 * call. Its subscription goes into a lazily created CompositeDisposable, which clear() empties.
 */
package app.qchat.recommend

import app.qchat.api.QChatRecommendApi
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import app.net.RetrofitManager
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.net.ApiCallback
import app.api.RequestParams
import io.reactivex.disposables.CompositeDisposable

class RecommendRepository {

    companion object

    /**
     * The container is created on first access and is public, so outside code can reach the same
     * set of subscriptions.
     */
    val disposables by lazy { CompositeDisposable() }
    private val api: QChatRecommendApi =
        RetrofitManager.getInstance().defaultRetrofit.create(QChatRecommendApi::class.java)

    /**
     * 获取推荐星球
     */
    fun requestStarRecommend(
        recommendType: String,
        page: Int,
        subscriber: ApiCallback<BasePageBean<QChatStarInfoBean>>
    ) {
        // The page size is fixed at 15, so callers only choose the type and the page number.
        val params = RequestParams.RequestParamsBuilder()
            .put("recommend_type", recommendType)
            .put("page", page)
            .put("size", 15)
            .build(MainApplication.getAppContext())

        disposables.add(
            api.getRecommendFeeds(params)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.getScheduler())
                .subscribeWith(subscriber)
        )
    }

    /**
     * 清除请求实例
     */
    fun clear() {
        // Clearing cancels pending requests but keeps the container reusable for later calls.
        disposables.clear()
    }

}
