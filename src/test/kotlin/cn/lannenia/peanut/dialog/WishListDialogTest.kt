package cn.lannenia.peanut.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.peanut.bean.WishListInfoBean
import cn.mgg.planet.R
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import testutil.TestServer
import testutil.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WishListDialogTest {
    /** A gift given from someone's wish list counts on it, and the giver shows among its helpers. */
    @Test
    fun giftFromWishListCounts() {
        TestServer.login()
        val wishes = "api/auth/wish/info?target_uid=10002"
        val info = Gson().fromJson(TestServer.data("GET", wishes), WishListInfoBean::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // As the profile's gift tab opens it: the owner, the owner's avatar, the chat room, the live record.
        val dialog = WishListDialog(activity, 10002L, "http://localhost/a.png", 0L, 0L, info)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.findViewById<RecyclerView>(R.id.rv_wish_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 600)
        // The clock restarts with each test, so a tap an earlier test counted would look recent.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.default_txt).performClick()

        waitFor { !dialog.isShowing }
        assertEquals(activity.getString(R.string.send_succeed_text), ShadowToast.getTextOfLatestToast())
        val after = TestServer.data("GET", wishes).asJsonObject
        assertEquals(4, after["wish_vo_list"].asJsonArray[0].asJsonObject["receive_count"].asInt)
        assertEquals(listOf(1, "https://img.localhost/a/10001.png"), listOf(after["help_count"].asInt, after["avatar_list"].asJsonArray[0].asString))
    }
}
