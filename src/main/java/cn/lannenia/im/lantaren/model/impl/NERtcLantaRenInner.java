package cn.lannenia.im.lantaren.model.impl;

import cn.lannenia.im.lantaren.model.NERtcLantaRen;
import cn.lannenia.im.lantaren.model.LantaRenSeat;

/**
 * Seat operations that a room implementation must supply on top of NERtcLantaRen.
 */
public abstract class NERtcLantaRenInner extends NERtcLantaRen {

    public abstract void sendSeatEvent(LantaRenSeat seat, boolean join);
    public abstract LantaRenSeat getSeat(int index);
    public abstract void sendMuteEvent(LantaRenSeat newMySeat);
    public abstract void updateSeat(LantaRenSeat newMySeat, boolean callback);
}
