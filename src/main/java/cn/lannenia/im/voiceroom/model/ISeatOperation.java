package cn.lannenia.im.voiceroom.model;

/**
 * 主播连麦通话状态通知
 */
public interface ISeatOperation {


    /**
     * 上麦
     *
     * @param seat
     */
    public void onEnterSeat(VoiceRoomSeat seat, boolean isMine);

    /**
     * 下麦
     *
     * @param seat
     */
    public void onLeaveSeat(VoiceRoomSeat seat, boolean isMine);

    /**
     * 麦位禁麦
     *
     * @param mute true:禁麦
     */
    public void onSeatMuted(boolean mute);

    /**
     * 主麦禁麦
     *
     * @param muted true: 禁麦
     */
    public void onMuteLocalAudio(boolean muted);

    /**
     * 屏蔽文字聊天
     */
    public void onTextMuted(boolean muted);

    /**
     * 申请上麦被拒绝
     *
     * @param self true: 被其他人踢下的麦
     */
    public void onSeatApplyDenied(boolean self);

    /**
     * Takes no arguments and returns nothing, so the implementer must start and track any
     * permission request itself.
     */
    public void requestAudioPermission();

    /**
     * 麦位被邀请
     *
     * @param user
     */
    void onInviteSeat(VoiceRoomUser user);


    /**
     * Carries no seat, unlike onEnterSeat and onLeaveSeat.
     */
    void onSeatClosed();
}
