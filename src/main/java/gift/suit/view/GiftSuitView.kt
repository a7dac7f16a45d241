/*
 * An MVP view tied to fragment lifecycle events, with a single success callback.
 */
package gift.suit.view

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * 套装详情：领取套装奖励成功
 */
interface GiftSuitView : BaseView<FragmentEvent> {
    fun onRewardsReceived()
}
