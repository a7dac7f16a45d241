package app.gift.diy.view

import base.mvp.view.BaseView
import cn.lannenia.peanut.bean.DiyGiftInfoBean
import h.q.a.d.b

/**
 * Both callbacks accept null, for a missing message or bean.
 */
interface DiyGiftView : BaseView<b> {
    fun showError(message: String?)
    fun showDiyGiftInfo(bean: DiyGiftInfoBean?)
}
