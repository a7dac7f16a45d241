/*
 * Confirms that the application start wires AppContext to the app, then asks for the base remote
 * config and checks that nothing is stored under its key.
 */
package app.config

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.data.ConfigKeys
import app.util.ConfigStore
import cn.lannenia.peanut.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClientConfigManagerTest {
    /** The program's start sets the remote config up for this app; without a release signature it fetches none. */
    @Test
    fun remoteConfigIsSetUpAtStartAndNotFetchedWithoutAReleaseSignature() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        assertSame(app, AppContext.getAppContext().baseContext)

        ClientConfigManager.fetchRemoteConfig("base")
        // The fetch may finish off the main thread, so the test sleeps briefly, then drains the
        // main looper before reading the store; an empty string means no value arrived.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("", ConfigStore.instance.get(ConfigKeys.instance.baseKey()))
    }
}
