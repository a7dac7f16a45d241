/*
 * Drives a chat message list: it builds the RecyclerView and its adapter, loads history, adds
 * older and incoming messages, and turns taps on message parts into actions for the host's
 * handler. The constructor runs initRecyclerView, the abstract initListeners and initData, then a
 * first history load at the current time (logging in to IM first when logged out), and finally
 * registerAccounts. History requests go through loadHistoryAt or requestHistory; both are guarded
 * by the requesting, enabled and exhausted flags, and the abstract loadHistory runs the query.
 * Older messages are prepended by addMessages and new ones appended by insertMessage; after
 * either, visible poke messages are animated once.
 */
package app.chat.callback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.IMManager;
import app.chat.message.item.helper.ChatItemHelper;
import app.im.listener.HighlightCallback;
import app.chat.ChatMessageHelper;
import app.svga.args.RouteArgs;
import app.ui.toast.ToastUtils;

import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.MessageWrapperAdapter;
import cn.lannenia.im.bean.QChatMessageWrapper;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.command.PokeAttachment;
import cn.lannenia.im.ui.adapter.BaseMessageListAdapter;
import cn.lannenia.im.ui.adapter.CommonMessageListAdapter;
import cn.lannenia.im.ui.adapter.QChatMessageListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.qchat.model.QChatMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表显示和主要逻辑实现
 */

