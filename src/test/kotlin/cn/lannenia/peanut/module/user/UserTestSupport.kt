package cn.lannenia.peanut.module.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiUrls
import app.prefs.UserManager
import cn.lannenia.peanut.bean.AccountInfo
import cn.lannenia.peanut.bean.UserInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.TestServer

/**
 * Signs a new (or known) phone in with an SMS code, as the login screen does; a new user fills in
 * the first-login profile as RegisterProfileActivity does. The account is kept in UserManager.
 */
fun smsLogin(phone: String): AccountInfo {
    TestServer.data("POST", "${ApiUrls.sendCode}?phone=$phone")
    val json = TestServer.data("POST", ApiUrls.PHONE_LOGIN, """{"action_type":"1","tel":"$phone","ticket":"${TestServer.smsCode(phone)}"}""")
    val account = Gson().fromJson(json, AccountInfo::class.java)
    if (account.user_info == null) {
        val info = TestServer.data("POST", "${ApiUrls.userInfoUrl}?acctk=${account.acctk}",
            """{"nick_name":"u$phone","avatar":"https://img.localhost/a/$phone.png","sex":1}""")
        account.user_info = Gson().fromJson(info, UserInfo::class.java)
    }
    return account.also { UserManager.saveAccount(it, true) }
}

/** ARouter keeps the first test's Application: its starts without a screen are pointed at this test's. */
fun routeThroughThisApp() {
    Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
}

/** Opens the route from a plain host screen through ARouter and answers the intent it starts. */
fun routeIntent(path: String, args: Bundle? = null): Intent {
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    ARouter.getInstance().build(path).with(args).navigation(host)
    return shadowOf(host).nextStartedActivity
}

/**
 * ButterKnife lets a click through again from a message on the main looper; a test that ends right
 * after a click leaves that message unrun and every later ButterKnife click in this JVM ignored.
 */
fun enableButterKnifeClicks() {
    Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled")
        .apply { isAccessible = true }.setBoolean(null, true)
}

/** Starts the screen the intent names, as Android would. */
fun <T : Activity> launch(type: Class<T>, intent: Intent): T {
    enableButterKnifeClicks()
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}
