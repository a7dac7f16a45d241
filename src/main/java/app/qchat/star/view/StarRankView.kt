package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.HomePageBean
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * Home page contract; the page data, or the failure, as a Result.
 */
interface StarRankView : BaseView<FragmentEvent> {

    fun showRank(result: Result<HomePageBean>)
}
