/*
 * Hosts the chat fragment for one channel of a star server and passes every intent extra to it as
 * fragment arguments. While the screen is alive, it listens for server system notifications and
 * closes itself when this channel is removed. It also subscribes to the app event bus so a renamed
 * channel updates the title. Both listeners are registered in onCreate and released in onDestroy.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import chat.qchat.model.StarChannelInfo
import app.qchat.starhome.StarChatFragment
import app.deeplink.NavigationHelper
import app.common.ui.EventLog
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.qchat.QChatServiceObserver
import com.netease.nimlib.sdk.qchat.enums.QChatSystemNotificationType
import com.netease.nimlib.sdk.qchat.model.QChatSystemNotification

@Route(path = "/main/Q_CHAT_CHANNEL")
class QChatChannelActivity : BaseFragmentActivity() {
    private var nick: String = ""
    private var starId: Long = 0
    private var channelId: Long = 0

    // Closes the screen when this channel is removed
    private val systemNotificationObserver =
        Observer<List<QChatSystemNotification>> { notifications ->
            notifications.forEach { notification ->
                when (notification.type) {
                    QChatSystemNotificationType.CHANNEL_REMOVE -> {
                        if (notification.serverId == starId && notification.channelId == channelId) {
                            finish()
                        }
                    }
                    else -> {}
                }
            }
        }

    override fun createFragment(): Fragment {
        // The fragment receives a copy of all intent extras, so it sees the same keys this
        // activity reads.
        return StarChatFragment().apply {
            arguments = buildArguments()
        }
    }

    override fun isFakeStatusBarEnabled(): Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there is no intent, the screen closes right away; the title, more button and status
        // bar setup only happen when an intent exists.
        intent?.run {
            nick = getStringExtra("nick") ?: ""
            starId = getLongExtra("star_id", 0)
            getLongExtra("STAR_CATEGORY_ID", 0)
            channelId = getLongExtra("channel_id", 0)
            getIntExtra("STAR_APPLY_MODE", 0)
            getBooleanExtra("STAR_OWNER", false)
            setTitleWithGravity(nick, Gravity.CENTER_VERTICAL)
            adjustStatusBarHeight()
            setMoreVisible(true)
            setMoreIcon(R.drawable.icon_star_img_gd_gray)
            onBtnMoreRightClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The channel details screen gets the same copied extras as the fragment.
                    NavigationHelper.navigateTo("/main/CHANNEL_DETAILS", buildArguments())
                }

            })
        } ?: finish()

        // The same observer instance is passed here and in onDestroy, so registering and
        // unregistering match.
        observeSystemNotifications(true)
        EventLog.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        observeSystemNotifications(false)
        EventLog.unregister(this)
    }



    private fun buildArguments(): Bundle {
        // Builds a new bundle on each call; without extras it stays empty.
        return Bundle().apply {
            if (intent.extras != null) {
                putAll(intent.extras)
            }
        }
    }

    private fun observeSystemNotifications(observe: Boolean) {
        NIMClient.getService(QChatServiceObserver::class.java)
            .observeReceiveSystemNotification(systemNotificationObserver, observe)
    }

    /**
     * Runs on the main thread; a null event is ignored, otherwise the stored nick and the title
     * both take the new channel name.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onRefreshStarAvatarListEvent(starChannelInfo: StarChannelInfo?) {
        starChannelInfo?.run {
            nick = this.starChannelName
            setTitleWithGravity(nick, Gravity.CENTER_VERTICAL)
        }
    }
}
