/*
 * Checks the update flow of the settings screen against the test server. The update row opens
 * UpdateDialog with the server's version text. Its button hands the APK URL to DownloadManager and
 * starts DownloadMarketService. A finished download asks Android to install through a FileProvider
 * content uri. The last test recreates the activity to check that the dialog fragment comes back
 * and still dismisses.
 */
package cn.lannenia.peanut.module.user

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import cn.lannenia.peanut.module.update.DownloadManager
import cn.lannenia.peanut.module.update.DownloadMarketService
import cn.lannenia.peanut.module.update.UpdateDialog
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {

    /** The settings' update row finds a newer version on the server; taking it downloads the server's APK. */
    @Test
    fun newerVersionIsOfferedAndDownloaded() {
        smsLogin("13900000121")
        val settings = launch(SettingsActivity::class.java, routeIntent("/setting/setting"))
        settings.findViewById<View>(R.id.check_update_item).performClick()

        // The check is asynchronous, so the dialog fragment is polled by its tag.
        waitFor { settings.supportFragmentManager.findFragmentByTag("UpdateDialog") != null }
        val dialog = settings.supportFragmentManager.findFragmentByTag("UpdateDialog") as UpdateDialog
        // The dialog's fields, such as mTvUpdateContent, are usable only once its view is created.
        waitFor { dialog.view != null }
        assertEquals("Bug fixes", dialog.mTvUpdateContent.text.toString())
        dialog.mTextUpdate.performClick()
        // Idling runs the queued work that starts the service.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val started = shadowOf(settings.application).nextStartedService
        assertEquals(DownloadMarketService::class.java.name, started.component!!.className)
        assertEquals("http://localhost/planet-1.1.apk", DownloadManager.tasks.last().url)
    }

    /** A finished APK download opens the installer on a content:// uri (a file:// one throws on Android 7+) naming the downloaded APK. */
    @Test
    fun finishedDownloadOpensTheInstallerOnAContentUri() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // FileProvider keeps the folders it first read, an earlier test's: this test's are read afresh.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val apk = "apk bytes".toByteArray()
        // Uploads the nine bytes of "apk bytes" as planet-1.2.apk. The server answers with the URL
        // the service later downloads.
        val url = TestServer.data("POST", "api/auth/upload?acctk=${smsLogin("13900000122").acctk}",
            """{"name":"planet-1.2.apk","content":"${Base64.getEncoder().encodeToString(apk)}"}""").asJsonObject["url"].asString
        DownloadMarketService.startMarketDownload(app, "下载应用", url, false, "", false, true, 0, "", -1)
        // Robolectric only records a started service, so the service is built and given a start
        // command by hand.
        Robolectric.buildService(DownloadMarketService::class.java).create().startCommand(0, 1)

        // Peeking leaves the intent queued for the read below.
        waitFor { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val installer = shadowOf(app).nextStartedActivity.data!!
        assertEquals("content", installer.scheme)
        app.contentResolver.query(installer, null, null, null, null)!!.use { // the provider's _display_name and _size
            it.moveToFirst()
            // The provider must report the uploaded name and a size of 9, so the whole file came
            // through.
            assertEquals("planet-1.2.apk" to apk.size.toLong(), it.getString(0) to it.getLong(1))
        }
    }

    /** The screen turned with the update dialog open shows it again; its button then closes it. */
    @Test
    fun updateDialogShownAgainAfterTheScreenTurnsClosesOnItsButton() {
        smsLogin("13900000121")
        // This test builds the activity itself instead of calling launch, so ButterKnife clicks
        // are re-enabled here.
        enableButterKnifeClicks()
        val screen = Robolectric.buildActivity(SettingsActivity::class.java, routeIntent("/setting/setting")).setup()
        screen.get().findViewById<View>(R.id.check_update_item).performClick()
        waitFor { screen.get().supportFragmentManager.findFragmentByTag("UpdateDialog") != null }
        // Recreating keeps the controller but swaps the activity. screen.get() then returns the
        // new activity, whose fragment manager holds the restored dialog.
        screen.recreate()
        val dialog = screen.get().supportFragmentManager.findFragmentByTag("UpdateDialog") as UpdateDialog
        waitFor { dialog.view != null }
        dialog.mTextUpdate.performClick()
        // Idling runs the dismissal, so the fragment is gone by the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertNull(screen.get().supportFragmentManager.findFragmentByTag("UpdateDialog"))
    }
}
