/*
 * A singleton factory that returns a new, empty LinkedList of IMWelcomeNobleBean on each call.
 */
package cn.lannenia.peanut.module.voiceroom

import cn.lannenia.peanut.bean.room.IMWelcomeNobleBean
import java.util.LinkedList

object NobleWelcomeListFactory : () -> LinkedList<IMWelcomeNobleBean> {
    override fun invoke(): LinkedList<IMWelcomeNobleBean> {
        return LinkedList()
    }
}
