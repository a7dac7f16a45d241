// Stand-in for the NetEase IM SDK: a voice recorder with no microphone. It writes a small file in
// the app's cache, times the recording on the main looper's clock and reports through its callback;
// at the time limit it reports onRecordReachedMaxTime, as the SDK does.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxSeconds;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxTimeReached;
    private File file;
    private long startTime;

    public AudioRecorder(Context context, RecordType recordType, int maxSeconds, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext();
        this.recordType = recordType;
        this.maxSeconds = maxSeconds;
        this.callback = callback;
        this.maxTimeReached = () -> callback.onRecordReachedMaxTime(maxSeconds);
    }

    public void startRecord() {
        if (isRecording()) {
            return;
        }
        callback.onRecordReady();
        File dir = new File(context.getCacheDir(), "nim_audio");
        file = new File(dir, System.currentTimeMillis() + recordType.getFileSuffix());
        try {
            dir.mkdirs();
            new FileOutputStream(file).close();
        } catch (IOException e) {
            file = null;
            callback.onRecordFail();
            return;
        }
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(maxTimeReached, maxSeconds * 1000L);
        callback.onRecordStart(file, recordType);
    }

    public boolean isRecording() {
        return file != null;
    }

    /**
     * Ends the recording: a cancelled one is deleted, a finished one gets a byte for each
     * millisecond it lasted, at most its time limit.
     */
    public void completeRecord(boolean cancel) {
        if (!isRecording()) {
            return;
        }
        handler.removeCallbacks(maxTimeReached);
        File recorded = file;
        file = null;
        long duration = Math.min(SystemClock.uptimeMillis() - startTime, maxSeconds * 1000L);
        if (cancel) {
            recorded.delete();
            callback.onRecordCancel();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(recorded)) {
            out.write(new byte[(int) duration]);
        } catch (IOException e) {
            callback.onRecordFail();
            return;
        }
        callback.onRecordSuccess(recorded, duration, recordType);
    }

    /**
     * Ends a recording that reached its time limit: kept on success, else cancelled.
     */
    public void handleEndRecord(boolean success, int maxTime) {
        completeRecord(!success);
    }

    public void destroyAudioRecorder() {
        completeRecord(true);
    }
}
