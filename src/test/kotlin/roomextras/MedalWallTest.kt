package roomextras

import android.view.View
import android.widget.TextView
import app.qchat.row
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import cn.lannenia.peanut.module.user.medal.MedalWallActivity
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.peanut.bean.medal.MedalWallBean
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import medal.dialog.MedalWearDialog
import medal.wall.ui.MedalWallFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import testutil.TestServer
import testutil.waitFor

/** One's own medal wall (MedalWallActivity) lists the medals, a row each; a held one tapped and worn shows as in use. */
@RunWith(RobolectricTestRunner::class)
class MedalWallTest {
    private var screen: ActivityController<MedalWallActivity>? = null

    /** The wall stays on the event bus until destroyed. */
    @After
    fun close() {
        screen?.destroy()
    }

    @Test
    fun aWornMedalShowsInUseOnTheWall() {
        val uid = TestServer.login().uid
        // As the profile's medal row starts it.
        screen = Robolectric.buildActivity(MedalWallActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), MedalWallActivity::class.java).putExtra("targetUid", uid)).setup()
        val host = screen!!.get()
        val wall = host.supportFragmentManager.fragments.filterIsInstance<MedalWallFragment>().single()
        val list = wall.requireView().findViewById<RecyclerView>(R.id.medalInfoRv)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        waitFor { adapter.data.size == 2 }
        assertEquals(listOf("Newcomer", "Generous"), adapter.data.map { (it as MedalWallBean).name })
        assertEquals("NOT_USE", (adapter.data[0] as MedalWallBean).data_status)

        // the wall shows a row per medal; the first one tapped
        assertEquals("Newcomer", list.row(0).findViewById<TextView>(R.id.medalNameTxt).text.toString())
        list.row(0).performClick()
        var dialog: MedalWearDialog? = null
        waitFor { dialog = host.supportFragmentManager.fragments.filterIsInstance<MedalWearDialog>().singleOrNull(); dialog?.view != null }
        dialog!!.requireView().findViewById<View>(R.id.medalOperatorTxt).performClick()
        waitFor { (adapter.data[0] as MedalWallBean).data_status == "USING" }
    }
}
