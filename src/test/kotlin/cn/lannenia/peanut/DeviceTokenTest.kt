/*
 * Checks under Robolectric that, after logging in to the test server, calling the application's
 * device-token upload makes the user-info endpoint return the seeded ANDROID_ID as device_token.
 */
package cn.lannenia.peanut

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.prefs.UserManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class DeviceTokenTest {
    @Test
    fun deviceIdReachesTheBackEndAfterLogin() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // The secure ANDROID_ID is seeded before the upload so there is a known value to compare.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-42")
        TestServer.login()

        app.uploadDeviceToken()

        val path = "api/auth/user/info?acctk=" + UserManager.getToken()
        // waitFor polls until the field appears, because the result may land after
        // uploadDeviceToken returns.
        waitFor { TestServer.data("GET", path).asJsonObject.has("device_token") }
        assertEquals("device-42", TestServer.data("GET", path).asJsonObject["device_token"].asString)
    }
}
