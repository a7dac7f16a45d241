package app.lantaren.ui

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.LantaRenBgBean
import h.q.a.d.b

interface LantaRenView : BaseView<b> {

    fun showLoading3()
    fun hideLoading4()
    /**
     * Receives the available room backgrounds; the list may be null.
     */
    fun showRoomBackgrounds(bgs: List<LantaRenBgBean>?)
}
