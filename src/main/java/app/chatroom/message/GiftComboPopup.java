/*
 * Drives a PopupWindow with a main-thread Handler loop. showAt places the window and calls
 * playNext, which polls the queue, binds one message and reposts itself every STEP_MILLIS until
 * the queue runs dry. It then clears animating and schedules dismissIfIdle after the last
 * message's count-down. A caller that appends messages and calls setAnimating(true) restarts the
 * loop before the window closes. The queue is the caller's own list object, returned by
 * getMessageQueue and emptied on dismiss.
 */
package app.chatroom.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.LinkedList;

import app.core.common.DensityUtil;
import app.image.ImageLoaderHolder;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;

/**
 * One of the chat room's two combo slots (slot 1 above slot 2). It plays a queue of gift
 * messages of one combo series in arrival order, showing the sender, the gift and the running
 * count, and dismisses itself when the queue is empty and the series' count-down has run out.
 */
public class GiftComboPopup extends PopupWindow {
    /** How long one queued message stays before the next one, when the gift gives no time. */
    static final long STEP_MILLIS = 600L;

    /**
     * Bound to the main looper, so step and dismissIfIdle run on the thread that owns the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView iconView;
    private final TextView textView;
    private final TextView countView;
    /**
     * The same list the caller holds, not a copy: appends by the caller are seen by the next poll,
     * and dismiss clears it for the caller too.
     */
    private LinkedList<ChatRoomMessageWrapper> messageQueue;
    private ChatRoomMessageWrapper currentMessage;
    private boolean animating;

    private final Runnable step = this::playNext;

    /**
     * Checks animating when it runs, so a dismiss scheduled before setAnimating(true) is skipped.
     */
    private final Runnable dismissIfIdle = () -> {
        if (!animating) {
            dismiss();
        }
    };

    public GiftComboPopup(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtil.dp2px(context, 6);
        root.setPadding(pad * 2, pad, pad * 2, pad);
        root.setBackgroundColor(0x99000000);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        iconView = new ImageView(context);
        int icon = DensityUtil.dp2px(context, 36);
        countView = new TextView(context);
        countView.setTextColor(0xFFFFD24A);
        countView.setTextSize(20);
        root.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(iconView, new LinearLayout.LayoutParams(icon, icon));
        root.addView(countView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public ChatRoomMessageWrapper getCurrentMessage() {
        return currentMessage;
    }

    public LinkedList<ChatRoomMessageWrapper> getMessageQueue() {
        return messageQueue;
    }

    public void setMessageQueue(LinkedList<ChatRoomMessageWrapper> messageQueue) {
        this.messageQueue = messageQueue;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Marks that new messages arrived; a finished series waiting to close plays on instead. */
    public void setAnimating(boolean animating) {
        this.animating = animating;
        // Restarts only a showing popup; playNext then cancels the pending dismissIfIdle and polls
        // the newly added messages.
        if (animating && isShowing()) {
            handler.removeCallbacks(step);
            handler.postDelayed(step, STEP_MILLIS);
        }
    }

    /**
     * Shows the queue in the given slot (1 upper, 2 lower) at the left of the anchor. A null or
     * empty queue shows nothing.
     */
    public void showAt(View anchor, LinkedList<ChatRoomMessageWrapper> queue, int slot) {
        if (anchor == null || queue == null || queue.isEmpty()) {
            return;
        }
        messageQueue = queue;
        // The slot picks a fixed top offset: 160dp for slot 1, 220dp for any other value.
        int y = DensityUtil.dp2px(anchor.getContext(), slot == 1 ? 160 : 220);
        // Calling showAt on a popup already on screen skips showAtLocation and only restarts
        // playback with the new queue.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.START | Gravity.TOP, 0, y);
        }
        playNext();
    }

    void playNext() {
        // Both runnables are cleared first, so at most one step or dismissIfIdle is pending after
        // each call.
        handler.removeCallbacks(step);
        handler.removeCallbacks(dismissIfIdle);
        ChatRoomMessageWrapper next = messageQueue == null ? null : messageQueue.poll();
        if (next == null) {
            animating = false;
            // Uses the last message shown; with none yet, countDownMillis(null) gives 3000 ms.
            long wait = countDownMillis(currentMessage);
            handler.postDelayed(dismissIfIdle, wait);
            return;
        }
        animating = true;
        currentMessage = next;
        bind(next);
        handler.postDelayed(step, STEP_MILLIS);
    }

    private void bind(ChatRoomMessageWrapper message) {
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(message);
        // A message that is not a gift command, or has no gift, shows only the sender's nickname
        // with an empty count.
        if (!(bean instanceof GiftChatRoomAttachment) || ((GiftChatRoomAttachment) bean).gift == null) {
            textView.setText(message.getNickName());
            countView.setText("");
            return;
        }
        GiftChatRoomAttachment gift = (GiftChatRoomAttachment) bean;
        // With no target user, only the sender and gift name are shown.
        String target = gift.target_user == null ? "" : " \u9001\u7ed9 " + gift.target_user.nick_name;
        textView.setText(message.getNickName() + target + " " + (gift.gift.name == null ? "" : gift.gift.name));
        // For example, series_send_num 5 shows " x5"; series_send_num 0 with gift_num null shows "
        // x1".
        int count = gift.series_send_num > 0 ? gift.series_send_num
                : (gift.gift.gift_num == null ? 1 : gift.gift.gift_num);
        countView.setText(" x" + count);
        if (gift.gift.icon != null) {
            ImageLoaderHolder.getInstance().loadSimple(iconView.getContext(), iconView, gift.gift.icon);
        }
    }

    /**
     * A running series with series_count_down_seconds 4 waits 4000 ms; a stopped series, a
     * non-positive count-down or a non-gift message waits 3000 ms.
     */
    static long countDownMillis(ChatRoomMessageWrapper message) {
        IAttachmentBean bean = message == null ? null : CommandAttachmentUtil.getCommand(message);
        if (bean instanceof GiftChatRoomAttachment) {
            GiftChatRoomAttachment gift = (GiftChatRoomAttachment) bean;
            if (!gift.series_stop && gift.series_count_down_seconds > 0) {
                return gift.series_count_down_seconds * 1000L;
            }
        }
        return 3000L;
    }

    @Override
    public void dismiss() {
        // A null token removes every pending step and dismissIfIdle, so no runnable fires after
        // the window is gone.
        handler.removeCallbacksAndMessages(null);
        animating = false;
        currentMessage = null;
        if (messageQueue != null) {
            messageQueue.clear();
        }
        super.dismiss();
    }
}
