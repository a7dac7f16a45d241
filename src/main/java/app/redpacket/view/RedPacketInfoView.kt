package app.redpacket.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.RedPacketInfoBean

/**
 * Only shows red packet info; no error callback is declared here.
 */
interface RedPacketInfoView : BaseView<h.q.a.d.b> {
    fun showRedPacketInfo(redPacketInfo: RedPacketInfoBean)
}
