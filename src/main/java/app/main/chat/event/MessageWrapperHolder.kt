package app.main.chat.event

import cn.lannenia.im.bean.IMessageWrapper

/**
 * The parameters are declared as properties, so wrapper and extra can be read afterwards.
 */
class MessageWrapperHolder(val wrapper: IMessageWrapper, val extra: Long)
