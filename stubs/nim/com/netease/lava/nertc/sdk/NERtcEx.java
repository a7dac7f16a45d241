// Stand-in for the NetEase NERtc SDK: the audio engine, with no audio. It keeps whether it is in a
// channel and its mute settings, and fires the join and leave events.
package com.netease.lava.nertc.sdk;

import android.content.Context;

import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioMixingOption;

public class NERtcEx {
    /** Returned when the engine is used before init. */
    public static final int ERR_UNINITIALIZED = 30005;

    private static final NERtcEx INSTANCE = new NERtcEx();

    private NERtcCallbackEx callback;
    private String channelName;
    private boolean recordDeviceMute;
    private boolean playoutDeviceMute;

    public static NERtcEx getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, NERtcCallbackEx callback, NERtcOption option) throws Exception {
        this.callback = callback;
    }

    public void release() {
        leaveChannel();
        callback = null;
    }

    public void setParameters(NERtcParameters parameters) {
    }

    public int joinChannel(String token, String channelName, long uid) {
        if (callback == null) {
            return ERR_UNINITIALIZED;
        }
        this.channelName = channelName;
        callback.onJoinChannel(0, channelName.hashCode() & 0xffffffffL, 0, uid);
        return 0;
    }

    public int leaveChannel() {
        if (channelName == null) {
            return 0;
        }
        channelName = null;
        if (callback != null) {
            callback.onLeaveChannel(0);
        }
        return 0;
    }

    public int enableLocalAudio(boolean enable) {
        return 0;
    }

    public int setRecordDeviceMute(boolean mute) {
        recordDeviceMute = mute;
        return 0;
    }

    public boolean isRecordDeviceMute() {
        return recordDeviceMute;
    }

    public int setPlayoutDeviceMute(boolean mute) {
        playoutDeviceMute = mute;
        return 0;
    }

    public boolean isPlayoutDeviceMute() {
        return playoutDeviceMute;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    /**
     * Nothing is mixed here (no sound): starting, pausing, resuming and the volumes are taken and
     * do nothing.
     */
    public int startAudioMixing(NERtcCreateAudioMixingOption option) {
        return 0;
    }

    public int pauseAudioMixing() {
        return 0;
    }

    public int resumeAudioMixing() {
        return 0;
    }

    public int setAudioMixingSendVolume(int volume) {
        return 0;
    }

    public int setAudioMixingPlaybackVolume(int volume) {
        return 0;
    }

    /**
     * Nothing is mixed here, so there is nothing to stop.
     */
    public int stopAudioMixing() {
        return 0;
    }
}
