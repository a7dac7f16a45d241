package cn.lannenia.peanut.module.user

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.lantaren.dialog.EditNickDialog
import app.prefs.UserManager
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    /** Job 12: a nick typed in the nick dialog of /me/info/edit is saved on the server and in the app's account. */
    @Test
    fun changedNickIsSaved() {
        smsLogin("13900000191")
        val screen = launch(EditUserInfoActivity::class.java, routeIntent("/me/info/edit"))
        screen.findViewById<View>(R.id.user_name_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.fragments.first { it is EditNickDialog }
        dialog.requireView().findViewById<EditText>(R.id.et_content).setText("新昵称")
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.tv_right_title).performClick()

        waitFor { screen.isFinishing }
        assertEquals("新昵称", UserManager.getUserInfo().nick_name)
        assertEquals("新昵称", TestServer.data("GET", "api/auth/user/info?acctk=" + UserManager.getToken()).asJsonObject["nick_name"].asString)
    }
}
