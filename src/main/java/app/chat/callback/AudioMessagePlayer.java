/*
 * Plays voice messages from a chat list one at a time through AudioPlayerBase, and marks each
 * played incoming voice as read. startPlayback downloads a missing attachment before it calls
 * playMessage. play installs a PlaybackCallback, so that when a voice ends the player either moves
 * on through playNextAudio to the next unread incoming voice in the adapter, or finishes, releases
 * and posts a FlagHolder(false) event. Moving on to the next voice depends on the shared fields
 * playing, listAdapter and playingMessage, which are set together through setPlaybackState;
 * resetState clears all three, so the chain stops after the current item.
 */
package app.chat.callback;

import android.content.Context;

import app.chat.callback.audio.AudioItem;
import app.chat.callback.audio.AudioPlayerBase;
import app.chat.callback.audio.MessageItem;
import app.bean.FlagHolder;

import cn.lannenia.im.ui.adapter.CommonMessageListAdapter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

/**
 * 音频消息声音的播放
 * 1. 语音播放
 * 2. 确保同1时间只能有一个在播放；
 * 3. 本地音频文件的访问和监听（播放完成，终止，报错等）。
 */
public class AudioMessagePlayer extends AudioPlayerBase<IMMessage> {
    /**
     * Lazily created shared player, used by the static accessor and by playNextAudio, which plays
     * through it.
     */
    public static AudioMessagePlayer instance;
    public boolean playing = false;
    public CommonMessageListAdapter listAdapter;
    public IMMessage playingMessage = null;

