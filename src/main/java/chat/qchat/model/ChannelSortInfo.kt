package chat.qchat.model

import cn.lannenia.peanut.bean.qchat.ChannelSort

/**
 * The channels of a planet were reordered.
 */
data class ChannelSortInfo(val starId: Long, val sorts: List<ChannelSort>)
