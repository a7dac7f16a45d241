/*
 * Callbacks a fragment-lifecycle view receives with opened red packet data or an error message.
 */
package app.redpacket.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.OpenRedPacketInfoBean

interface OpenRedPacketView : BaseView<com.trello.rxlifecycle2.android.FragmentEvent> {
    fun showOpenRedPacket(openRedPacket: OpenRedPacketInfoBean?)
    fun showError(msg: String?)
}
