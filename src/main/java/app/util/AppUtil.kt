package app.util

import android.widget.Toast
import androidx.annotation.StringRes
import app.common.ui.getAppString
import app.common.ui.showErrorToast
import app.common.ui.toGiftBeanNet
import app.core.common.net.exception.ApiException
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.MainApplication

/**
 * Toasts and small text helpers of the voice room, on the app's ViewHelpers.
 */
object AppUtil {
    @JvmStatic
    fun showToast(message: String?) = app.common.ui.showToast(message)

    @JvmStatic
    fun showToastRes(@StringRes resId: Int) = app.common.ui.showToast(resId)

    @JvmStatic
    fun showToastResWithGravity(@StringRes resId: Int, gravity: Int) {
        val toast = Toast.makeText(MainApplication.getAppContext(), resId, Toast.LENGTH_SHORT)
        toast.setGravity(gravity, 0, 0)
        toast.show()
    }

    @JvmStatic
    fun showErrorToast(e: ApiException?) = e.showErrorToast()

    @JvmStatic
    fun getString(@StringRes resId: Int) = getAppString(resId)

    /** The gift as the room shows it (toGiftBeanNet); null stays null. */
    @JvmStatic
    fun processGift(gift: GiftBean?): GiftBean? = gift?.let { toGiftBeanNet(it) }

    /** "<nick> 进入了房间": the text of the enter message that the room shows to the others. */
    @JvmStatic
    fun formatEnterContent(myNick: String?, nick: String?): String = "${nick ?: myNick ?: ""} 进入了房间"
}
