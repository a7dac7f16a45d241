package app.home.makefriend.view

import client.mobile.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.UserMakeFriendsInfoBean

interface UserInfoView : BaseView<h.q.a.d.a> {

    fun showUserInfo( info: UserMakeFriendsInfoBean)

    fun showError(message: String)
}
