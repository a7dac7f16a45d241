/*
 * The voice room background choices: a nullable list of images.
 */
package cn.lannenia.peanut.bean

data class VoiceRoomBg(
    val background_list: List<VoiceRoomBgImg>?
)
