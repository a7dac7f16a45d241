/*
 * Hosts the share-friends fragment under a title bar whose right button sends to the selected
 * friends. createFragment gives the fragment starId under "star_id" in its arguments. The activity
 * subscribes to EventLog in onCreate and leaves it in onDestroy, and while subscribed it takes
 * PositionHolder events to show the selected count on that button.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.common.ui.EventLog
import chat.qchat.model.PositionHolder
import app.qchat.starhome.ShareFriendsFragment
import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread

@Route(path = "/main/SHARE_FRIEND_LIST")
class ShareFriendListActivity : BaseFragmentActivity() {

    private var starId: Long = 0
    /**
     * Made with the activity, so the title-right tap reaches the same instance that createFragment
     * hands to the base class.
     */
    private val friendFragment = ShareFriendsFragment()

    override fun isFakeStatusBarEnabled() = false

    override fun createFragment(): Fragment {
        val bundle = Bundle()
        bundle.putLong("star_id", starId)
        friendFragment.arguments = bundle
        return friendFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("邀请好友")
        setTitleRightText(getString(R.string.complete))
        setTitleRightColor(R.color.color_43dbd1)
        adjustStatusBarHeight()
        // The fragment does the sending, and the activity only forwards the tap.
        onTitleRightClick(View.OnClickListener { friendFragment.sendToSelectedFriends() })
        // Pairs with the unregister in onDestroy so that events stop reaching the activity once it
        // is destroyed.
        EventLog.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventLog.unregister(this)
    }

    /**
     * 设置完成人数
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onRefreshStarAvatarListEvent(positionHolder: PositionHolder?) {
        // A positive count shows the number; a zero count returns to the plain label. A null
        // event keeps the previous label.
        if (positionHolder != null && positionHolder.position > 0) {
            // For example, a position of 3 formats complete_number with 3.
            setTitleRightText(getString(R.string.complete_number, positionHolder.position))
        } else if (positionHolder != null) {
            setTitleRightText(getString(R.string.complete))
        }
    }
}
