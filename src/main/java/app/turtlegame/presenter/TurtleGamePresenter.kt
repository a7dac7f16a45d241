/*
 * Connects TurtleGameView to TurtleGamesModel for score posting. The presenter owns one model and
 * forwards a score body to it. It then hands the result to the view or shows the error message as
 * a toast. clear() cancels any request still pending.
 */
package app.turtlegame.presenter

import app.net.ApiCallback
import app.base.mvp.presenter.BasePresenter
import app.turtlegame.model.TurtleGamesModel
import app.turtlegame.view.TurtleGameView
import app.ui.toast.ToastUtils
import cn.lannenia.peanut.bean.TurtleGameScoreBean
import cn.lannenia.peanut.bean.TurtleGameScoreBody

class TurtleGamePresenter(val mView: TurtleGameView) : BasePresenter {
    private val mTurtleGamesModel: TurtleGamesModel = TurtleGamesModel()

    override fun clear() {
        mTurtleGamesModel.dispose()
    }

    fun postTurtleGameScore(mTurtleGameScoreBody: TurtleGameScoreBody) {
        mTurtleGamesModel.postScore(mTurtleGameScoreBody,
                object : ApiCallback<TurtleGameScoreBean>() {
                    // data may be null and is passed to the view unchanged.
                    override fun onSuccess(data: TurtleGameScoreBean?) {
                        mView.showTurtleGameScore(data)
                    }

                    override fun onError(errMsg: String?, errCode: String?) {
                        ToastUtils.showToast(errMsg)
                    }
                })
    }
}
