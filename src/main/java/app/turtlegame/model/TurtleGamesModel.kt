/*
 * Runs the turtle game's network requests through TurtleGameApi: paged listing, creating a game,
 * and posting a score. Listing sends query parameters only. Creation and scoring serialize a body
 * object to JSON with JsonUtils and send it alongside a parameter map built with no explicit
 * entries. All results pass through HttpResponseTransformer and RxSchedulers and reach the
 * ResponseCallback on the main thread. Each subscription is tracked in one CompositeDisposable
 * that dispose() clears.
 */
package app.turtlegame.model

import app.api.RequestParams
import app.net.RetrofitManager
import app.net.callback.ResponseCallback
import app.net.rx.HttpResponseTransformer
import app.net.rx.RxSchedulers
import app.turtlegame.api.TurtleGameApi
import app.core.common.json.JsonUtils
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.CreateTurtleGameBody
import cn.lannenia.peanut.bean.TurtleGameInfoBean
import cn.lannenia.peanut.bean.TurtleGameScoreBean
import cn.lannenia.peanut.bean.TurtleGameScoreBody
import cn.lannenia.peanut.bean.TurtleGamesBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

class TurtleGamesModel {
    private val disposables = CompositeDisposable()
    private val api: TurtleGameApi =
        RetrofitManager.getInstance()
                .retrofit.create(TurtleGameApi::class.java)

    /**
     * 获取海龟汤列表
     */
    fun fetchTurtleGames(page: Int, degree: Int,
                         classification: Int, attribute: Int,
                         subscriber: ResponseCallback<TurtleGamesBean>) {
        // Page size is fixed at 10; the three filter integers are sent as given, with no check for
        // unset values.
        val map = RequestParams.RequestParamsBuilder()
                .put("attribute", attribute)
                .put("classification", classification)
                .put("degree", degree)
                .put("page", page)
                .put("size", 10)
                .create(MainApplication.getAppContext())

        disposables.add(api.fetchTurtleGames(map)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.schedulerTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber))
    }

    /**
     * 创建海龟汤游戏
     */
    fun createTurtleGame(mCreateTurtleGameBody: CreateTurtleGameBody,
                         subscriber: ResponseCallback<TurtleGameInfoBean>) {
        // The builder gets no entries here, so the game's own fields travel only in the JSON body.
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mCreateTurtleGameBody)
        // Labels the serialized object as UTF-8 JSON for the request body.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        // The disposable is added through also after subscribing, which has the same effect as
        // wrapping the chain in disposables.add.
        api.createTurtleGame(map, body)
                .compose(HttpResponseTransformer())
                .compose(RxSchedulers.schedulerTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
                .also {disposables.add(it) }
    }

    /**
     * 标记得分（主持人或玩家）
     */
    fun postScore(mTurtleGameScoreBody: TurtleGameScoreBody,
                  subscriber: ResponseCallback<TurtleGameScoreBean>) {
        val map = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        val json = JsonUtils.toJson(mTurtleGameScoreBody)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        disposables.add(
                if (mTurtleGameScoreBody.host_score == null && mTurtleGameScoreBody.mvp_uid != null) {
                    api.markHostScore(map, body)
                            .compose(HttpResponseTransformer())
                            .compose(RxSchedulers.schedulerTransformer())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(subscriber)
                } else {
                    api.markPlayerScore(map, body)
                            .compose(HttpResponseTransformer())
                            .compose(RxSchedulers.schedulerTransformer())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(subscriber)
                }
        )
    }

    /**
     * Cancels in-flight list, create and score requests; the container stays usable for new calls.
     */
    fun dispose() {
        disposables.clear()
    }
}
