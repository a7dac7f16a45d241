package app.share

import android.app.Activity
import com.tencent.tauth.DefaultUiListener

/**
 * Shares a link to QQ. No QQ SDK is in the build, so the link goes out through the system's share
 * sheet (the listener hears nothing).
 */
class QqShareHelper private constructor() {
    fun shareLink(activity: Activity, title: String?, desc: String?, link: String?, icon: String?, listener: DefaultUiListener) {
        ShareHelper.sendLink(activity, title, desc, link)
    }

    companion object {
        private val instance = QqShareHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
