package chat.qchat.model

import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean

/**
 * A planet's info changed.
 */
data class StarInfoHolder(val starInfo: QChatStarInfoBean)
