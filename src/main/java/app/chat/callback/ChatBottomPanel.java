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
 * it cancels. Where the layout has them (the chat room's), iv_red_packet asks the screen for a
 * lucky red packet ("action_send_red_packet") and iv_top marks the text to be sent as a pinned
 * (top) message while it is selected.
 */
public class ChatBottomPanel implements IAudioRecordCallback {

    public static final int MAX_SECONDS = 60;

    public final Activity activity;
    public final ChatHost handler;
    public final View recordButton;
    public final View topButton;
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
            recordButton.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (recorder != null) {
                        recorder.destroyAudioRecorder();
                        recorder = null;
                    }
                }
            });
        }
        View redPacketButton = rootView.findViewById(R.id.iv_red_packet);
        if (redPacketButton != null) {
            redPacketButton.setOnClickListener(v -> {
                if (handler != null) {
                    handler.onAction("action_send_red_packet");
                }
            });
        }
        topButton = rootView.findViewById(R.id.iv_top);
        if (topButton != null) {
            topButton.setOnClickListener(v -> v.setSelected(!v.isSelected()));
        }
    }

    /** Whether the text is to go out as a pinned (top) message: iv_top is selected. */
    public boolean isTop() {
        return topButton != null && topButton.isSelected();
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
