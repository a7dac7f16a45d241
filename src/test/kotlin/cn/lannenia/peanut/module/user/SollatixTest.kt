/*
 * Drives the automatic greeting screen against the test server. Each test signs in a fresh phone,
 * opens SollatixMessageActivity through its route, and fills or records the three greeting slots
 * through their dialogs before pressing save. It then polls the server's home endpoint until the
 * saved strategy, its review state or the greeting records appear. The screen and the server are
 * checked separately, so each assertion waits on one side with waitFor. Each test uses its own
 * phone, so strategies do not carry over between tests.
 */
package cn.lannenia.peanut.module.user

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.UserManager
import cn.lannenia.peanut.dialog.AddTextDialog
import cn.lannenia.peanut.dialog.AddVoiceDialog
import cn.lannenia.peanut.bean.SollatixRecordListBean
import cn.lannenia.peanut.module.user.sollatix.ui.SollatixMessageActivity
import cn.lannenia.peanut.module.user.sollatix.ui.SollatixMessageListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sollatix.ui.SollatixRecordFragment
import testutil.TestServer
import testutil.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SollatixTest {

    /**
     * Builds the query from UserManager's current token on every call, so after another sign-in it
     * reads the home of whichever account is current. waitFor calls it repeatedly while polling.
     */
    private fun home() = TestServer.data("GET", "api/auth/sollatix/home?acctk=" + UserManager.getToken()).asJsonObject

    /** Three greetings typed on the auto-greeting screen are saved and wait for review. */
    @Test
    fun threeTextGreetingsAreSavedForReview() {
        smsLogin("13900000151")
        val screen = launch(SollatixMessageActivity::class.java, routeIntent("/me/sollatix_message"))
        // Slots are filled in order: index 0 gets "hello 1", index 1 "hello 2" and index 2 "hello
        // 3". The server must return them in that same order.
        listOf(R.id.layout_one, R.id.layout_two, R.id.layout_three).forEachIndexed { i, slot ->
            screen.findViewById<View>(slot).findViewById<View>(R.id.ll_sollatix_text).performClick()
            // The text entry opens its dialog at once, so the latest dialog is the one this slot
            // just opened.
            val dialog = ShadowDialog.getLatestDialog() as AddTextDialog
            dialog.binding.etContent.setText("hello ${i + 1}")
            dialog.binding.saveText.performClick()
        }
        screen.findViewById<View>(R.id.tv_sollatix_save).performClick()

        // Saving posts asynchronously, so the poll ends only once the server reports the strategy
        // as waiting for review.
        waitFor { home()["progress_desc"].asString == "TO_VERIFYED" }
        val messages = home()["strategy"].asJsonObject["messages"].asJsonArray
        assertEquals(listOf("hello 1", "hello 2", "hello 3"), messages.map { it.asJsonObject["text_content"].asString })
        // The screen reflects the pending strategy only after it reloads, hence a second wait on
        // the view.
        waitFor { screen.findViewById<View>(R.id.iv_strategy_type).visibility == View.VISIBLE }
    }

    /** Fewer than three greetings are not sent: the screen asks for the strategy first. */
    @Test
    fun incompleteStrategyIsNotSaved() {
        smsLogin("13900000152")
        val screen = launch(SollatixMessageActivity::class.java, routeIntent("/me/sollatix_message"))
        // Nothing is filled, so save must stop in the screen with a toast.
        screen.findViewById<View>(R.id.tv_sollatix_save).performClick()
        assertEquals("请填写策略信息", ShadowToast.getTextOfLatestToast())
        // The server still reports the value it had before, showing the screen posted nothing.
        assertEquals("未设置", home()["progress_desc"].asString)
    }

    /** A verified strategy switched on in the screen greets the next newcomer; today's records list the greeting. */
    @Test
    fun switchedOnStrategyGreetsANewcomerIntoTheRecords() {
        val me = smsLogin("13900000153")
        // Builds the three message objects joined by commas; the first is
        // {"sort":1,"type":"TEXT","text_content":"hi 1"}.
        val messages = (1..3).joinToString(",") { """{"sort":$it,"type":"TEXT","text_content":"hi $it"}""" }
        TestServer.data("POST", "api/auth/sollatix/strategy?acctk=" + UserManager.getToken(), """{"messages":[$messages]}""")
        // The strategy is posted and verified directly on the server, skipping the screen, so the
        // switch has a verified strategy to turn on.
        TestServer.data("POST", "debug/sollatix/verify?uid=${me.uid}")
        val screen = launch(SollatixMessageActivity::class.java, routeIntent("/me/sollatix_message"))
        val switch = screen.findViewById<CompoundButton>(R.id.sc_strategy_switch)
        // Waiting until slot one shows "hi 1" makes sure the screen has loaded the server's
        // strategy before the switch is clicked.
        waitFor { screen.findViewById<View>(R.id.layout_one).findViewById<TextView>(R.id.tv_edit_info).text.toString() == "hi 1" }
        switch.performClick()
        waitFor { home()["strategy"].asJsonObject["use_status"].asInt == 1 }

        // Signing up a second phone creates the newcomer that the switched-on strategy greets.
        // smsLogin leaves that account current.
        smsLogin("13900000154")
        // Makes the strategy owner current again, so the records are read for the owner.
        UserManager.saveAccount(me, true)
        // The records screen is started through ARouter, so its start must land in this test's
        // Application, whose next started activity is read below.
        routeThroughThisApp()
        screen.findViewById<View>(R.id.tv_right_title).performClick()
        val list = launch(SollatixMessageListActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        val records = list.supportFragmentManager.fragments.first { it is SollatixRecordFragment }.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // The adapter may still be null while the fragment loads, hence the null-safe check.
        waitFor { (records.adapter as BaseQuickAdapter<*, *>?)?.data?.size == 1 }
        val record = (records.adapter as BaseQuickAdapter<*, *>).data[0] as SollatixRecordListBean
        // smsLogin names each new user "u" plus the phone, and "hi 1" is the message with sort 1.
        assertEquals("u13900000154" to "hi 1", record.nick_name to record.message)
    }

    /** A greeting recorded in the voice dialog (VoiceRecordController on IM's recorder) is uploaded into its slot; saved with two texts, the strategy holds the voice. */
    @Test
    fun recordedVoiceGreetingIsSaved() {
        smsLogin("13900000155")
        // Recording needs the audio and file-write permissions granted in Robolectric's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = launch(SollatixMessageActivity::class.java, routeIntent("/me/sollatix_message"))
        screen.findViewById<View>(R.id.layout_one).findViewById<View>(R.id.ll_sollatix_voice).performClick()
        val voice = ShadowDialog.getLatestDialog() as AddVoiceDialog
        voice.binding.actionIcon.performClick()
        // The first click starts recording. Advancing the main looper clock by six seconds takes
        // the recording past the five-second minimum before the second click stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        voice.binding.actionIcon.performClick()
        voice.binding.saveIcon.performClick()
        // The slot's chooser hides once the uploaded voice fills it.
        waitFor { screen.findViewById<View>(R.id.layout_one).findViewById<View>(R.id.ll_sollatix_select_edit).visibility == View.GONE }
        listOf(R.id.layout_two, R.id.layout_three).forEach { slot ->
            screen.findViewById<View>(slot).findViewById<View>(R.id.ll_sollatix_text).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AddTextDialog
            dialog.binding.etContent.setText("hi")
            dialog.binding.saveText.performClick()
        }
        screen.findViewById<View>(R.id.tv_sollatix_save).performClick()

        // Slot one holds the voice, so the first stored message must be of type VOICE with an http
        // URL.
        waitFor { home()["progress_desc"].asString == "TO_VERIFYED" }
        val first = home()["strategy"].asJsonObject["messages"].asJsonArray[0].asJsonObject
        assertEquals("VOICE", first["type"].asString)
        assertTrue(first["voice_url"].asString.startsWith("http"))
    }

    /** A recording shorter than five seconds is refused: the dialog says so, keeps nothing to save and the slot stays empty. */
    @Test
    fun tooShortVoiceGreetingIsRefused() {
        smsLogin("13900000156")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = launch(SollatixMessageActivity::class.java, routeIntent("/me/sollatix_message"))
        screen.findViewById<View>(R.id.layout_one).findViewById<View>(R.id.ll_sollatix_voice).performClick()
        val voice = ShadowDialog.getLatestDialog() as AddVoiceDialog
        voice.binding.actionIcon.performClick()
        // Two seconds is under the five-second minimum, so stopping here is refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        voice.binding.actionIcon.performClick()

        assertEquals("录制语音不得低于5s", ShadowToast.getTextOfLatestToast())
        voice.binding.saveIcon.performClick()
        // With no recording kept, save only shows its failure toast.
        assertEquals("保存异常，请重试", ShadowToast.getTextOfLatestToast())
        // The chooser stays visible, so slot one is still empty.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layout_one).findViewById<View>(R.id.ll_sollatix_select_edit).visibility)
    }
}
