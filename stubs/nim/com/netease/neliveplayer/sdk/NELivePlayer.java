// Stand-in for the NetEase live player SDK: a player with no decoder, which fetches and plays
// nothing, so that the room code runs.
package com.netease.neliveplayer.sdk;

import android.content.Context;

import com.netease.neliveplayer.sdk.model.NESDKConfig;

import java.util.List;
import java.util.Map;

public class NELivePlayer {
    public interface OnDataUploadListener {
        boolean onDataUpload(String url, String data);

        boolean onDocumentUpload(String url, Map<String, String> params, Map<String, String> filepaths);
    }

    public interface OnCurrentSyncContentListener {
        void onCurrentSyncContent(List<String> content);
    }

    public static void init(Context context, NESDKConfig config) {
    }

    public static NELivePlayer create() {
        return new NELivePlayer();
    }

    public void setDataSource(String path) {
    }

    public void setHardwareDecoder(boolean enable) {
    }

    public void setBufferStrategy(int strategy) {
    }

    public void setShouldAutoplay(boolean autoplay) {
    }

    public void registerPlayerCurrentSyncContentListener(OnCurrentSyncContentListener listener) {
    }

    /**
     * Unlike the SDK player, which prepares the source in the background and then reports to its
     * listeners, nothing follows here.
     */
    public void prepareAsync() {
    }

    public void start() {
    }

    public void pause() {
    }

    public void setMute(boolean mute) {
    }

    public void release() {
    }
}
