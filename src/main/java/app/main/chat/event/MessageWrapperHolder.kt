package app.main.chat.event

import cn.lannenia.im.bean.IMessageWrapper

/**
 * The parameters are not declared as properties, so wrapper and extra cannot be read afterwards.
 */
class MessageWrapperHolder(wrapper: IMessageWrapper, extra: Long)
