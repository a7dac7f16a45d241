/*
 * Contract through which a fragment is given a page of feeds, told that loading has ended, or
 * shown a failure code and message.
 */
package app.home.makefriend.view

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean

interface FeedsView : BaseView<FragmentEvent> {

    /**
     * 查看动态
     */
    fun showFeeds(feeds: BasePageBean<FeedsBean>?)

    /**
     * 加载完毕
     */
    fun hideRefresh()

    /**
     * 加载失败
     */
    fun showFailure(errorCode: String?, errorMsg: String?)
}
