/*
 * Contract for a fragment that displays pairing information and reports either a failed pairing
 * request, with its code and message, or a network error.
 */
package app.home.makefriend.view

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent
import cn.lannenia.peanut.bean.home.makefriend.MakeFriendBean

interface MakeFriendView : BaseView<FragmentEvent> {

    /**
     * 查看配对信息
     */
    fun showMakeFriend(userBean: MakeFriendBean?)

    /**
     * 发起配对请求失败
     */
    fun showRequestFailure( errorCode: String?, errorMsg: String?)

    /**
     * 网络错误
     */
    fun showNetError()
}
