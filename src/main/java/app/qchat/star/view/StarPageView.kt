/*
 * Fragment-scoped contract with one callback, which receives a nullable page of star info beans.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface StarPageView : BaseView<FragmentEvent> {

    fun showStarPage(page: BasePageBean<QChatStarInfoBean>?)
}
