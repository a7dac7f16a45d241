// Stand-in for the NetEase NERtc SDK: what an audio mixing plays (a file or URL) and how loud.
package com.netease.lava.nertc.sdk.audio;

public class NERtcCreateAudioMixingOption {
    public String path;
    public int sendVolume;
    public int playbackVolume;
}
