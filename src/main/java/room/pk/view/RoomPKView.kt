/*
 * Callbacks the PK presenter uses to hand PK results to the screen; the failure hook has an empty
 * default, so implementers may leave it out.
 */
package room.pk.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.pk.PKInfoBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface RoomPKView : BaseView<FragmentEvent> {

    /**
     * 更新PK后显示PK信息
     */
    fun showPKInfoAsHost(pkInfo: PKInfoBean?)

    /**
     * 发起PK后显示PK信息
     */
    fun showPKInfoAsGuest(pkInfo: PKInfoBean?)

    /**
     * 退出PK模式后显示PK信息
     */
    fun showPKInfoAfterQuit(model: PKInfoBean?)

    /**
     * 请求失败
     */
    fun onRequestFailed() {}

}
