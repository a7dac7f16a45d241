package cn.lannenia.peanut.module.user

import android.view.View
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
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {

    /** The settings' update row finds a newer version on the server; taking it downloads the server's APK. */
    @Test
    fun newerVersionIsOfferedAndDownloaded() {
        smsLogin("13900000121")
        val settings = launch(SettingsActivity::class.java, routeIntent("/setting/setting"))
        settings.findViewById<View>(R.id.check_update_item).performClick()

        waitFor { settings.supportFragmentManager.findFragmentByTag("UpdateDialog") != null }
        val dialog = settings.supportFragmentManager.findFragmentByTag("UpdateDialog") as UpdateDialog
        waitFor { dialog.view != null }
        assertEquals("Bug fixes", dialog.mTvUpdateContent.text.toString())
        dialog.mTextUpdate.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val started = shadowOf(settings.application).nextStartedService
        assertEquals(DownloadMarketService::class.java.name, started.component!!.className)
        assertEquals("http://localhost/planet-1.1.apk", DownloadManager.tasks.last().url)
    }

    /** The screen turned with the update dialog open shows it again; its button then closes it. */
    @Test
    fun updateDialogShownAgainAfterTheScreenTurnsClosesOnItsButton() {
        smsLogin("13900000121")
        enableButterKnifeClicks()
        val screen = Robolectric.buildActivity(SettingsActivity::class.java, routeIntent("/setting/setting")).setup()
        screen.get().findViewById<View>(R.id.check_update_item).performClick()
        waitFor { screen.get().supportFragmentManager.findFragmentByTag("UpdateDialog") != null }
        screen.recreate()
        val dialog = screen.get().supportFragmentManager.findFragmentByTag("UpdateDialog") as UpdateDialog
        waitFor { dialog.view != null }
        dialog.mTextUpdate.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertNull(screen.get().supportFragmentManager.findFragmentByTag("UpdateDialog"))
    }
}
