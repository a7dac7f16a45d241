package cn.lannenia.peanut.module.user

import android.view.View
import app.prefs.UserManager
import cn.lannenia.peanut.dialog.AddTextDialog
import cn.lannenia.peanut.module.user.sollatix.ui.SollatixMessageActivity
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class SollatixTest {

    private fun home() = TestServer.data("GET", "api/auth/sollatix/home?acctk=" + UserManager.getToken()).asJsonObject

    /** Job 37: three greetings typed on the auto-greeting screen are saved and wait for review. */
    @Test
    fun threeTextGreetingsAreSavedForReview() {
        smsLogin("13900000151")
        val screen = launch(SollatixMessageActivity::class.java, routeIntent("/me/sollatix_message"))
        listOf(R.id.layout_one, R.id.layout_two, R.id.layout_three).forEachIndexed { i, slot ->
            screen.findViewById<View>(slot).findViewById<View>(R.id.ll_sollatix_text).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AddTextDialog
            dialog.binding.etContent.setText("hello ${i + 1}")
            dialog.binding.saveText.performClick()
        }
        screen.findViewById<View>(R.id.tv_sollatix_save).performClick()

        waitFor { home()["progress_desc"].asString == "TO_VERIFYED" }
        val messages = home()["strategy"].asJsonObject["messages"].asJsonArray
        assertEquals(listOf("hello 1", "hello 2", "hello 3"), messages.map { it.asJsonObject["text_content"].asString })
        waitFor { screen.findViewById<View>(R.id.iv_strategy_type).visibility == View.VISIBLE }
    }

    /** Fewer than three greetings are not sent: the screen asks for the strategy first. */
    @Test
    fun incompleteStrategyIsNotSaved() {
        smsLogin("13900000152")
        val screen = launch(SollatixMessageActivity::class.java, routeIntent("/me/sollatix_message"))
        screen.findViewById<View>(R.id.tv_sollatix_save).performClick()
        assertEquals("请填写策略信息", ShadowToast.getTextOfLatestToast())
        assertEquals("未设置", home()["progress_desc"].asString)
    }
}
