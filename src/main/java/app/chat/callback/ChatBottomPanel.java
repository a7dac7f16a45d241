package app.chat.callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import cn.lannenia.im.R;

import java.io.File;

/**
 * The part of the chat input below the text field. In audio mode it shows the hold-to-talk button:
 * holding it records, letting go sends the recording to the chat (ChatHost.sendAudio), sliding off
 * it cancels.
 */
public class ChatBottomPanel implements IAudioRecordCallback {

    public static final int MAX_SECONDS = 60;

    public final Activity activity;
    public final ChatHost handler;
    public final View recordButton;
    public AudioRecorder recorder;
    public boolean audioMode;

    @SuppressLint("ClickableViewAccessibility")
    public ChatBottomPanel(Activity activity, View rootView, ChatHost handler) {
        this.activity = activity;
        this.handler = handler;
        recordButton = rootView.findViewById(R.id.tv_audio_record);
        if (recordButton != null) {
            recordButton.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        return true;
                    case MotionEvent.ACTION_UP:
                        boolean inside = event.getX() >= 0 && event.getX() <= v.getWidth()
                                && event.getY() >= 0 && event.getY() <= v.getHeight();
                        stopRecord(!inside);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        stopRecord(true);
                        return true;
                    default:
                        return true;
                }
            });
        }
    }

    public void setAudioMode(boolean audioMode) {
        this.audioMode = audioMode;
        if (recordButton != null) {
            recordButton.setVisibility(audioMode ? View.VISIBLE : View.GONE);
        }
    }

    public void startRecord() {
        if (handler == null || !handler.canSendVoice()) {
            return;
        }
        if (recorder == null) {
            recorder = new AudioRecorder(activity, RecordType.AAC, MAX_SECONDS, this);
        }
        recorder.startRecord();
    }

    public void stopRecord(boolean cancel) {
        if (recorder != null) {
            recorder.completeRecord(cancel);
        }
    }

    @Override
    public void onRecordSuccess(File file, long duration, RecordType type) {
        if (handler != null) {
            handler.sendAudio(file, duration);
        }
    }

    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        stopRecord(false);
    }

    @Override
    public void onRecordReady() {
    }

    @Override
    public void onRecordStart(File file, RecordType type) {
    }

    @Override
    public void onRecordFail() {
    }

    @Override
    public void onRecordCancel() {
    }
}
