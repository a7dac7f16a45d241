/*
 * Callback through which the guard list presenter hands a fragment-lifecycle screen one page of
 * guards, possibly null.
 */
package guard.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.guard.RoomGuardBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface RoomGuardListView : BaseView<FragmentEvent?> {
    fun showRoomGuardList(data: BasePageBean<RoomGuardBean>?)
}
