/*
 * Defines a one-method callback contract that lets implementers receive Android Message objects.
 */
package app.voiceroom.ui

import android.os.Message

interface MessageHandler {
    /**
     * 消息处理
     */
    fun handleMessage(msg: Message)
}
