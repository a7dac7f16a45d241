/*
 * Checks the Mine tab of the main screen: its header row shows the user's name and fan count, and
 * its fans entry, gear and edit button start the expected screens. Both tests open /main/main, tap
 * the tab at index 4 and find MineFragment. They wait until its list adapter holds two entries,
 * then lay the RecyclerView out by hand before reading rows. Started intents come from the
 * application's shadow, one per call, so the checks must follow the order of the clicks.
 */
package cn.lannenia.peanut.module.user

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.voiceroom.dialog.EditNickDialog
import app.mine.tab.MineFragment
import cn.lannenia.peanut.module.main.MainActivity
import cn.lannenia.peanut.module.user.attention.FansAttentionActivity
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    /** The MY tab of /main/main shows the mine page with the user's own name from the server's mine tab; its fans count, gear and edit button open the fans list, settings and profile editing. */
    @Test
    fun myTabShowsOwnName() {
        smsLogin("13900000175")
        val main = launch(MainActivity::class.java, routeIntent("/main/main"))
        main.tabHelper.tabs[4]!!.tabView.performClick()
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment }
        val list = mine.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // The list fills asynchronously, so this wait must come before the layout below.
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        list.measure(0, 0)
        // Measuring and laying out at 720 by 1280 creates the child views, so getChildAt(0)
        // returns the header row.
        list.layout(0, 0, 720, 1280)
        assertEquals("u13900000175", list.getChildAt(0).findViewById<TextView>(R.id.tv_user_name).text.toString())

        routeThroughThisApp()
        val next = { shadowOf(main.application).nextStartedActivity }
        list.getChildAt(0).findViewById<View>(R.id.ll_my_fans).performClick()
        val fans = next()
        // Comparing pairs checks the class and the position extra in one assertion; the -1 default
        // makes a missing extra fail.
        assertEquals(FansAttentionActivity::class.java.name to 1, fans.component!!.className to fans.getIntExtra("position", -1))
        // The gear and edit button are found on the fragment's view, outside the list rows.
        mine.requireView().findViewById<View>(R.id.setting_iv).performClick()
        assertEquals(SettingsActivity::class.java.name, next().component!!.className)
        mine.requireView().findViewById<View>(R.id.edit_fl).performClick()
        assertEquals(EditUserInfoActivity::class.java.name, next().component!!.className)
    }

    /** On the Mine tab: a nick saved on the edit page (the tab's edit button) shows on the tab at once. */
    @Test
    fun savedProfileShowsOnTheMineTab() {
        val me = smsLogin("13900000851")
        TestServer.data("POST", "api/auth/attentions?acctk=${smsLogin("13900000852").acctk}&target_uid=${me.uid}")
        // A second account follows the first, then the first logs in again, so the tab should
        // count one fan.
        smsLogin("13900000851")
        val main = launch(MainActivity::class.java, routeIntent("/main/main"))
        main.tabHelper.tabs[4]!!.tabView.performClick()
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment }
        val list = mine.requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        routeThroughThisApp()
        mine.requireView().findViewById<View>(R.id.edit_fl).performClick()
        val edit = launch(EditUserInfoActivity::class.java, shadowOf(main.application).nextStartedActivity)
        edit.findViewById<View>(R.id.user_name_item).performClick()
        // Idling lets the dialog fragment be added before it is searched for.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = edit.supportFragmentManager.fragments.first { it is EditNickDialog }
        dialog.requireView().findViewById<EditText>(R.id.et_content).setText("Renamed")
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // Idling again lets the confirm take effect before the save button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        edit.findViewById<View>(R.id.tv_right_title).performClick()
        waitFor { edit.isFinishing }

        // The list is laid out only after the edit page has finished, so the row is read with the
        // saved nick without reopening the tab.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        assertEquals("Renamed", list.getChildAt(0).findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals("1", list.getChildAt(0).findViewById<TextView>(R.id.tv_fans_count).text.toString())
    }
}
