package cn.lannenia.peanut.module.user

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import androidx.test.core.app.ApplicationProvider
import app.prefs.UserManager
import cn.lannenia.peanut.SplashActivity
import cn.lannenia.peanut.dialog.BaseDialog
import cn.lannenia.peanut.module.login.LoginPhoneActivity
import cn.lannenia.peanut.module.login.RegisterProfileActivity
import cn.lannenia.peanut.module.user.profile.UserProfileActivity
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.TestServer
import testutil.waitFor
import java.time.LocalDate
import java.time.Period

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private companion object {
        const val MAIN = "cn.lannenia.peanut.module.main.MainActivity"
    }
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The next screen the app asked for, from any context (ARouter starts from the application). */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** The start with nobody logged in: the splash opens the login screen (/login/login). */
    private fun loginScreenFromStart(): LoginPhoneActivity {
        UserManager.clearUserInfo()
        routeThroughThisApp()
        enableButterKnifeClicks()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<View>(R.id.tv_ignore).performClick()
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(LoginPhoneActivity::class.java.name, intent.component!!.className)
        return launch(LoginPhoneActivity::class.java, intent)
    }

    /** Types the phone, asks for the code, types the code the server sent and logs in. */
    private fun smsIn(screen: LoginPhoneActivity, phone: String) {
        screen.findViewById<CheckBox>(R.id.cb_choose).isChecked = true
        screen.findViewById<EditText>(R.id.et_phone).setText(phone)
        screen.findViewById<View>(R.id.tv_code).performClick()
        waitFor { TestServer.call("GET", "debug/sms?phone=$phone")["status"].asInt == 1000 }
        screen.findViewById<EditText>(R.id.et_code).setText(TestServer.smsCode(phone))
        screen.findViewById<View>(R.id.tv_login).performClick()
    }

    /** Whether the screen was among those the app started since the last look. */
    private fun opened(name: String): Boolean {
        var found = false
        while (true) {
            val intent = nextStarted() ?: return found
            if (intent.component?.className == name) found = true
        }
    }

    private fun clickConfirm() {
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as BaseDialog).confirmView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A new phone signs in with the server's SMS code, fills in its profile with the birthday picked on
     * the wheels and reaches /main/main; his own profile shows the age, the birthday (yyyy-MM-dd) and the constellation from it.
     */
    @Test
    fun newPhoneSignsInWithSmsCodeFillsInProfileAndOpensMain() {
        signUp("13900000141", 1995, 5, 31, "双子座")
        assertEquals("https://img.localhost/r/m1.png", UserManager.getUserInfo().avatar)
        assertTrue(UserManager.getUid() > 0)
        assertEquals(UserManager.getUserInfo().uid, UserManager.getUid())
        signUp("13900000144", 1995, 8, 4, "狮子座")
    }

    private fun signUp(phone: String, year: Int, month: Int, day: Int, constellation: String) {
        smsIn(loginScreenFromStart(), phone)
        var next: Intent? = null
        waitFor { nextStarted()?.also { next = it } != null }
        assertEquals(RegisterProfileActivity::class.java.name, next!!.component!!.className)
        assertFalse(UserManager.isLogin())

        val register = launch(RegisterProfileActivity::class.java, next!!)
        register.findViewById<View>(R.id.boy_fl).performClick()
        register.findViewById<View>(R.id.random_avatar_tv).performClick()
        register.findViewById<View>(R.id.tv_birthday).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the wheels turned as a finger does, each telling its listener (the days follow year and month)
        fun turn(wheel: NumberPicker, index: Int) {
            val old = wheel.value
            wheel.value = index
            shadowOf(wheel).onValueChangeListener?.onValueChange(wheel, old, index)
        }
        turn(register.birthdayDialog.yearWheel, year - register.birthdayDialog.startYear)
        turn(register.birthdayDialog.monthWheel, month - 1)
        turn(register.birthdayDialog.dayWheel, day - 1)
        clickConfirm()
        register.findViewById<View>(R.id.tv_next).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !is cn.lannenia.peanut.dialog.SelectDateDialog }
        clickConfirm()

        assertTrue(UserManager.isLogin())
        waitFor { opened(MAIN) }

        val born = LocalDate.of(year, month, day)
        val age = Period.between(born, LocalDate.now()).years
        val profile = launch(UserProfileActivity::class.java, routeIntent("/me/info", Bundle().apply { putLong("uid", UserManager.getUid()) }))
        fun row(i: Int) = profile.findViewById<ViewGroup>(R.id.info_ll)?.getChildAt(i)?.findViewById<TextView>(R.id.user_second_txt)?.text?.toString()
        waitFor { row(0) == "$age" }
        assertEquals(born.toString(), row(1))
        assertEquals(constellation, row(2))
        profile.finish()
    }

    /** A known, complete account goes straight to /main/main. */
    @Test
    fun knownPhoneOpensMain() {
        smsIn(loginScreenFromStart(), "13800000002")
        waitFor { UserManager.isLogin() }
        assertEquals("13800000002", UserManager.getPhone())
        waitFor { opened(MAIN) }
    }

    /** A seeded user logs in with phone and password after switching the screen to password login. */
    @Test
    fun passwordLoginOpensMain() {
        val screen = loginScreenFromStart()
        screen.findViewById<CheckBox>(R.id.cb_choose).isChecked = true
        screen.findViewById<View>(R.id.login_switch_type_txt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<EditText>(R.id.et_phone).setText("13800000001")
        screen.findViewById<EditText>(R.id.et_code).setText("123456")
        screen.findViewById<View>(R.id.tv_login).performClick()

        waitFor { UserManager.isLogin() }
        assertEquals("13800000001", UserManager.getPhone())
        waitFor { opened(MAIN) }
    }

    /** Logging out on the settings screen (/setting/setting) ends the session and opens the splash screen. */
    @Test
    fun logoutReturnsToSplash() {
        smsLogin("13900000143")
        routeThroughThisApp()
        val settings = launch(SettingsActivity::class.java, routeIntent("/setting/setting"))
        settings.findViewById<View>(R.id.tv_quit_login).performClick()
        clickConfirm()
        assertFalse(UserManager.isLogin())
        assertTrue(opened(SplashActivity::class.java.name))
    }

    /** One-key login is unavailable on this device (the carrier SDK answers 1023), so the login screen hides its button. */
    @Test
    fun oneKeyLoginButtonIsHiddenWhenUnavailable() {
        val screen = loginScreenFromStart()
        assertFalse(screen.findViewById<View>(R.id.tv_one_key_login).isShown)
        screen.finish()
    }

    /** A wrong SMS code keeps the user on the login screen, logged out. */
    @Test
    fun wrongCodeIsRefused() {
        val screen = loginScreenFromStart()
        screen.findViewById<CheckBox>(R.id.cb_choose).isChecked = true
        screen.findViewById<EditText>(R.id.et_phone).setText("13900000142")
        screen.findViewById<View>(R.id.tv_code).performClick()
        waitFor { TestServer.call("GET", "debug/sms?phone=13900000142")["status"].asInt == 1000 }
        val code = TestServer.smsCode("13900000142")
        screen.findViewById<EditText>(R.id.et_code).setText(if (code == "0000") "0001" else "0000")
        screen.findViewById<View>(R.id.tv_login).performClick()
        waitFor { screen.findViewById<View>(R.id.tv_login).isEnabled }
        assertFalse(UserManager.isLogin())
        assertFalse(screen.isFinishing)
    }
}
