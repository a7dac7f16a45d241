/*
 * Moves the local user between publishing audio in an RTC channel (toRTC) and being off the
 * channel (toCDN). The constructor reads the music and voice-call volume ranges once. Each switch
 * then carries the user's current volume across by scaling it from one stream's range to the
 * other's. mute and stopLocalAudio act on the engine between switches.
 */
package cn.lannenia.im.voiceroom.model.impl;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import cn.lannenia.im.voiceroom.model.VoiceRoomInfo;
import cn.lannenia.im.voiceroom.model.VoiceRoomUser;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcParameters;

// RTC SDK推流类型切换器（RTC与CDN切换）
public class PushTypeSwitcherImpl {
    public final NERtcEx engine;
    public final AudioManager audioManager;
    /**
     * Fixed at construction. Before Android P there is no getStreamMinVolume, so music defaults to
     * 0 and voice call to 1.
     */
    public final int MAX_MUSIC_VOLUME;
    public final int MIN_MUSIC_VOLUME;
    public final int MAX_CALL_VOLUME;
    public final int MIN_CALL_VOLUME;

    public PushTypeSwitcherImpl(Context context, NERtcEx engine) {
        this.engine = engine;
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        MAX_MUSIC_VOLUME = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MIN_MUSIC_VOLUME = audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
        } else {
            MIN_MUSIC_VOLUME = 0;
        }
        MAX_CALL_VOLUME = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MIN_CALL_VOLUME = audioManager.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL);
        } else {
            MIN_CALL_VOLUME = 1;
        }

    }

    // 静音或者取消静音麦克风
    public int mute(boolean mute) {
        // Sets the recording gain to 0 or 200 as well as the device mute flag; only the result of
        // the mute call is returned.
        engine.adjustRecordingSignalVolume(mute ? 0 : 200);
        return engine.setRecordDeviceMute(mute);
    }

    public void stopLocalAudio(boolean mute) {
        if (engine != null) {
            engine.enableLocalAudio(mute);
        }
    }

    public int toRTC(VoiceRoomInfo voiceRoomInfo,
                     VoiceRoomUser user,
                     boolean mute) {

        NERtcParameters parameters = new NERtcParameters();
        // Set on the NERtcEx singleton, not through the engine field, before joining.
        parameters.set(NERtcParameters.KEY_PUBLISH_SELF_STREAM, true);
        NERtcEx.getInstance().setParameters(parameters);
        stopLocalAudio(mute);
        // 加入RTC频道
        int ret = engine.joinChannel(voiceRoomInfo.getToken(), voiceRoomInfo.getMediaRoomId(), user.uid);
        // The volume mapping runs whatever joinChannel returned; ret is the SDK's result code.
        final int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int volumeIndex = getCallVolumeIndex(streamVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        volumeIndex, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        return ret;
    }

    private int getCallVolumeIndex(final int streamVolume) {
        // Scales with integers, then clamps. Example with music 0–15 and call 1–5: a volume of 10
        // gives 10*4/15 = 2, and a volume of 0 gives 0, which is clamped up to 1.
        int index = streamVolume * (MAX_CALL_VOLUME - MIN_CALL_VOLUME) / (MAX_MUSIC_VOLUME - MIN_MUSIC_VOLUME);
        if (index >= MAX_CALL_VOLUME) {
            index = MAX_CALL_VOLUME;
        } else if (index <= MIN_CALL_VOLUME) {
            index = MIN_CALL_VOLUME;
        }
        return index;
    }

    public int toCDN() {
        // Undoes mute and stops any audio mixing before leaving the channel.
        mute(false);

        stopLocalAudio(false);

        engine.stopAudioMixing();

        int ret = engine.leaveChannel();
        final int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int volumeIndex = getMusicVolumeIndex(streamVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                volumeIndex, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        return ret;
    }

    private int getMusicVolumeIndex(final int streamVolume) {
        // The reverse scaling. Example with the same ranges: a call volume of 3 gives 3*15/4 = 11,
        // and 5 gives 18, which is clamped to 15.
        int index = streamVolume * (MAX_MUSIC_VOLUME - MIN_MUSIC_VOLUME) / (MAX_CALL_VOLUME - MIN_CALL_VOLUME);
        if (index >= MAX_MUSIC_VOLUME) {
            index = MAX_MUSIC_VOLUME;
        } else if (index <= MIN_MUSIC_VOLUME) {
            index = MIN_MUSIC_VOLUME;
        }
        return index;
    }
}
