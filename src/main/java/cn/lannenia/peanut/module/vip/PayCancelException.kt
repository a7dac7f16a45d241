/*
 * An exception with no message, marked @Keep; the type alone identifies the case.
 */
package cn.lannenia.peanut.module.vip

import androidx.annotation.Keep

@Keep
class PayCancelException : Exception()
