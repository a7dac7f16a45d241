// Stand-in for the NetEase NERtc SDK: the engine's events (NERtcEx fires join, leave and mixing).
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;

public interface NERtcCallbackEx {
    void onJoinChannel(int result, long channelId, long elapsed, long uid);
    void onReJoinChannel(int result, long uid);
    void onLeaveChannel(int result);
    void onReconnectingStart();
    void onClientRoleChange(int oldRole, int newRole);
    void onUserJoined(long uid);
    void onUserLeave(long uid, int reason);
    void onUserAudioStart(long uid);
    void onUserAudioStop(long uid);
    void onUserVideoStart(long uid, int maxProfile);
    void onUserVideoProfileUpdate(long uid, int maxProfile);
    void onUserSubStreamVideoStart(long uid, int maxProfile);
    void onUserSubStreamVideoStop(long uid);
    void onFirstVideoFrameDecoded(long uid, int width, int height);
    void onFirstVideoDataReceived(long uid);
    void onFirstAudioDataReceived(long uid);
    void onFirstAudioFrameDecoded(long uid);
    void onUserVideoStop(long uid);
    void onUserAudioMute(long uid, boolean isMuted);
    void onUserVideoMute(long uid, boolean isMuted);
    void onDisconnect(int reason);
    void onError(int error);
    void onWarning(int warning);
    void onConnectionTypeChanged(int newConnectionType);
    void onCameraFocusChanged(Rect region);
    void onCameraExposureChanged(Rect region);
    void onAudioDeviceChanged(int selected);
    void onAudioDeviceStateChange(int deviceType, int deviceState);
    void onVideoDeviceStageChange(int deviceEvent);
    void onConnectionStateChanged(int state, int reason);
    void onAudioEffectFinished(int effectId);
    void onAudioMixingStateChanged(int reason);
    void onAudioMixingTimestampUpdate(long timestampMs);
    void onLocalAudioVolumeIndication(int volume);
    void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] audioVolumes, int totalVolume);
    void onLiveStreamState(String taskId, String url, int state);
    void onRecvSEIMsg(long userId, String message);
    void onAudioRecording(int code, String filePath);
    void onMediaRelayStatesChange(int state, String channelName);
    void onMediaRelayReceiveEvent(int event, int error, String channelName);
}
