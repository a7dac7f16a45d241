/*
 * Loads one page of a room's guard list, filtered by guard type, through the guard repository and
 * hands it to the view. Errors only show a toast. clear() hands disposal to the repository.
 */
package guard.presenter

import app.base.mvp.presenter.BasePresenter
import app.common.ui.showToast as showMessageToast
import app.net.ApiCallback
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.guard.RoomGuardBean
import guard.api.GuardRepository
import guard.view.RoomGuardListView

class RoomGuardListPresenter(val mView: RoomGuardListView?) : BasePresenter {
    private val mFiveRoomGuardModel: GuardRepository = GuardRepository()

    override fun clear() {
        mFiveRoomGuardModel.dispose()
    }

    /**
     * The page number is passed as given; callers track paging.
     */
    fun getRoomGuardList(roomId: Long, guardType: String, page: Int) {
        mFiveRoomGuardModel.fetchRoomGuards(roomId, guardType, page, object :
            ApiCallback<BasePageBean<RoomGuardBean>>() {
            override fun onSuccess(data: BasePageBean<RoomGuardBean>?) {
                super.onSuccess(data)
                // The page may be null, and the view receives it as is.
                mView?.showRoomGuardList(data)
            }

            override fun onError(message: String?, code: String?) {
                super.onError(message, code)
                // The view is not notified on failure, so nothing here resets its state.
                showMessageToast(message)
            }
        })
    }
}
