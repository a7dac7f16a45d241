package app.core.client.module.message.notice

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import cn.lannenia.peanut.module.message.ui.InteractiveListActivity
import cn.lannenia.peanut.module.message.ui.SystemMessageActivity
import cn.lannenia.peanut.bean.SystemMessage
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor

/**
 * The notice screens (routes /message/system_notice and /message/interactive/list): the logged-in user's system notices, with a
 * join request answered from its confirm button (the row then shows the answer, and the server
 * refuses a second answer), and the interactions on the user's trends.
 */
@RunWith(RobolectricTestRunner::class)
class NoticeListsTest {
    /**
     * Starts the screen that the route names (ARouter's own start needs android.support's
     * ActivityCompat, which the build lacks) and answers its list fragment.
     */
    private inline fun <reified F : Fragment> open(screen: Class<out AppCompatActivity>, args: Bundle = Bundle()): F {
        val intent = Intent(ApplicationProvider.getApplicationContext(), screen).putExtras(args)
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        return activity.supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    private fun idleUntil(condition: () -> Boolean) = waitFor {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    @Test
    fun aJoinRequestIsAnsweredOnceFromItsRow() {
        TestServer.login("13800000001")
        val notices = open<SystemNoticeFragment>(SystemMessageActivity::class.java, Bundle().apply { putString("message_type", "SYSTEM_NOTICE") })
        idleUntil { notices.adapter.data.size == 2 }
        val request = notices.adapter.data.first { it.custom != null }
        assertEquals("Ben", request.custom.nick_name)
        assertEquals(2, request.itemType)

        val row = notices.adapter.data.indexOf(request)
        val confirm = notices.recyclerView.findViewHolderForAdapterPosition(row + notices.adapter.headerLayoutCount)!!
            .itemView.findViewById<android.view.View>(R.id.tv_confirm)
        notices.onChildClick(confirm, request, row)
        idleUntil { request.custom.status == "ACCEPT" }
        val again = TestServer.call("PUT", "api/auth/messages/notices/${request.id}/answer?token=${tokenOf()}", """{"status":"REJECT"}""")
        assertEquals(1409, again["status"].asInt)
    }

    @Test
    fun othersCommentsAndPraisesOnMyTrendsAreListed() {
        TestServer.login("13800000002")
        val list = open<InteractiveListFragment>(InteractiveListActivity::class.java)
        idleUntil { list.adapter.data.isNotEmpty() }
        val names = list.adapter.data.map { it.nick_name to it.desc }
        // Other tests may add their own interactions on the same server.
        assertTrue(names.containsAll(listOf("Anna" to "Nice", "Cleo" to "赞了你的动态")))
        assertEquals(3001L, list.adapter.data.first { it.desc == "Nice" }.content.trend_id)
    }

    /** A pull reloads the first page in place: the lists keep their rows, not doubled. */
    @Test
    fun aPullReloadsTheFirstPageInPlace() {
        TestServer.login("13800000001")
        val notices = open<SystemNoticeFragment>(SystemMessageActivity::class.java, Bundle().apply { putString("message_type", "SYSTEM_NOTICE") })
        idleUntil { notices.adapter.data.size == 2 }
        notices.onRefresh()
        idleUntil { !notices.loading }
        assertEquals(2, notices.adapter.data.size)

        TestServer.login("13800000002")
        val list = open<InteractiveListFragment>(InteractiveListActivity::class.java)
        idleUntil { list.adapter.data.isNotEmpty() }
        val rows = list.adapter.data.size
        list.onRefresh()
        idleUntil { !list.loading }
        assertEquals(rows, list.adapter.data.size)
    }

    private fun tokenOf(): String = app.prefs.UserManager.getToken()
}
