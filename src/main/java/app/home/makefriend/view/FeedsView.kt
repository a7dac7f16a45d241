package app.home.makefriend.view

import client.mobile.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean

interface FeedsView : BaseView<h.q.a.d.b> {

    /**
     * 查看动态
     */
    fun showFeeds(feeds: BasePageBean<FeedsBean>)

    /**
     * 加载完毕
     */
    fun hideRefresh()

    /**
     * 加载失败
     */
    fun showFailure(errorCode: String, errorMsg: String)
}
