/*
 * Fragment-scoped callbacks delivering a nullable page of star info beans and a list state string
 * with a success flag.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface StarListPageView : BaseView<FragmentEvent> {

    fun showStarList(page: BasePageBean<QChatStarInfoBean>?)

    fun updateListState(state: String?, success: Boolean)
}
