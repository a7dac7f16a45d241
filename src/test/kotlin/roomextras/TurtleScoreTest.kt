/*
 * Checks the turtle-soup score dialog and the soup lists, using a bare FragmentActivity as the
 * host. The first test creates a game on the test server and builds its info by hand with two
 * players. It shows that confirming with no MVP picked toasts and reports nothing, while a rating
 * plus a picked MVP reports that player to the listener. It then reopens the soup selection dialog
 * to read the rating back as the soup's score. The other two tests bind rows of the games list
 * adapter directly to check how an empty player list and a missing background picture are drawn.
 */
package roomextras

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.prefs.UserManager
import cn.lannenia.peanut.bean.TurtleGameInfoBean
import cn.lannenia.peanut.bean.TurtleGameWholeInfoBean
import cn.lannenia.peanut.bean.VoiceRoomStaffInfo
import cn.lannenia.peanut.bean.home.playground.TurtleBean
import cn.lannenia.peanut.module.home.playground.adapter.SeaTurtleListAdapter
import cn.lannenia.peanut.module.voiceroom.mode.turtlegame.dialog.TurtleGameScoreDialog
import cn.mgg.planet.R
import turtlegame.dialog.TurtleGameSelectDialog
import turtlegame.dialog.StaffSelectListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testutil.TestServer
import testutil.waitFor

/**
 * After a game the host's score dialog needs an MVP (or a rating); the picked MVP earns the
 * reward, and the soup's rating counts in its score in the soup list.
 */
@RunWith(RobolectricTestRunner::class)
class TurtleScoreTest {
    @Test
    fun thePickedMvpIsRewardedAndNoneIsRefused() {
        // The login gives UserManager the token used in the game-creation request below.
        TestServer.login()
        // The game the host started with soup 701 (as the soup list starts one).
        val played = TestServer.data("POST", "api/auth/voice/rooms/games/turtle?acctk=" + UserManager.getToken(), """{"turtle_id":701,"live_record_id":8001}""")
            .asJsonObject["game_id"].asLong
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The game id is taken from the server's answer, so the dialog works on a game the server
        // knows.
        val game = TurtleGameWholeInfoBean().apply {
            turtleGameInfoBean = TurtleGameInfoBean().apply { game_id = played; name = "The lighthouse" }
            list = listOf(VoiceRoomStaffInfo().apply { uid = 10002; nick_name = "Ben"; avatar = "" },
                VoiceRoomStaffInfo().apply { uid = 10003; nick_name = "Cleo"; avatar = "" })
        }
        // Stays null until the listener fires, so a null after the first confirm shows that the
        // refusal sent nothing on.
        var result: Pair<String?, VoiceRoomStaffInfo?>? = null
        TurtleGameScoreDialog.show(host, 1, game, host.supportFragmentManager, object : StaffSelectListener {
            override fun onStaffSelected(itemId: String?, userInfo: VoiceRoomStaffInfo?) { result = itemId to userInfo }
        })
        var dialog: TurtleGameScoreDialog? = null
        // The dialog is added asynchronously, so the lookup repeats inside waitFor until the
        // fragment exists and has its view.
        waitFor { dialog = host.supportFragmentManager.findFragmentByTag(TurtleGameScoreDialog::class.java.name) as TurtleGameScoreDialog?; dialog?.view != null }
        val confirm = dialog!!.requireView().findViewById<View>(R.id.confirm_button_iv)

        confirm.performClick()
        assertEquals(host.getString(R.string.not_checked_mvp), ShadowToast.getTextOfLatestToast())
        assertNull(result)

        // This tap is where the 2f score asserted at the end comes from.
        dialog!!.requireView().findViewById<ViewGroup>(R.id.score_rb).getChildAt(1).performClick() // two stars for the soup
        // Calls the item-click handler directly at position 0, the first player in the list, with
        // no row view. That is why the uid reported below is 10002.
        dialog!!.onItemClick(dialog!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.select_mvp_list).adapter
                as com.chad.library.adapter.base.BaseQuickAdapter<*, *>, null, 0)
        confirm.performClick()
        waitFor { result != null }
        // The listener's first argument names the kind of pick, here the MVP.
        assertEquals("turtle_mvp", result!!.first)
        assertEquals(10002L, result!!.second!!.uid)

        TurtleGameSelectDialog.show(55L, host.supportFragmentManager, object : TurtleGameSelectDialog.Listener2 {
            override fun onGameCreated(turtleGameBean: TurtleGameInfoBean?) {}
        })
        var list: TurtleGameSelectDialog? = null
        // Waits until both soups have loaded. Id 701 is the soup the game above was created with,
        // so its score reflects the rating just given.
        waitFor { list = host.supportFragmentManager.findFragmentByTag(TurtleGameSelectDialog::class.java.name) as TurtleGameSelectDialog?; list?.adapter?.data?.size == 2 }
        assertEquals(2f, list!!.adapter.data.single { it.id == 701 }.score) // the soup's one rating
        list!!.dismiss()
    }

    /** A soup game that nobody has joined yet (an empty player list) shows in the games list without a player. */
    @Test
    fun aGameWithNoPlayersShowsNoPlayer() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The adapter's no-argument constructor is not public, so reflection opens it.
        val adapter = SeaTurtleListAdapter::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        adapter.setNewData(listOf(TurtleBean(name = "The lighthouse", players = emptyList())))
        // The FrameLayout only serves as the parent for inflating the row; view type 0 is passed.
        val row = adapter.createViewHolder(FrameLayout(host), 0)
        adapter.bindViewHolder(row, 0)
        // With no players, the avatar is INVISIBLE rather than GONE, so it keeps its space in the
        // row.
        assertEquals(View.INVISIBLE, row.getView<View>(R.id.item_sea_turtle_avatar_image).visibility)
        assertEquals("", row.getView<TextView>(R.id.item_sea_turtle_nike_name_txt).text.toString())
    }

    /** A row that showed a game's background picture, reused for a game without one, no longer shows that picture. */
    @Test
    fun aReusedRowDropsThePreviousGamesBackgroundPicture() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = SeaTurtleListAdapter::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        adapter.setNewData(listOf(TurtleBean(name = "The lighthouse", bg_img = "https://img.localhost/t/lighthouse.png"), TurtleBean(name = "The well")))
        val row = adapter.createViewHolder(FrameLayout(host), 0)
        val background = row.getView<ImageView>(R.id.item_sea_turtle_background_img)
        adapter.bindViewHolder(row, 0)
        // The picture loads asynchronously, so the row must actually show it before it is reused.
        waitFor { background.drawable != null }
        // The same holder is rebound to the second game, which has no bg_img; its drawable must
        // now be cleared, not left from the first game.
        adapter.bindViewHolder(row, 1)
        assertNull(background.drawable)
    }
}
