/*
 * Click handler that opens the gift wall for the current user's uid through NavigationHelper.
 */
package app.gift.wall.ui

import android.view.View
import app.deeplink.NavigationHelper
import app.prefs.UserManager

object HelpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            NavigationHelper.openGiftWall(UserManager.getUid(), 0, "")
        }
    }
