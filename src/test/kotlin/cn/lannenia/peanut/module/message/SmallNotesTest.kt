package cn.lannenia.peanut.module.message

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.deeplink.DeepLinkRouter
import app.message.welrera.WelreRaFragment
import app.qchat.routeThroughThisApp
import app.qchat.serverData
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.message.welrera.ui.WelreRaActivity
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import testutil.TestServer
import testutil.waitFor

/** Small notes: a littlepaper link opens the note stack with another user's note, and a greeting to it is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SmallNotesTest.ShadowSurfaceEnvelope::class], instrumentedPackages = ["com.devbrackets.android.exomedia.core.video.surface"])
class SmallNotesTest {
    /** Robolectric has no EGL: the intro video's surface is not cleared through it. */
    @Implements(className = "com.devbrackets.android.exomedia.core.video.surface.BaseSurfaceEnvelope", isInAndroidSdk = false)
    class ShadowSurfaceEnvelope {
        @Implementation
        fun clearSurface() {
        }
    }

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    @Test
    fun aPickedNoteShowsAndIsGreeted() {
        routeThroughThisApp()
        TestServer.login("13800000002")
        serverData("POST", "api/auth/bottle/publish", """{"text_content":"a note from Ben"}""")
        TestServer.login("13800000001")
        DeepLinkRouter.handleLink("wlpeanut://littlepaper/gain", null)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(WelreRaActivity::class.java.name, opened.component!!.className)

        val screen = Robolectric.buildActivity(WelreRaActivity::class.java, opened).setup().get()
        val page = screen.supportFragmentManager.fragments.filterIsInstance<WelreRaFragment>().single()
        waitFor { page.adapter.data.isNotEmpty() }
        val note = page.adapter.data.single()
        assertEquals("a note from Ben", note.text_content)
        assertEquals("Ben", note.nick_name)

        page.onItemChildClick(page.adapter, View(screen).apply { id = R.id.small_note_greet_txt }, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val greet = screen.supportFragmentManager.findFragmentByTag("WelreRaGreetFragment")!!
        greet.requireView().findViewById<EditText>(R.id.greet_message_content_edt).setText("hello Ben")
        greet.requireView().findViewById<View>(R.id.greet_send_message_txt).performClick()
        waitFor { note.hasGreetSuccess }
        assertTrue(screen.supportFragmentManager.findFragmentByTag("WelreRaGreetFragment") == null)
        screen.finish()
    }
}
