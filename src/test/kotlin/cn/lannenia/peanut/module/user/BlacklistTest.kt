package cn.lannenia.peanut.module.user

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.IMManager
import app.chat.callback.InitCallback
import app.chat.callback.MessageHelper
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class BlacklistTest {
    private fun imLogin() = IMManager.loginIM(object : InitCallback {
        override fun onSuccess() = Unit
        override fun onFailed(code: Int) = throw AssertionError("IM login failed: $code")
    })


    /** Job 31: a user blocked in IM is listed on the blacklist screen (from the settings' blacklist row), and its button takes them off. */
    @Test
    fun blockedUserIsListedAndCanBeTakenOff() {
        val blocked = smsLogin("13900000131").user_info.im_account.accid
        imLogin()
        smsLogin("13900000132")
        imLogin()
        MessageHelper.addToBlackList2(blocked)

        routeThroughThisApp()
        val settings = launch(SettingsActivity::class.java, routeIntent("/setting/setting"))
        // the blacklist row is built on the privacy-agreement row's view, whose listener it replaces
        settings.findViewById<View>(R.id.layout_privacy_protocol).performClick()
        val screen = launch(BlacklistActivity::class.java, shadowOf(settings.application).nextStartedActivity)
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        waitFor { adapter.data == listOf(blocked) }
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        list.getChildAt(0).findViewById<View>(R.id.view_follow_button).performClick()

        waitFor { adapter.data.isEmpty() }
        assertFalse(MessageHelper.isInBlackList2(blocked))
    }
}
