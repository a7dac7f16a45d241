/*
 * Verifies startup: getAppContext returns the Application instance, and the package's launch
 * intent opens SplashActivity. After SplashActivity is created and the main looper is drained, it
 * holds a view with id tv_ignore.
 */
package cn.lannenia.peanut

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherShowsSplashWithMainApplication() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        assertSame(app, MainApplication.getAppContext())

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Idling the main looper runs all posted messages, so the lookup below sees the layout
        // after that queued work.
        shadowOf(Looper.getMainLooper()).idle()
        // The resource id comes from the cn.mgg.planet R class, not from this test's package.
        assertNotNull(activity.findViewById(cn.mgg.planet.R.id.tv_ignore))
    }
}
