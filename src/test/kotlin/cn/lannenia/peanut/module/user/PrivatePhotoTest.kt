package cn.lannenia.peanut.module.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.cache.PrivacyPhotoCache
import app.chat.IMManager
import app.chat.callback.InitCallback
import app.chat.startChatService
import app.voiceroom.dialog.RechargeDialog
import app.prefs.UserManager
import app.privacy.photos.dialog.PrivacyPhotosDialog
import cn.lannenia.im.bean.IMMessageWrapper
import cn.lannenia.peanut.dialog.BottomDialog
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.message.singlechat.SingleChatExActivity
import cn.mgg.planet.R
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.TestServer
import testutil.waitFor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PrivatePhotoTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    /** Logs the phone's user in (by SMS code, as seeded users without the test password need) and opens the chat with uid. */
    private fun chat(phone: String, uid: Long): SingleChatExActivity {
        startChatService(app)
        smsLogin(phone)
        IMManager.loginIM(object : InitCallback {
            override fun onSuccess() = Unit
            override fun onFailed(code: Int) = throw AssertionError("IM login failed: $code")
        })
        val intent = Intent(app, SingleChatExActivity::class.java)
            .putExtra("PARAMS_UID", uid).putExtra("PARAMS_IM_ID", "$uid").putExtra("PARAMS_NICK_NAME", "$uid")
        return launch(SingleChatExActivity::class.java, intent)
    }

    private fun dialogOf(chat: SingleChatExActivity): PrivacyPhotosDialog {
        var dialog: PrivacyPhotosDialog? = null
        waitFor {
            (chat.supportFragmentManager.findFragmentByTag(PrivacyPhotosDialog::class.java.name) as PrivacyPhotosDialog?)
                ?.takeIf { it.view != null }?.also { dialog = it } != null
        }
        return dialog!!
    }

    private fun images(chat: SingleChatExActivity) =
        chat.chatFragment.messageListManager.messageAdapter.data.filterIsInstance<IMMessageWrapper>().filter { it.mIMMessage?.remoteExtension?.containsKey("photo_id") == true }

    private fun diamonds() = TestServer.data("GET", "api/auth/user/info?acctk=" + UserManager.getToken()).asJsonObject["wallet"].asJsonObject["diamond"].asInt

    /** Ben (level 8) sends the user a private photo from the chat, past the send dialog. */
    private fun benSendsAPrivatePhoto(to: Long) {
        val sender = chat("13800000002", to)
        sender.lockPhoto = 1
        sender.requestSendImage("action_image", 1)
        dialogOf(sender).requireView().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { shadowOf(sender).peekNextStartedActivityForResult() != null }
        val picture = File(app.cacheDir, "private.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(sender).receiveResult(shadowOf(sender).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor { images(sender).any { it.mIMMessage.status == MsgStatusEnum.success } }
    }

    /** In the receiver's chat with Ben: taps the locked photo and the unlock dialog's confirm. */
    private fun unlockFromBen(receiver: SingleChatExActivity): IMMessageWrapper {
        waitFor { images(receiver).isNotEmpty() }
        val list = receiver.chatFragment.messageListManager.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<View>(R.id.text_view)?.visibility == View.VISIBLE }
        row.findViewById<View>(R.id.image_view).performClick()
        dialogOf(receiver).requireView().findViewById<View>(R.id.tv_confirm).performClick()
        return images(receiver).last()
    }

    /** Cleo (whose chat with Ben no other test fills) taps the private photo Ben sent her, unlocks it for the server's price, and it shows unlocked. */
    @Test
    fun lockedPhotoIsUnlockedForDiamonds() {
        benSendsAPrivatePhoto(10003L)
        val receiver = chat("13800000003", 10002L)
        val before = diamonds()
        val locked = unlockFromBen(receiver)

        waitFor { ShadowToast.getTextOfLatestToast() == receiver.getString(R.string.unlock_success_text) }
        assertEquals(before - 10, diamonds())
        assertEquals(0, locked.mIMMessage.localExtension["lock_photo"])
    }

    /** Without diamonds (6600) the photo stays locked, and the recharge dialog opens. */
    @Test
    fun unlockWithoutDiamondsOffersARecharge() {
        val poor = smsLogin("13900000321")
        benSendsAPrivatePhoto(poor.uid)
        val receiver = chat("13900000321", 10002L)
        val locked = unlockFromBen(receiver)

        waitFor { receiver.supportFragmentManager.findFragmentByTag(RechargeDialog::class.java.simpleName) != null }
        assertEquals(receiver.getString(R.string.diamond_not_enough_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(null, locked.mIMMessage.localExtension?.get("lock_photo"))
        assertEquals(0, diamonds())
    }

    /**
     * Dave (README: the seeded user of the level-gated jobs) sends a private photo from the chat's
     * image button: the server's level check lets him, and past the send dialog the gallery opens.
     */
    @Test
    fun aPrivatePhotoIsPickedFromTheImageButton() {
        val chat = chat("13800000004", 10001L)
        chat.findViewById<View>(R.id.btn_img).performClick()
        val menu = ShadowDialog.getLatestDialog() as BottomDialog
        val found = ArrayList<View>()
        menu.findViewById<View>(android.R.id.content).rootView
            .findViewsWithText(found, chat.getString(R.string.privacy_image_view_text), View.FIND_VIEWS_WITH_TEXT)
        found.single().performClick()
        dialogOf(chat).requireView().findViewById<View>(R.id.tv_confirm).performClick()

        waitFor { shadowOf(chat).peekNextStartedActivityForResult() != null }
        assertEquals(100, shadowOf(chat).nextStartedActivityForResult.requestCode)
        assertEquals(1, chat.lockPhoto)
    }

    /** Ids saved under one key stay out of the file of another key. */
    @Test
    fun savedIdsAreKeptApartByKey() {
        val cache = PrivacyPhotoCache.getInstance()
        cache.saveIds(app, "a", "first_key")
        cache.saveIds(app, "b", "second_key")
        assertEquals(listOf("b"), cache.loadIds(app, "second_key"))
        assertEquals(listOf("a"), cache.loadIds(app, "first_key"))
    }
}
