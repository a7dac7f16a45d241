/*
 * Adds seat hooks to NERtcVoiceRoom for implementations: seat events flagged join, mute events,
 * seat lookup by index, and seat updates flagged callback.
 */
package cn.lannenia.im.voiceroom.model.impl;

import cn.lannenia.im.voiceroom.model.NERtcVoiceRoom;
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat;

public abstract class NERtcVoiceRoomInner extends NERtcVoiceRoom {

    public abstract void sendSeatEvent(VoiceRoomSeat seat, boolean join);
    public abstract VoiceRoomSeat getSeat(int index);
    public abstract void sendMuteEvent(VoiceRoomSeat newMySeat);
    public abstract void updateSeat(VoiceRoomSeat newMySeat, boolean callback);
}
