/*
 * Drives the profile editor through the note dialog and its title-bar save, then reads the user's
 * signature back from the test server with the logged-in token.
 */
package app.voiceroom

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.voiceroom.dialog.EditNoteDialog
import app.prefs.UserManager
import cn.lannenia.peanut.module.user.EditUserInfoActivity
import cn.lannenia.peanut.module.user.launch
import cn.lannenia.peanut.module.user.routeIntent
import cn.lannenia.peanut.module.user.smsLogin
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor

/** The intro of /me/info/edit, typed in EditNoteDialog (DialogLauncher), is saved on the server. */
@RunWith(RobolectricTestRunner::class)
class EditNoteDialogTest {
    @Test
    fun introTypedInTheNoteDialogIsSaved() {
        // A number of its own gives this test its own user, so the stored signature is its own.
        smsLogin("13900000631")
        val screen = launch(EditUserInfoActivity::class.java, routeIntent("/me/info/edit"))
        screen.findViewById<View>(R.id.user_sign_ll).performClick()
        // Idling the main looper runs the pending fragment transaction, so the dialog is present
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if no note dialog, or more than one, was added.
        val note = screen.supportFragmentManager.fragments.filterIsInstance<EditNoteDialog>().single()
        note.requireView().findViewById<EditText>(R.id.et_content).setText("Sings at night")
        note.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // Lets the confirm's result reach the screen before the save is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.tv_right_title).performClick()
        // The test waits for the screen to finish after the save tap before asking the server.
        waitFor { screen.isFinishing }
        assertEquals("Sings at night", TestServer.data("GET", "api/auth/user/info?acctk=" + UserManager.getToken()).asJsonObject["signature"].asString)
    }
}
