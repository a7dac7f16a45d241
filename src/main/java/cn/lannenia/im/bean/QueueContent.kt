package cn.lannenia.im.bean

import cn.lannenia.im.lantaren.model.LantaRenSeat

/**
 * The seats read from a chat room's queue.
 */
class QueueContent(val seats: List<LantaRenSeat>?)
