/*
 * Wraps one command attachment in an immutable holder object.
 */
package app.main.chat.event

import cn.lannenia.im.custom.CommandAttachment

class CommandHolder(val attachment: CommandAttachment)
