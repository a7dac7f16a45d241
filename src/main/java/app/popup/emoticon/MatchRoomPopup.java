/*
 * Shows a full-width popup at the top of the window announcing a matched room and its players. The
 * constructor inflates the layout and calls showPlayers, which fills a single-player card or a
 * host-plus-avatars row from ViewStubs, wires the close and tap handlers, and starts a 10-second
 * countdown that dismisses the popup. showAtAnchor then displays it and ties its life to the
 * anchor staying attached.
 */
package app.popup.emoticon;

import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import cn.mgg.planet.R;
import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.peanut.bean.MatchRoomBean;
import cn.lannenia.peanut.bean.NewRoom;
import cn.lannenia.peanut.bean.Players;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.image.ImageLoaderHolder;
import app.core.common.DensityUtil;
import app.ui.binding.HostPlayersBinding;
import app.ui.binding.LayoutMatchRoomNoticeBinding;
import app.ui.binding.UserCardBinding;

import java.util.Collections;
import java.util.List;

public class MatchRoomPopup extends PopupWindow {

    private final LayoutMatchRoomNoticeBinding binding;
    private final FragmentActivity activity;
    private int remainingSeconds = 10;
    private CountDownTimer countDownTimer;

    public MatchRoomPopup(FragmentActivity activity, MatchRoomBean bean) {
        super(activity);
        this.activity = activity;
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        binding = LayoutMatchRoomNoticeBinding.inflate(LayoutInflater.from(activity));
        setAnimationStyle(R.style.dialogWindowTopAnim);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup spans the window width.
        setWidth(-1);
        setContentView(binding.getRoot());
        showPlayers(bean);
    }

    private void showPlayers(MatchRoomBean bean) {
        // bean.players must be non-null; it is sorted and padded in place below.
        final List<Players> players = bean.players;
        // With no players only the close button is wired, so there is no title, no body click
        // handler and no countdown.
        if (players.isEmpty()) {
            binding.closeIv.setOnClickListener(v -> dismiss());
            return;
        }
        if (players.size() > 1) {
            binding.titleTv.setText(R.string.many_players);
            // The listener runs only when the stub inflates, which the setVisibility(VISIBLE) call
            // after it triggers, so it must be set first.
            binding.manyMemberView.setOnInflateListener((stub, inflated) -> {
                HostPlayersBinding hostPlayersBinding = HostPlayersBinding.bind(inflated);
                // Sorts bean.players itself by ascending mike_index, so a player with index 0, if
                // any, comes first and is treated as the host.
                Collections.sort(players, (o1, o2) -> o1.mike_index - o2.mike_index);
                boolean hasHost = players.get(0).mike_index == 0;
                int total = players.size();
                List<Players> sub;
                if (hasHost) {
                    hostPlayersBinding.hostAvatarIv.setVisibility(View.VISIBLE);
                    Players host = players.get(0);
                    ImageLoaderHolder.getInstance().load(activity, hostPlayersBinding.hostAvatarIv, host.avatar);
                    // With a host, up to three players after it fill the row; without one, the
                    // first three do. For indices 0,1,2,3,5 the host is 0 and the row shows 1,2,3.
                    sub = players.subList(1, Math.min(players.size(), 4));
                } else {
                    hostPlayersBinding.hostAvatarIv.setVisibility(View.GONE);
                    sub = players.subList(0, Math.min(players.size(), 3));
                }
                final int subSize = sub.size();
                // sub is a view of players, so these placeholders are also added to bean.players.
                // The row always ends with three entries: two players and no host gives one
                // placeholder.
                if (subSize < 3) {
                    final int needHolder = 3 - subSize;
                    for (int i = 0; i < needHolder; i++) {
                        sub.add(new Players());
                    }
                }
                hostPlayersBinding.playersList.setAdapter(new PlayerAdapter(sub));
                // total was read before padding, so it counts every real player, including the
                // host and any not shown.
                hostPlayersBinding.countTv.setText(activity.getString(R.string.player_holder, total));
            });
            binding.manyMemberView.setVisibility(View.VISIBLE);
        } else {
            binding.titleTv.setText(R.string.one_player);
            binding.oneMemberView.setOnInflateListener((stub, inflated) -> {
                Players player = players.get(0);
                UserCardBinding userCardBinding = UserCardBinding.bind(inflated);
                userCardBinding.nameTv.setText(player.nick_name);
                userCardBinding.descTv.setVisibility(TextUtils.isEmpty(player.desc) ? View.GONE : View.VISIBLE);
                userCardBinding.descTv.setText(player.desc);
                ImageLoaderHolder.getInstance().load(activity, userCardBinding.avatarIv, player.avatar);
            });
            binding.oneMemberView.setVisibility(View.VISIBLE);
        }
        binding.closeIv.setOnClickListener(v -> {
                    dismiss();
                }
        );
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the popup posts a NewRoom for room_id on the EventBus
                // before dismissing.
                org.greenrobot.eventbus.EventBus.getDefault().post(new NewRoom(bean.room_id));
                dismiss();
            }
        });
        // Stops the timer when the popup closes by any path. showAtAnchor replaces this listener
        // with one that also cancels the timer.
        setOnDismissListener(() -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        });
        // The timer starts here, during construction, so the countdown runs from creation rather
        // than from showAtAnchor. Each tick shows remainingSeconds and then decrements it, so the
        // first tick shows 10.
        countDownTimer = new CountDownTimer(remainingSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.countDownTv.setText(activity.getString(R.string.player_timer_holder, remainingSeconds));
                remainingSeconds--;
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
    }

    /**
     * 展示顶部弹窗
     */
    public void showAtAnchor(View anchor) {
        try {
            // Shows only when the anchor is attached to a window whose token binder is alive;
            // otherwise, or on any exception, the popup is dismissed instead.
            if (anchor != null && anchor.getWindowToken() != null
                    && anchor.getWindowToken().isBinderAlive()) {
                final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View anchor) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View anchor) {
                        dismiss();
                    }
                };
                anchor.addOnAttachStateChangeListener(attachListener);
                // Replaces the listener set in showPlayers: it still cancels the timer and also
                // removes the attach listener from the anchor.
                setOnDismissListener(() -> {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    anchor.removeOnAttachStateChangeListener(attachListener);
                });
                // Gravity.TOP with zero offsets pins the popup to the top edge of the anchor's
                // window.
                this.showAtLocation(anchor, Gravity.TOP, 0, 0);
            } else {
                dismiss();
            }
        } catch (Exception e) {
            dismiss();
        }
    }

    public static class PlayerAdapter extends BaseQuickAdapter<Players, DefaultViewHolder> {

        public PlayerAdapter(List<Players> data) {
            super(R.layout.item_player, data);
        }

        @Override
        public void convert(DefaultViewHolder helper, Players item) {
            int position = helper.getAdapterPosition();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            // Items after the first get a start margin of -8dp, pulling each over its previous
            // neighbour; the layout params must be MarginLayoutParams or the cast fails.
            layoutParams.setMarginStart(position == 0 ? 0 : -DensityUtil.dp2px(mContext, 8.0F));
            ImageView avatarIv = helper.getView(R.id.avatar_iv);
            // A null or empty avatar URL gets the holder drawable instead of a network load.
            if (TextUtils.isEmpty(item.avatar)) {
                avatarIv.setImageResource(R.drawable.hgt_match_room_holder);
            } else {
                ImageLoaderHolder.getInstance().load(mContext, avatarIv, item.avatar);
            }
        }


    }
}
