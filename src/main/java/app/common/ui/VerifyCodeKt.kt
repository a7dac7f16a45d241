/*
 * Toasts that a code was sent, grouping the phone's characters 3-4-4; for example, 12345678901
 * becomes 123 4567 8901.
 */
package app.common.ui

import java.text.MessageFormat

fun showCodeSentToast(phone: String) {
    val length: Int = phone.length
    val objects: Array<Any?> = arrayOfNulls<Any>(length)
    val length2: Int = phone.length
    for (i in 0 until length2) {
        objects[i] = phone[i]
    }
    showToast("验证码已发送到 " + MessageFormat.format("{0}{1}{2} {3}{4}{5}{6} {7}{8}{9}{10}", *objects))
}
