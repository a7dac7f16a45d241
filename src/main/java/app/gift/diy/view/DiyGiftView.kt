/*
 * Contract the DIY gift presenter reports to: an error message or the loaded gift info.
 */
package app.gift.diy.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.DiyGiftInfoBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface DiyGiftView : BaseView<FragmentEvent> {
    fun showError(message: String?)
    fun showDiyGiftInfo(bean: DiyGiftInfoBean?)
}
