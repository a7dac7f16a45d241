/*
 * Callback a fragment-lifecycle view receives with red packet info, possibly null.
 */
package app.redpacket.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.RedPacketInfoBean

interface RedPacketInfoView : BaseView<com.trello.rxlifecycle2.android.FragmentEvent> {
    fun showRedPacketInfo(redPacketInfo: RedPacketInfoBean?)
}
