package cn.lannenia.peanut.module.user

import android.Manifest
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.deeplink.WebActivity
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.SettingPrivacyActivity
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.TestServer
import testutil.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = ApplicationProvider.getApplicationContext<MainApplication>()

    private fun settings(): SettingsActivity {
        routeThroughThisApp()
        return launch(SettingsActivity::class.java, routeIntent("/setting/setting"))
    }

    private fun hint(screen: SettingsActivity, row: Int) = screen.findViewById<View>(row).findViewById<TextView>(R.id.tv_hint).text.toString()

    /** The hint of a CommonItemView row (title, hint, arrow). */
    private fun itemHint(row: View) = ((row as ViewGroup).getChildAt(1) as TextView).text.toString()

    /** The clear-cache row clears the size it shows; opened again the same day, it stays cleared. */
    @Test
    fun clearedCacheStaysClearedThatDay() {
        smsLogin("13900000176")
        val screen = settings()
        assertEquals(screen.getString(R.string.clear_cache),
            screen.findViewById<View>(R.id.layout_clear_cache).findViewById<TextView>(R.id.tv_item_title).text.toString())
        screen.findViewById<View>(R.id.layout_clear_cache).performClick()
        assertEquals("清理中", hint(screen, R.id.layout_clear_cache))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals("0.0M", hint(screen, R.id.layout_clear_cache))
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast())
        screen.finish()
        assertEquals("0.0M", hint(settings(), R.id.layout_clear_cache))
    }

    /** The organization row opens the guild page that the server gives the user (Ben's guild). */
    @Test
    fun organizationRowOpensTheGuildPage() {
        TestServer.login("13800000002")
        settings().findViewById<View>(R.id.mine_organization).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals("http://guild.example/role?uid=10002", web.getStringExtra("webUrl"))
    }

    /** The privacy agreement row keeps its title and opens the privacy policy; the blacklist has a row of its own. */
    @Test
    fun privacyAgreementRowOpensThePolicy() {
        smsLogin("13900004362")
        val screen = settings()
        val row = screen.findViewById<View>(R.id.layout_privacy_protocol)
        assertEquals(screen.getString(R.string.user_privacy_agreement2), row.findViewById<TextView>(R.id.tv_item_title).text.toString())
        row.performClick()
        assertEquals("http://agreement.example/privacy_policy.html?app_type=planet", shadowOf(app).nextStartedActivity.getStringExtra("webUrl"))
        assertEquals(screen.getString(R.string.blacklist),
            screen.findViewById<View>(R.id.layout_blacklist).findViewById<TextView>(R.id.tv_item_title).text.toString())
    }

    /** The about row opens the about page, which shows the app's version. */
    @Test
    fun aboutRowOpensTheAboutPage() {
        smsLogin("13900000852")
        settings().findViewById<View>(R.id.about_item).performClick()
        val about = shadowOf(app).nextStartedActivity
        assertEquals(AboutUsActivity::class.java.name, about.component?.className)
        val page = launch(AboutUsActivity::class.java, about)
        assertEquals("版本号 v1.0", page.findViewById<TextView>(R.id.version_tv).hint.toString())
    }

    /** A seeded user has the ANTI_DISTURB switch, as new users do: the privacy row shows and opens the privacy settings. */
    @Test
    fun seededUserHasThePrivacyRow() {
        TestServer.login()
        val row = settings().findViewById<View>(R.id.layout_setting_privacy)
        assertEquals(View.VISIBLE, row.visibility)
        row.performClick()
        assertEquals(PrivacySettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    /** The permissions row opens /setting/privacy; a row sends the user to the system settings, and coming back shows what was granted there. */
    @Test
    fun permissionGrantedInSystemSettingsShowsOnReturn() {
        smsLogin("13900000302")
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        settings().findViewById<View>(R.id.layout_setting_permission).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SettingPrivacyActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(SettingPrivacyActivity::class.java, intent).setup()
        val screen = controller.get()
        val camera = screen.findViewById<View>(R.id.layout_privacy_camera)
        val cameraHint = { itemHint(camera) }
        assertEquals(screen.getString(R.string.to_setting), cameraHint())

        camera.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        controller.pause()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        controller.resume()
        assertEquals(screen.getString(R.string.opened), cameraHint())
        assertNotEquals(screen.getString(R.string.opened),
            itemHint(screen.findViewById(R.id.layout_privacy_audio)))
    }
}
