// Stand-in for the NetEase NERtc SDK: how loud one remote user is.
package com.netease.lava.nertc.sdk.stats;

public class NERtcAudioVolumeInfo {
    public long uid;
    public int volume;
}
