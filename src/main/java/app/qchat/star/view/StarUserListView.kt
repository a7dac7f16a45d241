/*
 * Activity-scoped callbacks delivering a nullable title bar bean and a list state string with a
 * success flag.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.StarUserListTitleBarBean
import com.trello.rxlifecycle2.android.ActivityEvent

interface StarUserListView : BaseView<ActivityEvent> {

    fun showTitleBar(titleBar: StarUserListTitleBarBean?)

    fun updateListState(state: String?, success: Boolean)
}
