package app.common.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.api.ApiUrls
import app.chat.callback.MessageHelper
import app.chat.imLogin
import app.chat.startChatService
import app.core.common.SpUtils
import cn.lannenia.im.bean.IMMessageWrapper
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.message.singlechat.SingleChatExActivity
import cn.lannenia.peanut.module.user.smsLogin
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.TestServer
import testutil.waitFor
import java.io.File

/** The server's checks that the one-to-one chat (/chat/single) asks before it sends. */
@RunWith(RobolectricTestRunner::class)
class ChatChecksTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    /** FileProvider keeps the folders it first read, an earlier test's: this test's are read afresh. */
    @Before
    fun forgetFileProviderRoots() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    private fun chatWithBen() = chat("13800000001", 10002L, "Ben")

    private fun chat(phone: String, uid: Long, nick: String): SingleChatExActivity {
        startChatService(app)
        imLogin(phone)
        val intent = Intent(app, SingleChatExActivity::class.java)
            .putExtra("PARAMS_UID", uid).putExtra("PARAMS_IM_ID", "$uid").putExtra("PARAMS_NICK_NAME", nick)
        return Robolectric.buildActivity(SingleChatExActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Level 3 may send a picture (the gallery opens) but not a private one, which needs level 5 (the server's toast shows). */
    @Test
    fun picturesNeedTheLevelTheServerNames() {
        val activity = chatWithBen()

        activity.requestSendImage("action_image", 1)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("等级达到5级才能发送图片", ShadowToast.getTextOfLatestToast())

        activity.requestSendImage("action_image", 0)
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(100, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    /** A private photo is published first; it goes out marked locked, with the photo id the server gave. */
    @Test
    fun privatePhotoGoesOutLockedWithItsId() {
        val activity = chat("13800000002", 10001L, "Anna")
        SpUtils.putBoolean("no_show_unlock_dialog_again", true)
        activity.lockPhoto = 1
        activity.requestSendImage("action_image", 1)
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picture = File(app.cacheDir, "picked.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        val sent = { activity.chatFragment.messageListManager.messageAdapter.data.mapNotNull { (it as? IMMessageWrapper)?.mIMMessage?.remoteExtension } }
        waitFor { sent().any { it.containsKey("photo_id") } }
        val extension = sent().last { it.containsKey("photo_id") }
        assertEquals(1, extension["lock_photo"])
        assertTrue((extension["photo_id"] as Number).toLong() > 0)
    }

    /** A private photo taken with the camera goes out locked too, with the photo id the server gave. */
    @Test
    fun privatePhotoFromTheCameraGoesOutLocked() {
        val newcomer = smsLogin("13900004871")
        val activity = chat("13800000002", newcomer.uid, "newcomer")
        shadowOf(app).grantPermissions("android.permission.CAMERA")
        activity.lockPhoto = 1
        activity.requestSendImage("action_photo", 1)
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val photo = File(SpUtils.getString("take_photo")).also { it.parentFile?.mkdirs() }
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())

        val sent = { activity.chatFragment.messageListManager.messageAdapter.data.mapNotNull { (it as? IMMessageWrapper)?.mIMMessage?.remoteExtension } }
        waitFor { sent().any { it.containsKey("photo_id") } }
        assertEquals(1, sent().last { it.containsKey("photo_id") }["lock_photo"])
    }

    /** The camera is handed a content:// uri (a file:// one throws on Android 7+) for the file kept under "take_photo". */
    @Test
    fun cameraIsHandedAContentUriForTheTakePhotoFile() {
        val activity = chatWithBen()
        shadowOf(app).grantPermissions("android.permission.CAMERA")
        activity.requestSendImage("action_photo", 0)
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val output = shadowOf(activity).nextStartedActivityForResult.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", output.scheme)
        val photo = File(SpUtils.getString("take_photo")).also { it.writeText("jpeg") }
        app.contentResolver.query(output, null, null, null, null)!!.use { // the provider's _display_name and _size
            it.moveToFirst()
            assertEquals(photo.name to 4L, it.getString(0) to it.getLong(1))
        }
    }

    /** One who takes messages only from those they follow gets none from another: the server's toast shows. */
    @Test
    fun messageToOneWhoTakesOnlyFollowedIsRefused() {
        val newcomer = smsLogin("13900000201")
        TestServer.data("POST", ApiUrls.SET_CHAT_LIMIT + "?chat_limit=ATTENTION&acctk=" + newcomer.acctk)
        val activity = chat("13800000001", newcomer.uid, "newcomer")
        activity.sendMessage(MessageHelper.createTextMessage(newcomer.uid.toString(), "hi", SessionTypeEnum.P2P))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("对方只接收TA关注的人的私信", ShadowToast.getTextOfLatestToast())
    }
}
