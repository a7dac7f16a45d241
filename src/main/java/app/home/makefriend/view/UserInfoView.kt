/*
 * Contract for an activity that receives a user's friend-making info or an error message.
 */
package app.home.makefriend.view

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent
import cn.lannenia.peanut.bean.UserMakeFriendsInfoBean

interface UserInfoView : BaseView<ActivityEvent> {

    fun showUserInfo( info: UserMakeFriendsInfoBean?)

    fun showError(message: String?)
}
