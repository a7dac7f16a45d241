/*
 * Shows a full-width banner for a chat room message: sender nickname, gender and age tag, wealth
 * level icon, emoji-rendered text and avatar. show() fills the views, records an exposure event,
 * starts a countdown that closes the banner and places it at the anchor's top edge. Tapping the
 * avatar records a click and passes the message to the MessageClickListener set through
 * setListener. dismiss cancels the countdown so it cannot fire on a closed popup.
 */
package app.voiceroom.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.mgg.planet.R;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;

import app.image.ImageLoaderHolder;
import app.chat.emoticon.loader.EmojiDrawableLoader;
import app.core.common.DensityUtil;
import app.core.common.stat.EventTracker;
import app.ui.binding.DialogChatRoomTopMsgBinding;
import app.common.ui.ViewHelpersKt;

public class ChatUserPopup extends PopupWindow {
    public Context context;
    public DialogChatRoomTopMsgBinding binding;
    public MessageClickListener listener;
    public CountDownTimer timer;

    public ChatUserPopup(Context context) {
        super(context);
        this.context = context;
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(DensityUtil.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.dialogWindowTopAnim);
        binding = DialogChatRoomTopMsgBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
    }

    /**
     * autoDimss is the auto-dismiss delay in seconds; zero or less falls back to the default in
     * startCountdown. Any exception while filling the views dismisses.
     */
    public void show(View anchor, ChatRoomMessageWrapper message, int autoDimss) {
        try {
            binding.nickTxt.setText(message.getNickName());
            // Sex 0 shows the girl tag, 1 the boy tag, and any other value hides the gender tag;
            // the age text is set in every case.
            switch (message.getSex()) {
                case 0:
                    binding.genderTxt.setVisibility(View.VISIBLE);
                    binding.genderTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tag_girl, 0, 0, 0);
                    break;
                case 1:
                    binding.genderTxt.setVisibility(View.VISIBLE);
                    binding.genderTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tag_boy, 0, 0, 0);
                    break;
                default:
                    binding.genderTxt.setVisibility(View.GONE);
                    break;
            }
            binding.genderTxt.setText(message.getAge() + "");
            String wealthIcon = message.getLevelIcon();
            // The wealth icon is hidden when its URL is empty and loaded otherwise.
            if (TextUtils.isEmpty(wealthIcon)) {
                binding.wealthIv.setVisibility(View.GONE);
            } else {
                ImageLoaderHolder.getInstance().load(anchor.getContext(), binding.wealthIv, wealthIcon, ViewHelpersKt.EmptyOptions());
                binding.wealthIv.setVisibility(View.VISIBLE);
            }

            // The selected state lets the text scroll if the layout uses marquee ellipsizing; the
            // compound drawables are cleared so the content text shows none.
            binding.contentTxt.setSelected(true);
            binding.contentTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            SpannableString result = EmojiDrawableLoader.load(context, message.getMessage().toString(), 0.34f, 0);
            binding.contentTxt.setText(result);

            ImageLoaderHolder.getInstance().load(anchor.getContext(), binding.avatarIv, ViewHelpersKt.getThumbnailUrl(message.getAvatar()), ViewHelpersKt.AvatarOptions());
            // The listener is read when the avatar is clicked, so setListener can be called after
            // show.
            binding.avatarIv.setOnClickListener(view -> {
                EventTracker.trackClick(context, -171L, 5);

                if (listener != null) listener.onMessageClick(message);
            });
            EventTracker.trackExposure(context, -171L, 5);

            // The countdown starts before the popup is shown and is cancelled by dismiss.
            startCountdown(autoDimss);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);

            // The banner is pinned to the left screen edge, with its top at the anchor's top on
            // screen.
            int x = 0;
            int y = location[1];
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        } catch (Exception e) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Cancelling here stops a running timer from calling dismiss again after the popup is
        // closed; onFinish also goes through this method.
        if (timer != null) timer.cancel();
        super.dismiss();
    }

    public void setListener(MessageClickListener listener) {
        this.listener = listener;
    }

    public interface MessageClickListener {
        void onMessageClick(ChatRoomMessageWrapper message);
    }

    // Dismisses the popup after the given number of seconds (two minutes when not positive)
    public final void startCountdown(long time) {
        if (time <= 0) time = 60 * 2;

        // Any previous timer is cancelled first, so calling show again restarts the countdown
        // instead of leaving two timers running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Seconds become milliseconds: time 5 runs 5000 ms; the one-second ticks do nothing and
        // only onFinish acts.
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };

        timer.start();
    }
}
