/*
 * A singleton factory that returns a new, empty LinkedList whose items are themselves LinkedLists
 * of chat room message wrappers.
 */
package cn.lannenia.peanut.module.voiceroom

import cn.lannenia.im.bean.ChatRoomMessageWrapper
import java.util.LinkedList

object MessageListFactory : () -> LinkedList<LinkedList<ChatRoomMessageWrapper>> {
    override fun invoke(): LinkedList<LinkedList<ChatRoomMessageWrapper>> {
        return LinkedList()
    }
}
