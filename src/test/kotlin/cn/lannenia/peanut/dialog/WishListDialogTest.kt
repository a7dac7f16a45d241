/*
 * Drives the wish-list dialogs against the test server and checks what the server then keeps. The
 * first test goes from the own wish list to the gift picker and back: it picks the first gift,
 * wishes it ten times and saves. It then reads the user's wish info from the server. The second
 * test opens another user's wish list with that user's wish info, fetched from the server first.
 * It gives the first wished gift and compares the server's counts from before and after. Both
 * tests lay out their RecyclerViews by hand, because rows have no view holders until a layout pass
 * runs.
 */
package cn.lannenia.peanut.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.peanut.bean.WishListInfoBean
import cn.lannenia.peanut.module.voiceroom.wishlist.adapter.GiftAdapter
import cn.lannenia.peanut.module.user.smsLogin
import cn.mgg.planet.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.TestServer
import testutil.pastLastTap
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class WishListDialogTest {
    /**
     * Measures exactly and lays out at 720 by 600, so that findViewHolderForAdapterPosition finds
     * the first row bound.
     */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 720, 600)
    }

    /** A gift picked from the gift list, wished ten times and saved, is kept by the server as the own wish list. */
    @Test
    fun ownWishIsSaved() {
        // The returned login gives the uid that the saved wish list is later read back under.
        val me = smsLogin("13900000202")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The own wish list's first row holds the add layout that opens the gift picker.
        val mine = MineWishListDialog(activity, null)
        mine.show()
        shadowOf(Looper.getMainLooper()).idle()
        val wishes = mine.findViewById<RecyclerView>(R.id.rv_mine_wish_list).also { layOut(it) }
        pastLastTap()
        wishes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_add_layout).performClick()
        // The add tap opens the gift picker as a new dialog, so the test waits until the latest
        // dialog is one before it takes that dialog.
        waitFor { ShadowDialog.getLatestDialog() is WishListGiftDialog }

        val gifts = ShadowDialog.getLatestDialog() as WishListGiftDialog
        shadowOf(Looper.getMainLooper()).idle()
        // The pager is laid out before the gift list inside it, then the list is laid out itself.
        layOut(gifts.findViewById(R.id.vp_mine_wish_list))
        val list = gifts.findViewById<RecyclerView>(R.id.recyclerview).also { layOut(it) }
        // The first gift is read before the tap, so the saved wish can be compared with its id.
        val picked = (list.adapter as GiftAdapter).data[0]
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Chooses the count that the final assertion expects as a wish count of 10.
        gifts.findViewById<View>(R.id.tv_select_wish_number2).performClick()
        gifts.findViewById<View>(R.id.tv_wish_gift_confirm).performClick()
        // The save goes to the own wish-list dialog, which closes when the save is done.
        mine.findViewById<View>(R.id.tv_mine_wish_save).performClick()

        waitFor { !mine.isShowing }
        // single() also asserts that exactly one wish was kept for this user.
        val saved = TestServer.data("GET", "api/auth/wish/info?target_uid=${me.uid}").asJsonObject["wish_vo_list"].asJsonArray.single().asJsonObject
        assertEquals(listOf(picked.id, 10L), listOf(saved["gift"].asJsonObject["id"].asLong, saved["wish_count"].asLong))
    }

    /** A gift given from someone's wish list counts on it, and the giver shows among its helpers. */
    @Test
    fun giftFromWishListCounts() {
        TestServer.login()
        val wishes = "api/auth/wish/info?target_uid=10002"
        val before = TestServer.data("GET", wishes).asJsonObject
        // The dialog is given the same wish info that the server returned, parsed into its bean.
        val info = Gson().fromJson(before, WishListInfoBean::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // As the profile's gift tab opens it: the owner, the owner's avatar, the chat room, the live record.
        val dialog = WishListDialog(activity, 10002L, "http://localhost/a.png", 0L, 0L, info)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.findViewById<RecyclerView>(R.id.rv_wish_list)
        layOut(list)
        pastLastTap()
        // The first wished gift's default button gives that gift.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.default_txt).performClick()

        // The dialog closing marks the give as done, and the success toast is checked after it.
        waitFor { !dialog.isShowing }
        assertEquals(activity.getString(R.string.send_succeed_text), ShadowToast.getTextOfLatestToast())
        val after = TestServer.data("GET", wishes).asJsonObject
        // Other tests may have given this gift to 10002 too: the count goes up by one, and the giver is a helper.
        val received = { wishList: JsonObject -> wishList["wish_vo_list"].asJsonArray[0].asJsonObject["receive_count"].asInt }
        assertEquals(received(before) + 1, received(after))
        // The helpers are read as avatar URLs, so the giver is found by the avatar of the default
        // login.
        assertTrue(after["avatar_list"].asJsonArray.map { it.asString }.contains("https://img.localhost/a/10001.png"))
    }
}
