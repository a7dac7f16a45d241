/*
 * Holds one VoiceRoomUser in a var, so another user can replace it in place.
 */
package app.bean

import cn.lannenia.im.voiceroom.model.VoiceRoomUser

class VoiceRoomUserHolder(var user: VoiceRoomUser)
