package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.ChannelSort
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * Channel sort contract; the order that was saved, or the failure, as a Result.
 */
interface StarTipView : BaseView<FragmentEvent> {

    fun showTip(result: Result<List<ChannelSort>>)
}
