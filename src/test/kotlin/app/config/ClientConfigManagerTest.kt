package app.config

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.listener.ClientListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClientConfigManagerTest {
    @Test
    fun remoteConfigIsNotFetchedWithoutAReleaseSignature() {
        val heard = mutableListOf<String>()
        ClientConfigManager.init(ApplicationProvider.getApplicationContext(), ClientConfig.Builder("key", "secret").build(),
            object : ClientListener {
                override fun onBaseConfig(config: String) {
                    heard += "base"
                }

                override fun onAbTestConfig(config: String) {
                    heard += "abtest"
                }

                override fun onError(message: String?) {
                    heard += "error"
                }
            })

        ClientConfigManager.fetchRemoteConfig("base")
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<String>(), heard)
    }
}