public abstract class BaseMessageListPanel extends RecyclerView.OnScrollListener
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    public QChatMessage qChatMessage;

    /**
     * While true, appendMessages drops new messages instead of handing them to the handler.
     */
    public boolean paused = false; // 是否暂停刷新界面

    public ChatActionHost listener;

    /**
     * Set by loadHistoryAt and requestHistory and checked by both; while it stays true, every
     * later history request returns at once.
     */
    public boolean requesting = false; // 是否正在加载消息

    public boolean enabled = true; // 是否允许加载消息

    public boolean exhausted = false; // 查询消息已到尽头

    public boolean firstLoad = true; // 第一次加载消息标记

    public boolean autoScroll = true;//自动滚动

    /**
     * Chooses what the adapter's up-fetch does: true loads history through loadHistoryAt(-1),
     * false asks the handler through requestHistory.
     */
    public boolean upFetchEnabled = true;

    public RecyclerView recyclerView;

    public BaseMessageListAdapter messageAdapter;

    /**
     * Accounts whose user-info updates refreshUserInfo reacts to; registerAccounts fills it with
     * the logged-in account and the target account.
     */
    public List<String> accountIds = new ArrayList<>();

    /**
     * "Q_CHAT" selects QChatMessageListAdapter and any other value selects
     * CommonMessageListAdapter; "CHAT_ROOM" and "VOICE_ROOM" also change how avatar taps are
     * handled.
     */
    public String conversationType = "";

    /**
     * Its time replaces a non-positive time passed to loadHistoryAt.
     */
    public IMMessage anchorMessage = null; //锚点，查询历史消息的参照

    public BaseMessageListPanel(ChatActionHost listener,
                                View rootView,
                                HighlightCallback highlightCallback,
                                String conversationType) {
        // With a null listener the constructor returns before any setup, so recyclerView and
        // messageAdapter stay null.
        if (listener == null) {
            return;
        }
        this.conversationType = conversationType;
        this.listener = listener;
        initRecyclerView(rootView, highlightCallback);
        initListeners();

        initData();
        // When logged out, the first history load waits for a successful login; if login fails,
        // nothing is loaded.
        if (!IMManager.isLoggedOut()) {
            long currentTime = System.currentTimeMillis();
            loadHistoryAt(currentTime);
        } else {
            Log.e("ListPanel", "");
            IMManager.loginIM(new InitCallback() {
                @Override
                public void onFailed(int code) {
                    Log.e("ListPanel", "");
                }

                @Override
                public void onSuccess() {
                    long currentTime = System.currentTimeMillis();
                    loadHistoryAt(currentTime);
                }
            });
        }
        // Runs right after the load is started or the login is requested, without waiting for
        // either to finish.
        registerAccounts();
    }

    public abstract void initListeners();

    public abstract void initData();

    /**
     * The base version returns an empty list, so loadInitialMessages adds nothing unless this
     * method is overridden.
     */
    public List<IMessageWrapper> createEmptyList() {
        return new ArrayList<>();
    }

    public void addMessage(IMessageWrapper msg) {
        insertMessage(msg);
    }

    /**
     * Does nothing unless the updated account is tracked. Otherwise it refreshes the user info on
     * every IMMessageWrapper row by that row's contact id, not only the rows of the changed
     * account, and redraws the whole list.
     */
    public void refreshUserInfo(NimUserInfo user) {
        String account = user.getAccount();
        if (!accountIds.contains(account)) {
            return;
        }
        if (messageAdapter != null) {
            List<IMessageWrapper> list = messageAdapter.getData();
            for (IMessageWrapper adapter : list) {
                NimUserInfo info = ChatMessageHelper.getUserInfo(adapter.getContactId());
                if (info != null && adapter instanceof IMMessageWrapper) {
                    adapter.setUser(info);
                }
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For QChat rows, decides isMessageList by comparing with the message handled before. A
     * different uid gives true; the same uid gives false within 300000 ms (five minutes) of the
     * last time. Example: last time 1,000,000 and new 1,200,000 with the same uid gives a limit of
     * 1,300,000, so false; a new time of 1,400,000 gives true.
     */
    public void updateMessageFlags(IMessageWrapper newMessage) {
        if (newMessage instanceof QChatMessageWrapper) {
            if (lastUid != newMessage.getUid()) {
                ((QChatMessageWrapper) newMessage).isMessageList = true;
            } else {
                // With no time recorded yet (0), the new message's own time is the base, so a
                // same-uid message always gets false.
                long compareTime = lastMessageTime == 0L ? newMessage.getMessageTime() : lastMessageTime;
                compareTime += 300000L;
                if (newMessage.getMessageTime() < compareTime) {
                    ((QChatMessageWrapper) newMessage).isMessageList = false;
                } else {
                    ((QChatMessageWrapper) newMessage).isMessageList = true;
                }
            }
        }
        // Every wrapper type updates the last uid and time, so non-QChat messages also affect the
        // next QChat comparison.
        lastUid = newMessage.getUid();
        lastMessageTime = newMessage.getMessageTime();
    }

    public void setUpFetchEnabled(boolean enable) {
        if (messageAdapter != null) {
            messageAdapter.setUpFetchEnable(enable);
        }
    }

    public void setHeader(View headerView) {
        if (messageAdapter != null) {
            messageAdapter.setHeaderView(headerView);
            messageAdapter.notifyDataSetChanged();
        }
    }

    public void removeHeader(View headerView) {
        if (messageAdapter != null) {
            messageAdapter.removeHeaderView(headerView);
            messageAdapter.notifyDataSetChanged();
        }
    }

    public boolean getAutoScroll() {
        return autoScroll;
    }

    public void setAutoScroll(boolean mAutoScroll) {
        this.autoScroll = mAutoScroll;
    }

    /**
     * Sender uid and time of the last message seen by updateMessageFlags; both start at 0.
     */
    public Long lastUid = 0L;
    public Long lastMessageTime = 0L;

    /**
     * Binds both the logged-in account and the target account to the host's handler; without a
     * listener, the logged-in account is bound to null.
     */
    public void registerAccounts() {
        LoginInfo loginInfo = IMManager.getLoginInfo();
        if (loginInfo != null) {
            String account = loginInfo.getAccount();
            accountIds.add(account);
            ChatMessageHelper.bindHandler(account, listener != null ? listener.getHandler() : null);
        }
        if (listener != null) {
            String account = listener.getTargetAccount();
            accountIds.add(account);
            ChatMessageHelper.bindHandler(account, listener.getHandler());
        }
    }

    /**
     * Same guard as loadHistoryAt, but the request goes to the handler's loadMore instead of
     * loadHistory.
     */
    public void requestHistory() {
        if (requesting || !enabled || exhausted) {
            return;
        }
        requesting = true;
        listener.getHandler().loadMore();
    }

    public final void initRecyclerView(View rootView, HighlightCallback highlightCallback) {
        recyclerView = rootView.findViewById(R.id.rv_list);
        // With no item animator, row inserts and changes redraw without animation.
        recyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(this);
        if (TextUtils.equals(conversationType, "Q_CHAT")) {
            messageAdapter = new QChatMessageListAdapter(new ArrayList<>(),
                    highlightCallback);
        } else {
            messageAdapter = new CommonMessageListAdapter(new ArrayList<>(),
                    highlightCallback);
        }
        // Up-fetch starts off until setUpFetchEnabled turns it on; with start position 2, it fires
        // as the rows near the top are bound.
        messageAdapter.setUpFetchEnable(false);
        messageAdapter.setUpFetchListener(() -> {
            if (upFetchEnabled) {
                // -1 makes loadHistoryAt fall back to the anchor message's time, or to the current
                // time.
                loadHistoryAt(-1L);
            } else {
                requestHistory();
            }
        });
        messageAdapter.setStartUpFetchPosition(2);
        messageAdapter.bindToRecyclerView(recyclerView);
        messageAdapter.setOnItemChildClickListener(this);
        messageAdapter.setOnItemChildLongClickListener(this);
        messageAdapter.closeLoadAnimation();
    }

    public void scrollToBottom(boolean is_smooth) {
        if (messageAdapter == null) {
            return;
        }
        // Last adapter position; a list with zero or one item is not scrolled at all.
        int count = messageAdapter.getItemCount() - 1;
        if (count <= 0) {
            return;
        }
        if (is_smooth) {
            recyclerView.smoothScrollToPosition(count);
        } else {
            recyclerView.scrollToPosition(count);
        }
    }

    /**
     * True when the last visible position reaches the last adapter position: with 10 items,
     * position 9 must be visible. Without a layout manager or adapter it returns false.
     */
    public final boolean isAtBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int itemPosition = layoutManager.findLastVisibleItemPosition();
            if (messageAdapter == null) {
                return false;
            }
            int newestMsgPosition = messageAdapter.getItemCount() - 1;
            return itemPosition >= newestMsgPosition;
        } else {
            return false;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // When scrolling settles, the rows that became visible are checked for pokes at once, with
        // no delay.
        if (messageAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
            playPokeAnimations(false);
        }
    }

    /**
     * 找到可见区域内尚未播放动画的戳一戳消息，并播放动画
     */
    public final void playPokeAnimations(boolean delay) {
        if (recyclerView == null) {
            return;
        }
        // With delay true the scan runs after 300 ms, otherwise it is posted with no delay; either
        // way it runs on the view's thread.
        recyclerView.postDelayed(() -> {
            RecyclerView.LayoutManager out_manager = recyclerView.getLayoutManager();
            if (!(out_manager instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager manager = (LinearLayoutManager) out_manager;
            int firstPosition = manager.findFirstVisibleItemPosition();
            int lastPosition = manager.findLastVisibleItemPosition();
            if (firstPosition == RecyclerView.NO_POSITION || lastPosition == RecyclerView.NO_POSITION) {
                return;
            }
            boolean poked = false;
            for (int i = firstPosition; i <= lastPosition; i++) {
                View child = manager.findViewByPosition(i);
                // Only rows whose view type is 44 are examined, and the visible position i is used
                // directly as the adapter item index.
                if (child != null && manager.getItemViewType(child) == 44) {
                    IMessageWrapper wrapper = messageAdapter.getItem(i);
                    if (wrapper == null) {
                        continue;
                    }
                    if (CommandAttachmentUtil.getCommand(wrapper) instanceof PokeAttachment) {
                        PokeAttachment pokeAttachment = (PokeAttachment) CommandAttachmentUtil.getCommand(wrapper);
                        // Setting poke_anim and saving it with updateMessage means each poke is
                        // animated once, even when it scrolls back into view.
                        if (pokeAttachment.poke_anim) {
                            continue;
                        }
                        pokeAttachment.poke_anim = true;
                        wrapper.updateMessage();
                        // Only incoming pokes set poked; outgoing ones are marked but raise no
                        // event.
                        if (wrapper.getDirect() == MsgDirectionEnum.In.getValue()) {
                            poked = true;
                        }
                    }
                }
            }
            // A scan sends at most one "action_poke" event, however many incoming pokes it marked.
            if (poked) {
                if (listener != null && listener.getHandler() != null) {
                    listener.getHandler().onEvent("action_poke");
                }
            }
        }, delay ? 300L : 0L);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Each clicked view id maps to one action on the item at the clicked position; most
        // forward only IMMessageWrapper items, and only when a handler exists.
        int i = view.getId();
        Object data = quickAdapter.getItem(position);
        if (i == R.id.root_item) {
            boolean isIMessage = data instanceof IMMessageWrapper;
            if (isIMessage) {
                // The root click is handled by ChatItemHelper first, then sent to the handler as a
                // voice action.
                ChatItemHelper.handleRootClick(view, (IMessageWrapper) data);
            }
            if (listener != null && listener.getHandler() != null && isIMessage) {
                listener.getHandler().onAction("action_voice_message", (IMMessageWrapper) data);
            }
        } else if (i == R.id.iv_avatar) {
            if (!(data instanceof MessageWrapperAdapter)) {
                return;
            }
            // In chat and voice rooms with a handler, the handler takes avatar taps; otherwise,
            // including rooms without a handler, the "/me/info" route opens with the item's uid.
            if (TextUtils.equals(conversationType, "CHAT_ROOM")
                    || TextUtils.equals(conversationType, "VOICE_ROOM")) {
                if (listener != null && listener.getHandler() != null) {
                    listener.getHandler().onAvatarClick((MessageWrapperAdapter) data);
                    return;
                }
            }
            ARouter.getInstance().build("/me/info")
                    .with(RouteArgs.uidArgs(((MessageWrapperAdapter) data).getUid()))
                    .navigation();
        } else if (i == R.id.red_packet_space) {
            boolean isIMessage = data instanceof IMMessageWrapper;
            if (listener != null && listener.getHandler() != null && isIMessage) {
                listener.getHandler().onAction("action_open_red_package",
                        (IMMessageWrapper) data);
            }
        } else if (i == R.id.comm_voice_cl) {
            boolean isIMessage = data instanceof IMMessageWrapper;
            if (listener != null && listener.getHandler() != null && isIMessage) {
                listener.getHandler().onAction("action_small_note_play_voice",
                        (IMMessageWrapper) data);
            }
        } else if (i == R.id.image_view) {
            boolean isIMessage = data instanceof IMMessageWrapper;
            if (listener != null && listener.getHandler() != null && isIMessage) {
                listener.getHandler().onAction("action_privacy_image_message",
                        (IMMessageWrapper) data);
            }
        } else if (i == R.id.newest_trend_cl || i == R.id.im_trend_image) {
            boolean isIMessage = data instanceof IMMessageWrapper;
            if (listener != null && listener.getHandler() != null && isIMessage) {
                listener.getHandler().onAction("action_newest_trend_message",
                        (IMMessageWrapper) data);
            }
        } else if (i == R.id.game_voice_room_button_tv) {
            boolean isIMessage = data instanceof IMMessageWrapper;
            if (listener != null && listener.getHandler() != null && isIMessage) {
                listener.getHandler().onAction("action_star_share",
                        (IMMessageWrapper) data);
            }
        } else if (i == R.id.voice_room_share_cl) {
            boolean isIMessage = data instanceof IMMessageWrapper;
            if (listener != null && listener.getHandler() != null && isIMessage) {
                listener.getHandler().onAction("action_share_room",
                        (IMMessageWrapper) data);
            }
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
        int i = view.getId();
        Object data = quickAdapter.getItem(position);
        if (!(data instanceof IMessageWrapper)) {
            return false;
        }
        IMessageWrapper wrapper = (IMessageWrapper) data;
        // Long-pressing a text body copies its text to the clipboard, shows a toast and consumes
        // the event.
        if (i == R.id.tv_content && wrapper.getMessageType() == ChatConstant.MESSAGE_TYPE_TEXT) {
            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, wrapper.getMessage()));
            ToastUtils.showToast("");
            return true;
        } else if (i == R.id.image_view && wrapper.getMessageType() == ChatConstant.MESSAGE_TYPE_IMAGE) {
            return true;
        } else if (i == R.id.iv_avatar) {
            boolean isQMessage = data instanceof QChatMessageWrapper;
            if (listener != null && listener.getHandler() != null && isQMessage) {
                listener.getHandler().onQChatAction("avatar_child_long_click",
                        (QChatMessageWrapper) data);
            }
            return true;
        }
        // For other views the long press is not consumed.
        return false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i1) {
        super.onScrolled(recyclerView, i, i1);
    }

    public void onMessageSent(IMMessage message) {
    }

    public void onPanelShown() {
    }

    public void onProgress(AttachmentProgress progress) {
    }

    /**
     * The receipts are not examined; the whole list is redrawn.
     */
    public void notifyReceipts(List<MessageReceipt> receipts) {
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    public void appendMessages(List<IMMessage> messages) {
        if (paused) {
            return;
        }
        listener.getHandler().onMessagesAppended(messages);
    }

    public abstract void loadHistory(long time, MsgTypeEnum[] types);

    public void loadInitialMessages() {
        // After 500 ms, the list from createEmptyList is passed to addMessages, which ignores it
        // when it is empty.
        recyclerView.postDelayed(() -> {
            List<IMessageWrapper> wrappers = createEmptyList();
            addMessages(wrappers);
        }, 500);
    }

    public void loadHistoryAt(long time) {
        // Same guard as requestHistory; requesting is set before the time is resolved.
        if (requesting || !enabled || exhausted) {
            return;
        }
        requesting = true;
        if (time <= 0) { // 非正数时以锚点消息或当前时间为准
            if (anchorMessage != null) {
                time = anchorMessage.getTime();
            } else {
                time = System.currentTimeMillis();
            }
        }
        if (time <= 0) {
            return;
        }

        // Only text, image, custom and audio messages are requested.
        MsgTypeEnum[] specifiedTypes = new MsgTypeEnum[]{
                MsgTypeEnum.text,
                MsgTypeEnum.image,
                MsgTypeEnum.custom,
                MsgTypeEnum.audio,
        };
        loadHistory(time, specifiedTypes);
    }

    /**
     * Prepends older messages above the current rows. Only the first non-empty batch jumps to the
     * bottom, because firstLoad is cleared afterwards; a null or empty batch changes nothing.
     */
    public void addMessages(List<IMessageWrapper> messages) {
        if (messageAdapter == null || messages == null || messages.isEmpty()) {
            return;
        }
        messageAdapter.prependMessages(messages);
        if (firstLoad) {
            scrollToBottom(false);
        }
        firstLoad = false;
        playPokeAnimations(true);
    }

    public void insertMessage(IMessageWrapper wrapper) {
        // 根据是否在底中判断，插入后是否需要滚到新消息底部
        if (messageAdapter != null) {
            // Read before appending; after the append, the new last row is usually off screen, and
            // isAtBottom would return false.
            boolean needScrollToBottom = isAtBottom();
            if (wrapper instanceof IMMessageWrapper) {
                IMMessageWrapper mWrapper = (IMMessageWrapper) wrapper;
                // The sender's user info is attached before the append, so the new row binds with
                // it; QChat rows get their isMessageList flag set instead.
                mWrapper.setUser(ChatMessageHelper.getUserInfo(mWrapper.getContactId()));
            } else if (wrapper instanceof QChatMessageWrapper) {
                updateMessageFlags(wrapper);
            }
            messageAdapter.appendMessage(wrapper);
            if (needScrollToBottom) {
                scrollToBottom(true);
            }
            playPokeAnimations(true);
        }
    }

    /**
     * Redraws only the row whose message has this uuid. Adapter positions count header views
     * first, so the header count is added to the data index. Exceptions, such as those from a null
     * adapter, are printed and not thrown.
     */
    public void refreshMessage(IMMessage message) {
        try {
            int position = indexOfUuid(message.getUuid());
            if (position != -1) {
                messageAdapter.notifyItemChanged(position + messageAdapter.getHeaderLayoutCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first data index whose wrapped object is an IMMessage with the same uuid, or -1
     * if there is none; QChat rows never match.
     */
    public final int indexOfUuid(String uuid) {
        List<IMessageWrapper> adapters = messageAdapter.getData();
        for (int i = 0, size = adapters.size(); i < size; i++) {
            IMessageWrapper messageWrapper = messageAdapter.getItem(i);
            if (messageWrapper != null && messageWrapper.getPackageObj()
                    instanceof IMMessage && TextUtils.equals(((IMMessage) messageWrapper
                    .getPackageObj()).getUuid(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null, not an empty list, for null or empty input, which addMessages ignores; each
     * message is wrapped with the user info of its sender account.
     */
    public List<IMessageWrapper> wrapMessages(List<? extends IMMessage> messageList) {
        if (messageList == null || messageList.isEmpty()) {
            return null;
        }
        List<IMessageWrapper> list = new ArrayList<>();
        for (IMMessage message : messageList) {
            NimUserInfo userInfo = ChatMessageHelper.getUserInfo(message.getFromAccount());
            IMMessageWrapper wrapper = new IMMessageWrapper(message, userInfo);
            list.add(wrapper);
        }
        return list;
    }
}
