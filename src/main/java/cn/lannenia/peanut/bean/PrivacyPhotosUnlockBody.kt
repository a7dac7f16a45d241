package cn.lannenia.peanut.bean

/**
 * Asks to unlock the private photo of a chat message.
 */
data class PrivacyPhotosUnlockBody(val command_id: Long, val photo_id: Int)
