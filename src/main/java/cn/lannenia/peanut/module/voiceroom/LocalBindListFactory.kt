/*
 * A singleton factory that returns a new, empty LinkedList of LocalBindSuccessBean on each call.
 */
package cn.lannenia.peanut.module.voiceroom

import cn.lannenia.peanut.bean.room.blind.LocalBindSuccessBean
import java.util.LinkedList

object LocalBindListFactory : () -> LinkedList<LocalBindSuccessBean> {
    override fun invoke(): LinkedList<LocalBindSuccessBean> {
        return LinkedList()
    }
}
