/*
 * Drives the small-note screens: the note stack opened by the littlepaper links, the greeting
 * dialog, the publishing screen, the peek dialog and the stack's help and recommend dialogs. Notes
 * are published and fished through server calls under a second account, and viewed under the
 * first. The daily counters are read back from SpUtils. The Config shadows a non-SDK surface class
 * and instruments its package, since Robolectric only applies shadows to instrumented classes.
 * Several dialogs are found by their fragment tags after the main looper is idled. Where a test
 * needs no server, it shows a dialog on a plain FragmentActivity.
 */
package cn.lannenia.peanut.module.message

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.deeplink.DeepLinkRouter
import app.message.smallnote.SmallNoteFragment
import app.smallnote.dialog.SmallNoteGreetFragment
import app.smallnote.dialog.SmallNotePeepDialog
import app.qchat.routeThroughThisApp
import app.qchat.serverData
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.message.smallnote.ui.SmallNoteActivity
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.Manifest
import app.prefs.AppSettings
import app.core.common.SpUtils
import cn.lannenia.peanut.bean.VoiceInfoPublicBean
import cn.lannenia.peanut.module.message.smallnote.ui.IssueSmallNoteActivity
import java.time.Duration
import testutil.TestServer
import testutil.waitFor

/**
 * Small notes: a littlepaper link opens the note stack with another user's note, and a greeting to it is sent;
 * the stack's publish button opens the publishing screen, whose note goes out with its recorded voice; a peek
 * at a note's author; the stack's help and its recommendation to publish.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SmallNotesTest.ShadowSurfaceEnvelope::class], instrumentedPackages = ["com.devbrackets.android.exomedia.core.video.surface"])
class SmallNotesTest {
    /** Robolectric has no EGL: the intro video's surface is not cleared through it. */
    @Implements(className = "com.devbrackets.android.exomedia.core.video.surface.BaseSurfaceEnvelope", isInAndroidSdk = false)
    class ShadowSurfaceEnvelope {
        /**
         * Left empty, so clearing the video surface returns without any EGL call.
         */
        @Implementation
        fun clearSurface() {
        }
    }

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    @Test
    fun aPickedNoteShowsAndIsGreeted() {
        routeThroughThisApp()
        TestServer.login("13800000002")
        // The note is published by the second account, so the first account can pick it from the
        // sea.
        serverData("POST", "api/auth/bottle/publish", """{"text_content":"a note from Ben"}""")
        TestServer.login("13800000001")
        DeepLinkRouter.handleLink("wlpeanut://littlepaper/gain", null)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SmallNoteActivity::class.java.name, opened.component!!.className)

        val screen = Robolectric.buildActivity(SmallNoteActivity::class.java, opened).setup().get()
        // The stack must hold exactly one SmallNoteFragment.
        val page = screen.supportFragmentManager.fragments.filterIsInstance<SmallNoteFragment>().single()
        waitFor { page.adapter.data.isNotEmpty() }
        val note = page.adapter.data.single()
        assertEquals("a note from Ben", note.text_content)
        assertEquals("Ben", note.nick_name)

        // Calls the adapter's child-click handler directly, with a new view that only carries the
        // greet button's id.
        page.onItemChildClick(page.adapter, View(screen).apply { id = R.id.small_note_greet_txt }, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val greet = screen.supportFragmentManager.findFragmentByTag("SmallNoteGreetFragment")!!
        // The greeting stops at the 20 characters its counter counts against
        greet.requireView().findViewById<EditText>(R.id.greet_message_content_edt).setText("hello Ben, from a far away sea")
        // The typed text has 30 characters: the field keeps 20 and the counter shows 20/20.
        assertEquals("20/20", greet.requireView().findViewById<TextView>(R.id.greet_letter_count_txt).text.toString())
        greet.requireView().findViewById<View>(R.id.greet_send_message_txt).performClick()
        // The note's greet flag is set once the greeting has gone out.
        waitFor { note.hasGreetSuccess }
        // A sent greeting also dismisses the greeting dialog.
        assertTrue(screen.supportFragmentManager.findFragmentByTag("SmallNoteGreetFragment") == null)
        screen.finish()
    }

    /** With the microphone allowed but not storage, the greeting's record tap asks for storage too. */
    @Test
    fun aGreetingsRecordTapAsksForStorageToo() {
        // Only the microphone is granted, so the record tap must still request storage.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The dialog is shown on its own with a note id of 1, with no stack and no server login.
        SmallNoteGreetFragment().apply { arguments = Bundle().apply { putLong("small_note_id", 1) } }
            .show(screen.supportFragmentManager, "SmallNoteGreetFragment")
        shadowOf(Looper.getMainLooper()).idle()
        val greet = screen.supportFragmentManager.findFragmentByTag("SmallNoteGreetFragment")!!.requireView()
        // Switches the greeting to voice sending, which shows the record button.
        greet.findViewById<View>(R.id.greet_switch_send_operator_txt).performClick()
        greet.findViewById<View>(R.id.greet_action_img).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Compared with true, so a case where no permission was requested fails instead of
        // throwing.
        assertEquals(true, shadowOf(screen).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    @Test
    fun aNoteIsPublishedWithItsVoice() {
        routeThroughThisApp()
        TestServer.login("13800000001")
        // A returning user: the stack's guides (whose views repeat the publish button's id) are seen
        SpUtils.putBoolean("guide_small_note_publish", true)
        SpUtils.putBoolean("guide_small_note_greet", true)
        // Both permissions are granted, so recording starts without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        DeepLinkRouter.handleLink("wlpeanut://littlepaper/gain", null)
        val stack = Robolectric.buildActivity(SmallNoteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The day's publish count (3 in the seed) comes with the stack
        waitFor { AppSettings.getPublishCount() == 3 }
        stack.findViewById<View>(R.id.small_note_publish_note_txt).performClick()
        // The publishing screen is started later, so the test polls until an activity has been
        // started.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(IssueSmallNoteActivity::class.java.name, opened.component!!.className)

        val screen = Robolectric.buildActivity(IssueSmallNoteActivity::class.java, opened).setup().get()
        screen.findViewById<View>(R.id.action_iv).performClick()
        // Moving the main looper's clock by six seconds between the start tap and the stop tap
        // gives the recorded duration of 6 that is asserted below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        screen.findViewById<View>(R.id.action_iv).performClick()
        // The private voice body is read by reflection; its URL is only filled in once the upload
        // is done.
        val voice = IssueSmallNoteActivity::class.java.getDeclaredField("mInfoBody").apply { isAccessible = true }.get(screen) as VoiceInfoPublicBean
        waitFor { !voice.voice_url.isNullOrEmpty() }
        val voiceUrl = voice.voice_url
        // The spaces around the text are there to check that the server keeps the trimmed text.
        screen.findViewById<EditText>(R.id.content_et).setText(" a note with a voice ")
        screen.findViewById<View>(R.id.issue_small_note_tv).performClick()
        // A finished publish lowers the day's count by one, from 3 to 2.
        waitFor { AppSettings.getPublishCount() == 2 }
        assertEquals("", screen.findViewById<EditText>(R.id.content_et).text.toString())

        TestServer.login("13800000002")
        // single() asserts that the second account fishes only this one note.
        val note = serverData("GET", "api/auth/bottle/fishing").asJsonObject["bottle_list"].asJsonArray.single().asJsonObject
        assertEquals("a note with a voice", note["text_content"].asString)
        assertEquals(voiceUrl, note["voice_url"].asString)
        assertEquals(6, note["voice_duration"].asInt)
        screen.finish()
        stack.finish()
    }

    /** A note's gain button takes it from the sea: one of the day's fishings goes. */
    @Test
    fun aNoteIsGained() {
        routeThroughThisApp()
        TestServer.login("13800000002")
        serverData("POST", "api/auth/bottle/publish", """{"text_content":"gain Ben's"}""")
        TestServer.login("13800000001")
        DeepLinkRouter.handleLink("wlpeanut://littlepaper/gain", null)
        val screen = Robolectric.buildActivity(SmallNoteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val page = screen.supportFragmentManager.fragments.filterIsInstance<SmallNoteFragment>().single()
        waitFor { page.adapter.data.isNotEmpty() }
        // The count is read after the stack has loaded, so the drop checked below comes only from
        // the gain tap.
        val before = SpUtils.getInt("fishing_cnt")
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // Measures with unspecified specs and then lays out at 720 by 1280, so the first note's
        // row exists as child 0.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        list.getChildAt(0).findViewById<View>(R.id.small_note_gain_txt).performClick()
        // Checked right after the tap with no wait, so the count must drop by exactly one before
        // the click returns.
        assertEquals(before - 1, SpUtils.getInt("fishing_cnt"))
        screen.finish()
    }

    /** The publishing screen's entry to the notes opens the stack of notes. */
    @Test
    fun thePublishingScreenOpensTheStack() {
        routeThroughThisApp()
        TestServer.login("13800000001")
        // The create link opens the publishing screen directly, not the stack.
        DeepLinkRouter.handleLink("wlpeanut://littlepaper/create", null)
        val screen = Robolectric.buildActivity(IssueSmallNoteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        screen.findViewById<View>(R.id.linear_ll).performClick()
        assertEquals(SmallNoteActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        screen.finish()
    }

    /** Tapping a note's avatar offers a peek; taking it spends one of the day's peeks and opens the author's page. */
    @Test
    fun aPeekAtANotesAuthorOpensTheAuthorsPage() {
        routeThroughThisApp()
        TestServer.login("13800000002")
        serverData("POST", "api/auth/bottle/publish", """{"text_content":"peek at Ben"}""")
        TestServer.login("13800000001")
        DeepLinkRouter.handleLink("wlpeanut://littlepaper/gain", null)
        val screen = Robolectric.buildActivity(SmallNoteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val page = screen.supportFragmentManager.fragments.filterIsInstance<SmallNoteFragment>().single()
        // The stack brings the day's peeks with it. The test waits until both the notes and the
        // peek count of 3 have arrived.
        waitFor { page.adapter.data.isNotEmpty() && SpUtils.getInt("peek_day_count") == 3 }

        page.onItemChildClick(page.adapter, View(screen).apply { id = R.id.small_note_avatar_img }, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val peek = screen.supportFragmentManager.findFragmentByTag("SmallNotePeepDialog")!!
        // Tapping the count takes the peek.
        peek.requireView().findViewById<View>(R.id.peep_ta_greet_count_txt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One peek is spent, from 3 to 2.
        assertEquals(2, SpUtils.getInt("peek_day_count"))
        val opened = shadowOf(app).nextStartedActivity
        // The author's page is started with the note author's uid, 10002.
        assertEquals(10002L, opened.getLongExtra("uid", 0))
        screen.finish()
    }

    /** With no peek left, the peek's count tapped spends none and opens no page. */
    @Test
    fun aPeekWithNoneLeftSpendsNothing() {
        routeThroughThisApp()
        TestServer.login("13800000001")
        // No peeks are left for the day before the dialog opens.
        SpUtils.putInt("peek_day_count", 0)
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The dialog is shown on a plain activity with its two uids passed as arguments.
        SmallNotePeepDialog().apply { arguments = Bundle().apply { putLong("small_note_peek_uid", 1); putLong("small_note_peep_target_uid", 10002) } }
            .show(screen.supportFragmentManager, "SmallNotePeepDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val count = screen.supportFragmentManager.findFragmentByTag("SmallNotePeepDialog")!!.requireView().findViewById<View>(R.id.peep_ta_greet_count_txt)
        // the finger goes on the count and off it, as a user taps it
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { count.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), it, 1f, 1f, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, SpUtils.getInt("peek_day_count"))
        // Null means that no activity was started at all.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** The stack's title opens the help; the first back tap recommends publishing, which opens the publishing screen. */
    @Test
    fun theHelpAndTheRecommendationToPublish() {
        routeThroughThisApp()
        TestServer.login("13800000001")
        // With both guides marked as seen, no guide views cover the stack's buttons.
        SpUtils.putBoolean("guide_small_note_publish", true)
        SpUtils.putBoolean("guide_small_note_greet", true)
        DeepLinkRouter.handleLink("wlpeanut://littlepaper/gain", null)
        val screen = Robolectric.buildActivity(SmallNoteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val dialogs = screen.supportFragmentManager

        screen.findViewById<View>(R.id.small_note_title_txt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialogs.findFragmentByTag("SmallNoteHowToPlayDialog")!!.requireView().findViewById<View>(R.id.how_to_play_iknow_txt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The help dialog's button removes its fragment.
        assertTrue(dialogs.findFragmentByTag("SmallNoteHowToPlayDialog") == null)

        screen.findViewById<View>(R.id.small_note_back_img).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The first back tap does not finish the stack but opens the recommend dialog.
        assertTrue(!screen.isFinishing)
        dialogs.findFragmentByTag("SmallNoteRecommendDialog")!!.requireView().findViewById<View>(R.id.recommend_go_publish_note_txt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(IssueSmallNoteActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        screen.findViewById<View>(R.id.small_note_back_img).performClick()
        // The second back tap finishes the stack.
        assertTrue(screen.isFinishing)
    }
}
