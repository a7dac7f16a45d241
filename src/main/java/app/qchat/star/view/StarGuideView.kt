/*
 * Fragment-scoped callbacks that deliver a nullable guide bean and report the guide state string
 * with a success flag.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatStarGuideBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface StarGuideView : BaseView<FragmentEvent> {

    fun showGuide(info: QChatStarGuideBean?)

    fun updateGuideState(state: String?, success: Boolean)
}
