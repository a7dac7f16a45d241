/*
 * An exception that only carries a message, marked @Keep so code shrinking keeps the class.
 */
package cn.lannenia.peanut.module.vip

import androidx.annotation.Keep

@Keep
class PayActivityResultException(msg: String) : Exception(
    msg
)
