/*
 * Drives the account screens end to end against TestServer under Robolectric. Each test logs in
 * with a phone number no other test here uses, so a set password, protection or review status
 * cannot leak between tests. It opens a screen by its route or by the intent the previous screen
 * started, fills in and clicks views, and checks both what the screen shows and what UserManager
 * and the server now hold. Every step that goes to the server is followed by waitFor on a visible
 * outcome, such as a finishing screen, a toast or an SMS status of 1000, before anything is
 * asserted.
 */
package cn.lannenia.peanut.module.user

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import app.prefs.UserManager
import cn.lannenia.peanut.module.debug.DebugActivity
import cn.lannenia.peanut.module.user.login.LoginPasswordActivity
import cn.lannenia.peanut.module.user.protection.ui.ProtectionSettingsActivity
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {

    /** The hint of a CommonItemView row (title, hint, arrow). */
    private fun itemHint(row: View) = ((row as ViewGroup).getChildAt(1) as TextView).text.toString()

    /**
     * The settings' account security shows the bound phone and no password; its password row
     * opens /me/login_password, where the new password, set with an SMS code, is the one the next password
     * login needs; back on account security the password shows as set.
     */
    @Test
    fun changedPasswordIsTheOneTheNextLoginNeeds() {
        // The phone number keys both the debug sms endpoint and TestServer.login, so the same
        // value is reused for each of them below.
        val phone = "13900000101"
        // The uid is kept so the final password login can be shown to reach this same account and
        // not a new one.
        val uid = smsLogin(phone).uid
        routeThroughThisApp()
        val settings = launch(SettingsActivity::class.java, routeIntent("/setting/setting"))
        settings.findViewById<View>(R.id.layout_user_phone).performClick()
        // Built through a controller, not launch, because the test later pauses and resumes this
        // screen to make it show the password status again.
        val security = Robolectric.buildActivity(AccountSecurityActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
        val passwordRow = security.get().findViewById<View>(R.id.login_password_cv)
        // Before any change, the phone row's hint is the bound number and the password row's hint
        // is the not-set string.
        assertEquals(phone, itemHint(security.get().findViewById(R.id.user_phone_cv)))
        assertEquals(security.get().getString(R.string.txt_no_set), itemHint(passwordRow))
        passwordRow.performClick()
        // The password screen's start is read from the application's shadow rather than the
        // activity's.
        val screen = launch(LoginPasswordActivity::class.java, shadowOf(security.get().application).nextStartedActivity)
        screen.findViewById<EditText>(R.id.password_new_edt).setText("abcd1234")
        screen.findViewById<EditText>(R.id.password_confirm_edt).setText("abcd1234")
        // Asking for the code is the step that checks the two password fields. A code is sent only
        // if they pass, as the digits-only test shows with its 404.
        screen.findViewById<View>(R.id.password_verify_txt).performClick()
        // The debug endpoint answers status 1000 once a code exists for this phone, so this waits
        // for the SMS request to reach the server before the code is read.
        waitFor { TestServer.call("GET", "debug/sms?phone=$phone")["status"].asInt == 1000 }
        screen.findViewById<EditText>(R.id.password_verify_edt).setText(TestServer.smsCode(phone))
        // Submits the new password together with the code.
        screen.findViewById<View>(R.id.password_modify_txt).performClick()

        // The screen finishing is the sign that the server accepted the change.
        waitFor { screen.isFinishing }
        // Locally the password status goes from 0, as still seen in the wrong-code test, to 1.
        assertEquals(1, UserManager.getPasswordStatus())
        // A fresh password login with the new password returns the same uid, so the server stored
        // it for this account.
        assertEquals(uid, TestServer.login(phone, "abcd1234").uid)
        // Pausing and resuming makes the security screen show the status again, so the same
        // passwordRow view now hints the already-set string.
        security.pause().resume()
        assertEquals(security.get().getString(R.string.txt_aready_set), itemHint(passwordRow))
    }

    /** A weak password never reaches the server: the fragment asks for a valid one. */
    @Test
    fun digitsOnlyPasswordIsRefused() {
        // Only logged in. The password screen is opened directly by its route, with no settings
        // screen involved.
        smsLogin("13900000102")
        val screen = launch(LoginPasswordActivity::class.java, routeIntent("/me/login_password"))
        // Eight digits and no letter, which fails the screen's format check.
        screen.findViewById<EditText>(R.id.password_new_edt).setText("12345678")
        screen.findViewById<EditText>(R.id.password_confirm_edt).setText("12345678")
        screen.findViewById<View>(R.id.password_verify_txt).performClick()

        // The format-error toast shows, and the endpoint's 404 means no SMS code was ever
        // requested for this phone.
        assertEquals(screen.getString(R.string.hint_password_format_error), ShadowToast.getTextOfLatestToast())
        assertEquals(404, TestServer.call("GET", "debug/sms?phone=13900000102")["status"].asInt)
    }

    /** A wrong SMS code changes no password: the server's refusal shows and the screen stays open. */
    @Test
    fun wrongSmsCodeChangesNoPassword() {
        val phone = "13900000107"
        smsLogin(phone)
        val screen = launch(LoginPasswordActivity::class.java, routeIntent("/me/login_password"))
        screen.findViewById<EditText>(R.id.password_new_edt).setText("abcd1234")
        screen.findViewById<EditText>(R.id.password_confirm_edt).setText("abcd1234")
        screen.findViewById<View>(R.id.password_verify_txt).performClick()
        waitFor { TestServer.call("GET", "debug/sms?phone=$phone")["status"].asInt == 1000 }
        val code = TestServer.smsCode(phone)
        // Types a code certain to differ from the real one: 0001 if the server sent 0000,
        // otherwise 0000.
        screen.findViewById<EditText>(R.id.password_verify_edt).setText(if (code == "0000") "0001" else "0000")
        screen.findViewById<View>(R.id.password_modify_txt).performClick()

        // Waits for the server's refusal text to appear as a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // The screen stays open and the local status stays 0. A login with the attempted password
        // throws IllegalStateException, so the server kept no new password.
        assertFalse(screen.isFinishing)
        assertEquals(0, UserManager.getPasswordStatus())
        assertThrows(IllegalStateException::class.java) { TestServer.login(phone, "abcd1234") }
    }

    /** Asset protection is turned on with an SMS code, on the server and on this device. */
    @Test
    fun assetProtectionTurnsOnWithSmsCode() {
        val phone = "13900000103"
        smsLogin(phone)
        val screen = launch(ProtectionSettingsActivity::class.java, routeIntent("/me/protection_settings"))
        // The switch is ticked first; only after that are the code requested, typed into et_code
        // and submitted with confirm_setting_tv.
        screen.findViewById<View>(R.id.open_cb).performClick()
        screen.findViewById<View>(R.id.tv_code).performClick()
        waitFor { TestServer.call("GET", "debug/sms?phone=$phone")["status"].asInt == 1000 }
        screen.findViewById<EditText>(R.id.et_code).setText(TestServer.smsCode(phone))
        screen.findViewById<View>(R.id.confirm_setting_tv).performClick()

        waitFor { screen.isFinishing }
        // Checked on both sides: UserManager's protection status is 1, and the server's user info
        // for this token has safe = 1.
        assertEquals(1, UserManager.getProtectionStatus())
        assertEquals(1, TestServer.data("GET", "api/auth/user/info?acctk=" + UserManager.getToken()).asJsonObject["safe"].asInt)
    }

    /** Who may message me, chosen on the privacy screen (the settings' row, shown while ANTI_DISTURB is on), is kept by the server and shown back. */
    @Test
    fun chatLimitChosenOnPrivacyScreen() {
        smsLogin("13900000104")
        routeThroughThisApp()
        val settings = launch(SettingsActivity::class.java, routeIntent("/setting/setting"))
        settings.findViewById<View>(R.id.layout_setting_privacy).performClick()
        val privacy = launch(PrivacySettingActivity::class.java, shadowOf(settings).nextStartedActivity)
        privacy.findViewById<View>(R.id.chat_privacy_change_cs).performClick()
        // The privacy screen starts the message settings for a result. The record is kept so its
        // intent can be used to hand the result back below.
        val started = shadowOf(privacy).nextStartedActivityForResult
        val message = launch(MessageSettingActivity::class.java, started.intent)
        // Checking the radio button alone saves the choice; no confirm button is clicked.
        message.findViewById<RadioGroup>(R.id.chat_mode_rg).check(R.id.follow_me_rb)

        // The follow-me choice is stored as FANS, first seen locally and then on the server's
        // setting_info.
        waitFor { UserManager.getChatLimit() == "FANS" }
        assertEquals("FANS", TestServer.data("GET", "api/auth/user/info?acctk=" + UserManager.getToken())
            .asJsonObject["setting_info"].asJsonObject["chat_limit"].asString)
        // Hands the message screen's result intent back to the privacy screen as RESULT_OK. After
        // that, its hint_tv shows the fans label.
        shadowOf(privacy).receiveResult(started.intent, android.app.Activity.RESULT_OK, shadowOf(message).resultIntent)
        assertEquals(privacy.getString(R.string.chat_limit_fans), privacy.findViewById<TextView>(R.id.hint_tv).text)
    }

    /** Asking to cancel the account (the settings' row) once puts it under review; the screen then says so. */
    @Test
    fun cancelAccountPutsItUnderReview() {
        smsLogin("13900000105")
        routeThroughThisApp()
        val settings = launch(SettingsActivity::class.java, routeIntent("/setting/setting"))
        settings.findViewById<View>(R.id.layout_cancel_account).performClick()
        val first = launch(CancelAccountActivity::class.java, shadowOf(settings.application).nextStartedActivity)
        // Waits until the status text has loaded before clicking, so the request starts from a
        // known normal state.
        waitFor { first.findViewById<TextView>(R.id.tvStatus).text == "账号状态正常" }
        first.findViewById<View>(R.id.tvCancelAccount).performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as cn.lannenia.peanut.dialog.BaseDialog
        // Clicking the dialog's cancel view is the step that submits the request, after which the
        // screen finishes.
        dialog.getCancelView().performClick()
        waitFor { first.isFinishing }

        // A second launch by route shows the under-review label on the button, and the server's
        // account status has cancel = true.
        val again = launch(CancelAccountActivity::class.java, routeIntent("/setting/cancel_account"))
        waitFor { again.findViewById<TextView>(R.id.tvCancelAccount).text == "已提交注销审核" }
        assertTrue(TestServer.data("GET", "api/auth/user/account/status?acctk=" + UserManager.getToken()).asJsonObject["cancel"].asBoolean)
    }

    /** The settings screen's hidden title button opens the debug screen with its list of tools. */
    @Test
    fun hiddenButtonOpensDebugTools() {
        smsLogin("13900000106")
        val settings = launch(SettingsActivity::class.java, routeIntent("/setting/setting"))
        // The hidden button is the title bar's right title view.
        settings.findViewById<View>(R.id.tv_right_title).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        // The started intent must name its component explicitly; a null component fails here with
        // a NullPointerException.
        assertEquals(DebugActivity::class.java.name, intent.component!!.className)
        val debug = launch(DebugActivity::class.java, intent)
        // The debug screen's list holds at least one tool.
        assertTrue(debug.mRecyclerView.adapter!!.itemCount > 0)
    }
}
