/*
 * Drives the name verification screen to two server outcomes under Robolectric: a face check that
 * ends on the result page, and an id number the server refuses with a dialog. The submit helper
 * fills both fields, presses verify and returns at once. Each test then polls with waitFor, either
 * for a started intent or for the latest dialog.
 */
package cn.lannenia.peanut.module.user

import android.view.View
import android.widget.EditText
import cn.lannenia.peanut.dialog.BaseDialog
import cn.lannenia.peanut.module.user.faceverify.ui.FaceVerifyResultActivity
import cn.lannenia.peanut.module.user.faceverify.ui.NameVerifyActivity
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class FaceVerifyTest {

    /**
     * Returns the screen without waiting, because the server's answer arrives asynchronously.
     */
    private fun submit(name: String, idNo: String): NameVerifyActivity {
        val screen = launch(NameVerifyActivity::class.java, routeIntent("/me/name_verify"))
        screen.findViewById<EditText>(R.id.verify_name_et).setText(name)
        screen.findViewById<EditText>(R.id.verify_id_number_et).setText(idNo)
        screen.findViewById<View>(R.id.play_verify_tv).performClick()
        return screen
    }

    /** The server opens a face check, the face SDK (its native part the YouTu stand-in) refuses without a licence, the result page says it failed. */
    @Test
    fun faceCheckStopsAtTheLicenceAndShowsFailure() {
        smsLogin("13900000161")
        routeThroughThisApp()
        val screen = submit("张三", "11010519900307123X")

        var result: android.content.Intent? = null
        // Each nextStartedActivity call removes the intent it returns, so the first non-null one
        // is kept in result.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { result = it } != null }
        assertEquals(FaceVerifyResultActivity::class.java.name, result!!.component!!.className)
        // With true as the default, this passes only if the extra is present and false.
        assertFalse(result!!.getBooleanExtra("verify_result", true))
        assertFalse(screen.isFinishing)
    }

    /** A malformed id number is refused by the server (1007) and shown in a dialog. */
    @Test
    fun malformedIdNumberShowsCertificationFailure() {
        smsLogin("13900000162")
        submit("张三", "123")
        // The safe cast keeps the poll false while there is no dialog or the latest one is of
        // another kind.
        waitFor { (ShadowDialog.getLatestDialog() as? BaseDialog)?.isShowing == true }
        assertEquals("身份信息有误，请核对后重试", (ShadowDialog.getLatestDialog() as BaseDialog).messageView.text.toString())
    }
}
