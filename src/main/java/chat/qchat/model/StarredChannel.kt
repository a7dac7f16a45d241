package chat.qchat.model

import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean

/**
 * The user joined (or, with isCreate, created) the planet.
 */
data class StarredChannel(val starInfo: QChatStarInfoBean?, val isCreate: Boolean = false)
