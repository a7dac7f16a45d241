package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.StarUserListTitleBarBean
import h.q.a.d.a

/**
 * Title bar data may be null; list state reports an operation's outcome.
 */
interface StarUserListView : BaseView<a> {

    fun showTitleBar(titleBar: StarUserListTitleBarBean?)

    fun updateListState(state: String, success: Boolean)
}
