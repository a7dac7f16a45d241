/*
 * Tests blocking a user from his profile and unblocking him from the blacklist screen, reached
 * through the settings' row. IM is logged in first, so MessageHelper can report blacklist
 * membership at the end. The blacklist adapter's data is the list of blocked uid strings, which
 * the test waits on both after blocking and after unblocking.
 */
package cn.lannenia.peanut.module.user

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.IMManager
import app.chat.callback.InitCallback
import app.chat.callback.MessageHelper
import app.user.profile.UserProfileFragment2
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.user.profile.UserProfileActivity
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class BlacklistTest {
    /**
     * The callback has no success work; any failure code throws AssertionError, failing the test.
     */
    private fun imLogin() = IMManager.loginIM(object : InitCallback {
        override fun onSuccess() = Unit
        override fun onFailed(code: Int) = throw AssertionError("IM login failed: $code")
    })


    /**
     * A user blocked from his profile (its more menu), whom IM has not met (Cleo), is listed by name and age
     * on the blacklist screen (from the settings' blacklist row), and its button takes him off.
     */
    @Test
    fun blockedUserIsListedAndCanBeTakenOff() {
        smsLogin("13900000132")
        imLogin()
        routeThroughThisApp()
        // Opens the profile of uid 10003 by route, with the uid passed as a Long in the bundle.
        val profile = launch(UserProfileActivity::class.java, routeIntent("/me/info", Bundle().apply { putLong("uid", 10003L) }))
        profile.supportFragmentManager.fragments.single { it is UserProfileFragment2 }.requireView().findViewById<View>(R.id.btn_more).performClick()
        val options = ArrayList<View>()
        // Finds the blacklist option in the more menu's dialog by its visible text. single() fails
        // unless exactly one view carries it.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(options, "加入黑名单", View.FIND_VIEWS_WITH_TEXT)
        options.single().performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { profile.isFinishing }

        val settings = launch(SettingsActivity::class.java, routeIntent("/setting/setting"))
        settings.findViewById<View>(R.id.layout_blacklist).performClick()
        val screen = launch(BlacklistActivity::class.java, shadowOf(settings.application).nextStartedActivity)
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // Waits until the list's data is exactly the one uid string "10003".
        waitFor { adapter.data == listOf("10003") }
        // Lays out the list by hand so its first row view exists.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        assertEquals("Cleo", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        // The description shows the blocked user's age, 20.
        assertEquals("20", list.getChildAt(0).findViewById<TextView>(R.id.tv_desc).text.toString())
        // The row's button removes the user from the blacklist; the list then empties and
        // MessageHelper no longer reports 10003.
        list.getChildAt(0).findViewById<View>(R.id.view_follow_button).performClick()

        waitFor { adapter.data.isEmpty() }
        assertFalse(MessageHelper.isInBlackList2("10003"))
    }
}
