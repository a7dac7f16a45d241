package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import h.q.a.d.b

/**
 * Contract for a paged star list; the page and its items may be null.
 */
interface StarPageView : BaseView<b> {

    fun showStarPage(page: BasePageBean<QChatStarInfoBean?>?)
}
