package cn.lannenia.peanut.module.user

import android.os.Bundle
import android.widget.TextView
import cn.lannenia.peanut.module.user.profile.UserProfileActivity
import cn.mgg.planet.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /** Job 5: another user's profile (/me/info with their uid) shows their name from the server. */
    @Test
    fun profileShowsTheUsersName() {
        val other = smsLogin("13900000211")
        smsLogin("13900000212")
        val screen = launch(UserProfileActivity::class.java, routeIntent("/me/info", Bundle().apply { putLong("uid", other.uid) }))
        waitFor { screen.findViewById<TextView>(R.id.userNikeTxt)?.text?.toString() == "u13900000211" }
    }
}
