/*
 * Tests the backpack screens against TestServer: giving a backpack gift to a followed user, and
 * opening one's own backpack from the Mine tab's deep link. Pages are found by walking the
 * fragment tree recursively. List rows are obtained by waiting for the adapter's data and then
 * measuring and laying out the RecyclerView by hand, so its first child view exists. Server state
 * is then read back per uid through the backpack endpoint.
 */
package cn.lannenia.peanut.module.user

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.voiceroom.dialog.PackagePreviewDialog
import app.deeplink.DeepLinkRouter
import app.prefs.UserManager
import app.svga.args.RouteArgs
import cn.lannenia.peanut.dialog.BaseDialog
import cn.lannenia.peanut.module.user.attention.GiveGiftActivity
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class BackpackTest {

    /**
     * Depth-first list of f and every fragment nested under it through child fragment managers,
     * with f first. Searches here use it because the wanted page may sit under other fragments.
     */
    private fun fragments(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { fragments(it) }

    /**
     * A RecyclerView creates no child views until it is measured and laid out. After the data
     * arrives, it is laid out in a 720x1280 box so that getChildAt(0) returns the first row and
     * not null.
     */
    private fun firstRow(list: RecyclerView): View {
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        return list.getChildAt(0)
    }

    /**
     * The backpack of uid of every type, read with the current user's token; the content array is
     * in server order.
     */
    private fun backpackOf(uid: Long) =
        TestServer.data("GET", "api/auth/backpack?acctk=${UserManager.getToken()}&uid=$uid&type=ALL").asJsonObject["content"].asJsonArray

    /** A backpack gift is given from /me/back_pack to someone the user follows. */
    @Test
    fun backpackGiftIsGivenToAFollowedUser() {
        smsLogin("13800000001")
        // Opens the backpack of uid 10001 through its route with the uid passed as arguments.
        val screen = launch(MyPackageActivity::class.java, routeIntent("/me/back_pack", RouteArgs.uidArgs(10001)))
        val page = screen.supportFragmentManager.fragments.flatMap { fragments(it) }.first { it is MyPackageFragment }
        val row = firstRow(page.requireView().findViewById(R.id.rv_list))
        assertEquals("Rocket", row.findViewById<TextView>(R.id.tv_name).text.toString())
        row.performClick()
        // Running the main looper lets the row click add the PackagePreviewDialog to the page's
        // child fragments before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val preview = page.childFragmentManager.fragments.first { it is PackagePreviewDialog }
        preview.requireView().findViewById<View>(R.id.yes_tv).performClick()

        // The preview's yes button starts GiveGiftActivity for a result. This loop takes
        // started-for-result records until one names GiveGiftActivity, dropping any others, and
        // keeps its intent.
        var give: android.content.Intent? = null
        waitFor {
            shadowOf(screen).nextStartedActivityForResult
                ?.takeIf { it.intent.component!!.className == GiveGiftActivity::class.java.name }
                ?.also { give = it.intent } != null
        }
        val giveScreen = launch(GiveGiftActivity::class.java, give!!)
        // The give screen's page is whichever fragment has a view with rv_list.
        val list = giveScreen.supportFragmentManager.fragments.flatMap { fragments(it) }.first { it.view?.findViewById<View>(R.id.rv_list) != null }
        // Picks the first listed user, then confirms in the dialog the pick opens.
        firstRow(list.requireView().findViewById(R.id.rv_list)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as BaseDialog).confirmView.performClick()

        waitFor { giveScreen.isFinishing }
        // Afterwards the give screen has RESULT_OK, the first item in 10002's backpack is the
        // Rocket, and 10001's first item now has amount 1.
        assertEquals(Activity.RESULT_OK, shadowOf(giveScreen).resultCode)
        assertEquals("Rocket", backpackOf(10002)[0].asJsonObject["name"].asString)
        assertEquals(1, backpackOf(10001)[0].asJsonObject["amount"].asInt)
    }

    /** From the Mine tab: its backpack row (wlpeanut://back/pack/list, no uid) opens the user's own backpack. */
    @Test
    fun mineTabBackpackRowOpensOwnBackpack() {
        smsLogin("13800000001")
        routeThroughThisApp()
        // The link carries no uid, so whatever screen it starts is read from the application's
        // shadow and launched.
        DeepLinkRouter.handleLink("wlpeanut://back/pack/list", null)
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = launch(MyPackageActivity::class.java, opened)
        val page = screen.supportFragmentManager.fragments.flatMap { fragments(it) }.first { it is MyPackageFragment }
        // The backpack opened without a uid lists the Rocket in its first row.
        assertEquals("Rocket", firstRow(page.requireView().findViewById(R.id.rv_list)).findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
