/*
 * Holds a red packet's sender, target, update time and status, and maps the status to checks and
 * display labels.
 */
package cn.lannenia.peanut.bean

import cn.lannenia.im.bean.RedPackageBean
import cn.lannenia.im.bean.keep.IMUserInfo

data class RedPackageResult(
        val target_user: IMUserInfo?,
        val send_user: IMUserInfo?,
        val update_time: Long,
        val status: String?
): RedPackageBean() {

        /**
         * True only for HAS_BEEN_SENT; the received and refunded states have their own checks
         * below.
         */
        fun canOpen(): Boolean {
                return "HAS_BEEN_SENT" == status
        }

        fun hasOpen(): Boolean {
                return "RECEIVED" == status
        }

        fun refund(): Boolean {
                return "REFUND" == status
        }

        fun getStatusStr(): String {
                // Unknown statuses and null fall through to the generic 点击查看 label.
                return when (status) {
                        "HAS_BEEN_SENT" -> "点击领取"
                        "REFUND" -> "已过期"
                        "RECEIVED" -> "已领取"
                        else -> "点击查看"
                }
        }
}