    /**
     * Double-checked locking creates the instance once and gives it only the application context,
     * so the shared player holds no caller Context; on later calls the context argument is
     * ignored.
     */
    public static AudioMessagePlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioMessagePlayer.class) {
                if (instance == null) {
                    instance = new AudioMessagePlayer(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AudioMessagePlayer(Context context) {
        super(context, true);
    }

    /**
     * The status is changed to read and saved only when playItem accepts the item and
     * isUnreadAudio holds, so outgoing or not yet downloaded audio keeps its status.
     */
    public final void playMessage(IMMessage message, PlayCallback callback, int type, boolean state,
                                  long timeDelay) {
        if (playItem(new MessageItem(message), callback, type, state, timeDelay)) {
            if (isUnreadAudio(message)) {
                message.setStatus(MsgStatusEnum.read);
                MessageHelper.updateMessageStatus(message);
            }
        }
    }

    /**
     * Returns true only when a next unread voice was started. Example: with data [A current, B
     * read text, C unread incoming audio], the first loop finds A at 0, the second scan starts at
     * 0 and picks C at 2, which is marked read and played.
     */
    public final boolean playNextAudio(CommonMessageListAdapter messageListAdapter,
                                       IMMessage currentMessage) {
        // 遍历当前会话，看有谁也是未读过的语音
        List data = messageListAdapter.getData();
        // If currentMessage is not in the list, index stays 0 and the search below starts from the
        // top of the list.
        int index = 0;
        for (int i = 0; i < data.size(); i++) {
            try {
                if (((IMMessage) data.get(i)).equals(currentMessage)) {//对比为true，就是有当前的消息
                    index = i;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int start = index;
        index = -1;
        // The scan includes the current message's own position, so it is picked again unless it is
        // already marked read.
        for (int i = start; i < data.size(); i++) {
            try {
                if (isUnreadAudio((IMMessage) data.get(i))) {//判断是否有未读的
                    index = i;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (index == -1) { // 为负数就说明，没有连续的未读语音，所以停止本次播放，重置状态，return
            resetState();
            return false;
        }
        // 有未读语音，则取出
        try {
            IMMessage playingMsg = (IMMessage) data.get(index);
            AudioAttachment attachment = (AudioAttachment) playingMsg.getAttachment();
            if (instance == null || attachment == null) {
                return false;
            }
            if (playingMsg.getAttachStatus() != AttachStatusEnum.transferred) {
                //停止播放，重置状态，返回
                resetState();
                return false;
            }
            // update message status
            if (playingMsg.getStatus() != MsgStatusEnum.read) {
                playingMsg.setStatus(MsgStatusEnum.read);
                MessageHelper.updateMessageStatus(playingMsg);
            }
            // The state flag false and a zero delay are passed on to playItem; playingMessage is
            // set afterwards, so the next completion chains on from this message.
            instance.playMessage(playingMsg, null, getCurrentIndex(), false, 0);
            this.playingMessage = (IMMessage) data.get(index);
            // Redraws the whole list so that read markers show the new status.
            messageListAdapter.notifyDataSetChanged();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * With playing false and no adapter or message, the next onCompletion skips playNextAudio and
     * finishes instead.
     */
    public final void resetState() {
        setPlaybackState(false, null, null);
    }

    public void setPlaybackState(boolean isPlaying, CommonMessageListAdapter listAdapter,
                                 IMMessage currentMsg) {
        this.playing = isPlaying;
        this.listAdapter = listAdapter;
        this.playingMessage = currentMsg;
    }

    /**
     * 检查语音是不是未读的
     */
    public boolean isUnreadAudio(IMMessage message) {
        // All four checks must hold: audio type, incoming direction, attachment already
        // transferred, and status not yet read.
        return message.getMsgType() == MsgTypeEnum.audio
                && message.getDirect() == MsgDirectionEnum.In
                && message.getAttachStatus() == AttachStatusEnum.transferred
                && message.getStatus() != MsgStatusEnum.read;
    }

    public IMMessage getCurrentMessage() {
        // Returns null when nothing is loaded or when the current item is not a MessageItem.
        if (hasItem() && MessageItem.class.isInstance(curItem)) {
            return ((MessageItem) curItem).getMessage();
        }

        return null;
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void play(AudioItem item, PlayCallback callback) {
        /**
         * PlaybackCallback 对AudioPlayerBase.PlaybackListener实现,主要是加了回调用来处理是否播放下一个语音
         */
        this.callback = callback;
        // Only stores the callback and swaps the player's listener; a listener replaced this way
        // ignores later events through its isActive check.
        PlaybackListener listener = new PlaybackCallback(player, item);
        listener.setCallback(callback);
        player.setOnPlayListener(listener);
    }

    @Override
    public void startPlayback(final long time, final IMMessage message,
                              final PlayCallback callback, final int index) {
        // The cast assumes an audio message. When the file is missing, playback waits for the
        // download callback, which calls playMessage whatever the result code is.
        AudioAttachment attachment = (AudioAttachment) message.getAttachment(); //取得语音的附件
        String pathForSave = attachment.getPathForSave();
        File file = new File(pathForSave);
        if (!file.exists()) { // 判断是否存在本地，不在本地就下载
            NIMClient.getService(MsgService.class).downloadAttachment(message, false)
                    .setCallback(new RequestCallbackWrapper() {
                        @Override
                        public void onResult(int code, Object result, Throwable exception) {
                            // 开始播放
                            playMessage(message, callback, index, true, time);
                        }
                    });
            return;
        }
        playMessage(message, callback, index, true, time);
    }

    /**
     * Completion listener that turns one finished voice into continuous playback, and clears the
     * chain state on error or interrupt.
     */
    public class PlaybackCallback extends PlaybackListener {

        public PlaybackCallback(AudioPlayer player, AudioItem playing) {
            super(player, playing);
        }

        @Override
        public void onCompletion() {
            // Events from a listener that is no longer active are dropped, so a replaced listener
            // cannot advance or release the player.
            if (!isActive()) {
                return;
            }

            AudioMessagePlayer.this.onItemCompleted(item);
            boolean hasNext = false;
            // Moving on needs all three shared fields set through setPlaybackState; if any is
            // missing, the player finishes instead.
            if (AudioMessagePlayer.this.playing && listAdapter != null && playingMessage != null) {
                hasNext = AudioMessagePlayer.this.playNextAudio(listAdapter, playingMessage);
            }
            // With no next voice, the caller's callback gets the current item, the player is
            // released, and a FlagHolder(false) event is posted on the default EventBus.
            if (!hasNext) {
                if (callback != null) {
                    callback.onFinish(curItem);
                }
                AudioMessagePlayer.this.release();
                EventBus.getDefault().post(new FlagHolder(false));
            }
        }

        @Override
        public void onError(String error) {
            if (!isActive()) {
                return;
            }
            // The state is reset after the base handling, so that a later completion does not
            // chain on to another voice.
            super.onError(error);
            AudioMessagePlayer.this.resetState();
        }

        @Override
        public void onInterrupt() {
            if (!isActive()) {
                return;
            }
            super.onInterrupt();
            AudioMessagePlayer.this.resetState();
        }
    }
}
