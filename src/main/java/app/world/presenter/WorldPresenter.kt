package app.world.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.world.model.WorldModel
import app.world.view.WorldView
import cn.lannenia.peanut.bean.world.PublishWorldHeadLinesBean
import cn.lannenia.peanut.bean.world.PublishWorldMessageBean
import cn.lannenia.peanut.bean.world.WorldHeadLinesVoBean

/**
 * MVP presenter that sends WorldView's requests to a WorldModel it owns and passes each result or
 * error back to the matching view method. clear() cancels any pending network calls.
 */
class WorldPresenter constructor(val mView: WorldView) : BasePresenter {
    private val mWorldModel: WorldModel

    init {
        mWorldModel = WorldModel()
    }

    override fun clear() {
        mWorldModel.dispose()
    }

    /**
     * Success reaches showMessageSent and failure reaches showMessageError, each after
     * ApiCallback's default handling runs.
     */
    fun publishWorldMessage(publishWorldMessageBean: PublishWorldMessageBean) {
        mWorldModel.publishWorldMessage(publishWorldMessageBean, object : ApiCallback<String>() {
            override fun onSuccess(bean: String?) {
                super.onSuccess(bean)
                mView.showMessageSent(bean)
            }

            override fun onError(msg: String?, code: String?) {
                super.onError(msg, code)
                mView.showMessageError(msg, code)
            }
        })
    }

    fun publishWorldHeadLines(publishWorldHeadLinesBean: PublishWorldHeadLinesBean) {
        mWorldModel.publishWorldHeadLines(publishWorldHeadLinesBean, object : ApiCallback<WorldHeadLinesVoBean>() {
            override fun onSuccess(bean: WorldHeadLinesVoBean?) {
                super.onSuccess(bean)
                mView.showHeadLines(bean)
            }

            override fun onError(msg: String?, code: String?) {
                super.onError(msg, code)
                mView.showHeadLinesError(msg, code)
            }
        })
    }

    /**
     * Only success is forwarded; on failure the view gets no callback and ApiCallback's own
     * onError handling applies.
     */
    fun getWorldHeadLinesDiamonds() {
        mWorldModel.loadWorldHeadLinesDiamonds(object : ApiCallback<Int>() {
            override fun onSuccess(diamonds: Int?) {
                super.onSuccess(diamonds)
                mView.showDiamonds(diamonds)
            }
        })
    }

}
