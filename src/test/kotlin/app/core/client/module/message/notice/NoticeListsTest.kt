package app.core.client.module.message.notice

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import cn.lannenia.peanut.bean.SystemMessage
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor

/**
 * The notice screens' lists as their hosts show them: the logged-in user's system notices, with a
 * join request answered from its confirm button (the row then shows the answer, and the server
 * refuses a second answer), and the interactions on the user's trends.
 */
@RunWith(RobolectricTestRunner::class)
class NoticeListsTest {
    private fun <F : Fragment> host(fragment: F, type: String? = null): F {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AppCompatActivity::class.java)
        if (type != null) intent.putExtra("message_type", type)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java, intent).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun idleUntil(condition: () -> Boolean) = waitFor {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    @Test
    fun aJoinRequestIsAnsweredOnceFromItsRow() {
        TestServer.login("13800000001")
        val notices = host(SystemNoticeFragment(), "SYSTEM_NOTICE")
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
        val list = host(InteractiveListFragment())
        idleUntil { list.adapter.data.isNotEmpty() }
        val names = list.adapter.data.map { it.nick_name to it.desc }
        assertEquals(listOf("Anna" to "Nice", "Cleo" to "赞了你的动态"), names)
        assertEquals(3001L, list.adapter.data[0].content.trend_id)
    }

    private fun tokenOf(): String = app.prefs.UserManager.getToken()
}
