/*
 * Loads one page of stars for a type, star id and page number and passes it to a StarListPageView;
 * clear releases the repository.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarListPageView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean

class StarListPresenter(val mView: StarListPageView) : BasePresenter {
    private val mModel = QChatStarRepository()
    /**
     * The three arguments go unchanged to getStarPage, so the caller tracks which page to ask for
     * next.
     */
    fun getStarList(type: Int, starId: Long, page: Int) {
        mModel.getStarPage(type, starId, page, object : ApiCallback<BasePageBean<QChatStarInfoBean>>() {
            // A server error sends its code with true, and a network error sends an empty code
            // with false.
            override fun onError(code: String?, msg: String?) {
                mView.updateListState(code, true)
            }

            override fun onNetworkError() {
                mView.updateListState("", false)
            }

            override fun onSuccess(bean: BasePageBean<QChatStarInfoBean>?) {
                mView.showStarList(bean)
            }
        })
    }

    override fun clear() {
        mModel.dispose()
    }
}
