package app.event

import cn.lannenia.im.voiceroom.model.VoiceRoomUser

/**
 * Posted on EventBus when a room manager invites the current user to a seat.
 */
class InviteSeatEvent(val user: VoiceRoomUser)
