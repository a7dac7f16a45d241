package guard.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.guard.RoomGuardBean
import h.q.a.d.b

interface RoomGuardListView : BaseView<b?> {
    /**
     * Called only on success, and data may still be null.
     */
    fun showRoomGuardList(data: BasePageBean<RoomGuardBean>?)
}
