package cn.lannenia.peanut.module.user

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiUrls
import app.contract.wall.list.ContractListFragment
import app.lantaren.dialog.ContractCreateDialog
import app.lantaren.dialog.RelieveContractDialog
import app.prefs.UserManager
import app.svga.args.RouteArgs
import cn.lannenia.im.custom.command.ContractCreateAttachment
import cn.lannenia.peanut.bean.AccountInfo
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.user.contract.ContractWallActivity
import cn.mgg.planet.R
import com.google.gson.Gson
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
import testutil.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ContractTest {

    private fun token(account: AccountInfo) = "acctk=" + account.acctk

    private fun wall(uid: Long) = TestServer.data("GET", "api/auth/contract?target_uid=$uid&acctk=" + UserManager.getToken()).asJsonObject

    private fun diamonds() = TestServer.data("GET", "api/auth/wallet?acctk=" + UserManager.getToken()).asJsonObject["diamond"].asLong

    private fun buyDiamonds(account: AccountInfo, goods: Int) {
        val order = TestServer.data("POST", "${ApiUrls.CREATE_ORDER}?${token(account)}", """{"channel":"alipay","goods_id":$goods,"goods_num":1}""")
        TestServer.pay(order.asJsonObject["orderId"].asLong)
    }

    /** The sender gives a contract gift to the target, as the room's gift dialog does for a role picked in ContractSelectDialog. */
    private fun contractGift(from: AccountInfo, to: AccountInfo): ContractCreateAttachment {
        buyDiamonds(from, 301)
        TestServer.data("POST", "${ApiUrls.SEND_GIFT}?${token(from)}", """{"env":"ROOM","gift_id":1,"gift_num":1,"target_uid":${to.uid},"target_contract_role":2}""")
        return Gson().fromJson(TestServer.data("GET", "debug/contract/commands?uid=${to.uid}").asJsonArray.last(), ContractCreateAttachment::class.java)
    }

    /** Job 17b: the target accepts a contract gift's request in the dialog its CREATE_CONTRACT command opens; both walls hold the contract. */
    @Test
    fun contractRequestAcceptedInItsDialogIsMade() {
        val target = smsLogin("13900000261")
        val sender = smsLogin("13900000262")
        val command = contractGift(sender, target)
        UserManager.saveAccount(target, true)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ContractCreateDialog.show(host.supportFragmentManager, command)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val dialog = host.supportFragmentManager.findFragmentByTag(ContractCreateDialog::class.java.name)!!
        dialog.requireView().findViewById<View>(R.id.contract_content_btn).performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "契约关系建立成功" }
        assertEquals(1, wall(sender.uid)["relations"].asJsonArray.size())
        assertEquals(sender.uid, wall(target.uid)["relations"].asJsonArray[0].asJsonObject["uid"].asLong)
    }

    private fun textView(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    /** Job 17c: the wall's owner ends a contract from its menu (dissolve, forced; the dialog names the partner); the diamonds pay for it and both walls lose it. */
    @Test
    fun ownerEndsAContractByForceFromTheWall() {
        val target = smsLogin("13900000263")
        val owner = smsLogin("13900000264")
        val command = contractGift(owner, target)
        TestServer.data("POST", "api/auth/contract?${token(target)}", """{"id":${command.id},"status":1}""")
        buyDiamonds(owner, 302)
        val before = diamonds()

        val screen = launch(ContractWallActivity::class.java, routeIntent("/me/contract_wall", RouteArgs.uidArgs(owner.uid)))
        val wall = screen.supportFragmentManager.fragments.first { it is ContractListFragment }
        val header = wall.requireView().findViewById<View>(R.id.head_view)
        val partner = header.findViewById<TextView>(R.id.right_name)
        waitFor { partner.text.toString() == "u13900000263" }
        header.performClick()
        textView(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.dissolution))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val relieve = screen.supportFragmentManager.fragments.first { it is RelieveContractDialog }
        assertTrue(relieve.requireView().findViewById<TextView>(R.id.contract_content_txt).text.contains("u13900000263"))
        relieve.requireView().findViewById<View>(R.id.confirm_txt).performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<View>(R.id.tv_confirm).performClick()

        waitFor { partner.text.toString() == screen.getString(R.string.contract_wall_empty) }
        assertEquals(before - 100, diamonds())
        assertEquals(0, wall(target.uid)["relations"].asJsonArray.size())
    }
}
