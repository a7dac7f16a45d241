package app.qchat

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.qchat.starhome.PlanetRecommendFragment
import app.qchat.starhome.QChatStarHomeFragment
import cn.lannenia.peanut.module.qchat.ui.FindPlanetActivity
import cn.lannenia.peanut.module.qchat.ui.NotAddStarActivity
import cn.lannenia.peanut.module.qchat.ui.QChatChannelActivity
import cn.lannenia.peanut.module.qchat.ui.QChatFragment
import cn.mgg.planet.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.waitFor

/** The planets tab with a planet's home and channels; discovering a planet and joining it. */
@RunWith(RobolectricTestRunner::class)
class PlanetHomeTest {
    @After
    fun close() = closeScreens()

    private fun Fragment.all(): List<Fragment> = childFragmentManager.fragments.flatMap { listOf(it) + it.all() }

    @Test
    fun thePlanetsTabShowsAJoinedPlanetsHomeAndItsChannelOpens() {
        newUser("13900000201")
        val id = newPlanet("Tab planet")
        routeThroughThisApp()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = QChatFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        var home: QChatStarHomeFragment? = null
        waitFor {
            home = tab.all().filterIsInstance<QChatStarHomeFragment>().firstOrNull()
            home?.view?.findViewById<TextView>(R.id.star_name_tv)?.text?.toString() == "Tab planet"
        }
        assertEquals(1, tab.requireView().findViewById<RecyclerView>(R.id.q_chat_server_rv).adapter!!.itemCount)
        val groups = home!!.requireView().findViewById<RecyclerView>(R.id.expandable_list_rv)
        groups.row(0).findViewById<RecyclerView>(R.id.children_rv).row(0).performClick()
        val channel = awaitStarted<QChatChannelActivity>()
        assertEquals(id, channel.intent.getLongExtra("star_id", 0))
        assertEquals("Lobby", channel.intent.getStringExtra("nick"))
    }

    @Test
    fun aPlanetFoundAmongTheNewOnesIsJoined() {
        newUser("13900000202")
        val id = newPlanet("Found planet")
        newUser("13900000203")
        val find = openRoute<FindPlanetActivity>("/planet/find")
        var list: RecyclerView? = null
        waitFor {
            list = find.supportFragmentManager.fragments.flatMap { listOf(it) + it.all() }.filterIsInstance<PlanetRecommendFragment>()
                .mapNotNull { it.recyclerView }.firstOrNull { (it.adapter?.itemCount ?: 0) > 0 && it.row(0).texts().contains("Found planet") }
            list != null
        }
        list!!.row(0).performClick()
        val visit = startedActivity<NotAddStarActivity>()!!
        waitFor { visit.findViewById<View>(R.id.add_star_cl).visibility == View.VISIBLE }
        visit.findViewById<View>(R.id.add_star_button_tv).performClick()
        waitFor { visit.findViewById<View>(R.id.add_star_cl).visibility == View.GONE }
        val mine = serverData("GET", "api/auth/qchat/server/page?page=1&size=200").asJsonObject["content"].asJsonArray
        assertEquals(listOf(id), mine.map { it.asJsonObject["server_id"].asLong })
    }
}
