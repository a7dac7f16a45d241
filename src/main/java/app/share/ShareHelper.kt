package app.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

/**
 * Shares a link to WeChat ("wx" chat, "pyq" moments). No WeChat SDK is in the build, so the link
 * goes out through the system's share sheet, where the WeChat app takes it.
 */
class ShareHelper private constructor() {
    fun shareLink(context: Context, scene: String, title: String?, desc: String?, link: String?, thumb: Bitmap?) {
        sendLink(context, title, desc, link)
    }

    companion object {
        private val instance = ShareHelper()

        @JvmStatic
        fun getInstance() = instance

        /** The system share sheet with the title, description and link as text. */
        fun sendLink(context: Context, title: String?, desc: String?, link: String?) {
            val text = listOfNotNull(title, desc, link).joinToString("\n")
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
