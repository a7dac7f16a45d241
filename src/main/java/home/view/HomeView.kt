/*
 * Screen contract the home presenter drives: recommendation data, paged hot rooms, hiding loading,
 * and errors, whose code and message default to empty strings.
 */
package home.view

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.home.makefriend.RoomBean
import cn.lannenia.peanut.bean.home.recommend.RecommendBean

interface HomeView : BaseView<FragmentEvent> {
    fun showRecommend(bean: RecommendBean?)

    fun hideLoading()

    fun showRoomList(bean: BasePageBean<RoomBean>?)

    fun showError(code: String? = "", message: String? = "")
}
