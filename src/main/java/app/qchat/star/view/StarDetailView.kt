package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import h.q.a.d.a

/**
 * 星球信息->View
 *
 */
interface StarDetailView : BaseView<a> {

    fun showStarInfo(starInfo: QChatStarInfoBean?)

    /**
     * Reports whether the operation named by state succeeded.
     */
    fun updateStarState(state: String, success: Boolean)
}
