/*
 * Builds one-line text for crash reports of failed payments; each line starts with the current
 * user id from UserManager.
 */
package app.vip

import android.content.Intent
import app.prefs.UserManager

/**
 * A null result, error or extra message is written as empty text. For example, a call with channel
 * "x", order 5 and all three null ends in ",channel=x,orderID=5,result=,errorMsg=,extraMsg=".
 */
fun buildPayLog(
    payChannel: String, orderId: Long, result: String?, errorMsg: String?,
    msg: String?
): String {
    return "account(" + UserManager.getUserId() +
        "),channel=" + payChannel + ",orderID=" + orderId +
        ",result=" + (if (null != result) result else "") +
        ",errorMsg=" + (if (null != errorMsg) errorMsg else "") +
        ",extraMsg=" + if (null != msg) msg else ""
}

/**
 * A null intent is written as the word null; otherwise the intent's toString is used.
 */
fun buildResultLog(resultCode: Int, data: Intent?): String {
    return ("account(" + UserManager.getUserId()
        + "),result code=" + resultCode + ",date=" +
        if(null != data) data.toString() else "null")
}
