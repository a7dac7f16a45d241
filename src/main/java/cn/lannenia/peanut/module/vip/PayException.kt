/*
 * A plain exception that carries a message, marked @Keep so shrinking leaves the class in place.
 */
package cn.lannenia.peanut.module.vip

import androidx.annotation.Keep

@Keep
class PayException(msg: String) : Exception(msg)
