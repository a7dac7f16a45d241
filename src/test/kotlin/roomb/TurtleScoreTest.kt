package roomb

import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.lannenia.peanut.bean.GaldaZoInfoBean
import cn.lannenia.peanut.bean.GaldaZoWholeInfoBean
import cn.lannenia.peanut.bean.LantaRenStaffInfo
import cn.lannenia.peanut.module.lantaren.mode.galdazo.dialog.GaldaZoScoreDialog
import cn.mgg.planet.R
import galdazo.dialog.StaffSelectListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testutil.TestServer
import testutil.waitFor

/** Job 32: after a game the players' score dialog needs an MVP (or a rating); the picked MVP earns the reward. */
@RunWith(RobolectricTestRunner::class)
class TurtleScoreTest {
    @Test
    fun thePickedMvpIsRewardedAndNoneIsRefused() {
        TestServer.login()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val game = GaldaZoWholeInfoBean().apply {
            galdaZoInfoBean = GaldaZoInfoBean().apply { game_id = 9; name = "The soup" }
            list = listOf(LantaRenStaffInfo().apply { uid = 10002; nick_name = "Ben"; avatar = "" },
                LantaRenStaffInfo().apply { uid = 10003; nick_name = "Cleo"; avatar = "" })
        }
        var result: Pair<String?, LantaRenStaffInfo?>? = null
        GaldaZoScoreDialog.show(host, 1, game, host.supportFragmentManager, object : StaffSelectListener {
            override fun onStaffSelected(itemId: String?, userInfo: LantaRenStaffInfo?) { result = itemId to userInfo }
        })
        var dialog: GaldaZoScoreDialog? = null
        waitFor { dialog = host.supportFragmentManager.findFragmentByTag(GaldaZoScoreDialog::class.java.name) as GaldaZoScoreDialog?; dialog?.view != null }
        val confirm = dialog!!.requireView().findViewById<View>(R.id.confirm_button_iv)

        confirm.performClick()
        assertEquals(host.getString(R.string.not_checked_mvp), ShadowToast.getTextOfLatestToast())
        assertNull(result)

        dialog!!.onItemClick(dialog!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.select_mvp_list).adapter
                as com.chad.library.adapter.base.BaseQuickAdapter<*, *>, null, 0)
        confirm.performClick()
        waitFor { result != null }
        assertEquals("turtle_mvp", result!!.first)
        assertEquals(10002L, result!!.second!!.uid)
    }
}
