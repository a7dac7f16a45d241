package cn.lannenia.peanut.bean

import cn.lannenia.im.bean.keep.VoiceSeatWaitUser

/**
 * 排麦列表的一页：是否还有下一页、排麦人数、说明和本页的用户。
 */
class VoiceSeatWaitListWrapper(val has_next: Boolean, val queue_size: Int, val desc: String?, val content: ArrayList<VoiceSeatWaitUser>?)
