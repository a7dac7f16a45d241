// Stand-in for the NetEase live player SDK: a player with no decoder. It keeps its source, its
// settings and whether it plays, so that the room code runs; no stream is fetched.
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

    private static NESDKConfig config;

    private String dataSource;
    private boolean hardwareDecoder;
    private int bufferStrategy;
    private boolean shouldAutoplay;
    private boolean mute;
    private boolean prepared;
    private boolean playing;
    private OnCurrentSyncContentListener syncContentListener;

    public static void init(Context context, NESDKConfig sdkConfig) {
        config = sdkConfig;
    }

    public static NELivePlayer create() {
        return new NELivePlayer();
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setHardwareDecoder(boolean enable) {
        hardwareDecoder = enable;
    }

    public void setBufferStrategy(int strategy) {
        bufferStrategy = strategy;
    }

    public void setShouldAutoplay(boolean autoplay) {
        shouldAutoplay = autoplay;
    }

    public void registerPlayerCurrentSyncContentListener(OnCurrentSyncContentListener listener) {
        syncContentListener = listener;
    }

    /**
     * A source is needed; with autoplay set, the player starts once prepared.
     */
    public void prepareAsync() {
        prepared = dataSource != null;
        playing = prepared && shouldAutoplay;
    }

    public void start() {
        playing = prepared;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void release() {
        playing = false;
        prepared = false;
        dataSource = null;
        syncContentListener = null;
    }
}
