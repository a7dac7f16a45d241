/*
 * Gives listeners for the NERtc engine's extended callback interface a base to extend, so a
 * subclass does not have to implement every event itself. No state is kept and no argument is ever
 * read, so calls in any order or from any thread do nothing here.
 */
package cn.lannenia.im.voiceroom.model.impl;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;

/**
 * Every NERtcCallbackEx method is implemented as an empty body. Subclasses override only the
 * events they need, and every event that is not overridden is silently dropped.
 */
public class NERtcCallbackExImpl implements NERtcCallbackEx {
    /**
     * The join result code arrives here and nothing checks it, so a subclass that must notice a
     * failed join has to override this method.
     */
    @Override
    public void onJoinChannel(int result, long channelId, long elapsed, long uid) {

    }

    /**
     * A rejoin after a reconnect reports its result separately from the first join, so a subclass
     * tracking join success needs to override both methods.
     */
    @Override
    public void onReJoinChannel(int result, long uid) {

    }

    /**
     * The leave result is dropped, so nothing here marks the channel as left.
     */
    @Override
    public void onLeaveChannel(int result) {

    }

    @Override
    public void onReconnectingStart() {

    }

    @Override
    public void onClientRoleChange(int oldRole, int newRole) {

    }

    @Override
    public void onUserJoined(long uid) {

    }

    @Override
    public void onUserLeave(long uid, int reason) {

    }

    @Override
    public void onUserAudioStart(long uid) {

    }

    @Override
    public void onUserAudioStop(long uid) {

    }

    @Override
    public void onUserVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserVideoProfileUpdate(long uid, int maxProfile) {

    }

    @Override
    public void onUserSubStreamVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserSubStreamVideoStop(long uid) {

    }

    @Override
    public void onFirstVideoFrameDecoded(long uid, int width, int height) {

    }

    @Override
    public void onFirstVideoDataReceived(long uid) {

    }

    @Override
    public void onFirstAudioDataReceived(long uid) {

    }

    @Override
    public void onFirstAudioFrameDecoded(long uid) {

    }

    @Override
    public void onUserVideoStop(long uid) {

    }

    @Override
    public void onUserAudioMute(long uid, boolean isMuted) {

    }

    @Override
    public void onUserVideoMute(long uid, boolean isMuted) {

    }

    /**
     * Disconnect reasons are discarded, and this class starts no retry or cleanup on its own.
     */
    @Override
    public void onDisconnect(int reason) {

    }

    /**
     * Error and warning codes are ignored here, so engine failures stay invisible unless a
     * subclass overrides these methods.
     */
    @Override
    public void onError(int error) {

    }

    @Override
    public void onWarning(int warning) {

    }

    @Override
    public void onConnectionTypeChanged(int newConnectionType) {

    }

    @Override
    public void onCameraFocusChanged(Rect region) {

    }

    @Override
    public void onCameraExposureChanged(Rect region) {

    }

    @Override
    public void onAudioDeviceChanged(int selected) {

    }

    @Override
    public void onAudioDeviceStateChange(int deviceType, int deviceState) {

    }

    @Override
    public void onVideoDeviceStageChange(int deviceEvent) {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    @Override
    public void onAudioEffectFinished(int effectId) {

    }

    @Override
    public void onAudioMixingStateChanged(int reason) {

    }

    @Override
    public void onAudioMixingTimestampUpdate(long timestampMs) {

    }

    @Override
    public void onLocalAudioVolumeIndication(int volume) {

    }

    /**
     * Neither the volume array nor the total is read, so a null or empty array is accepted.
     */
    @Override
    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] audioVolumes, int totalVolume) {

    }

    @Override
    public void onLiveStreamState(String taskId, String url, int state) {

    }

    @Override
    public void onRecvSEIMsg(long userId, String message) {

    }

    @Override
    public void onAudioRecording(int code, String filePath) {

    }

    @Override
    public void onMediaRelayStatesChange(int state, String channelName) {

    }

    /**
     * If NERtcCallbackEx gains another abstract method, this class needs one more empty override
     * to compile.
     */
    @Override
    public void onMediaRelayReceiveEvent(int event, int error, String channelName) {

    }
}
