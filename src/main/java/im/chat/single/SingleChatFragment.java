/*
 * Runs a one-to-one chat screen. It reads the peer's ids from its arguments, builds the input
 * panel and message list in onViewCreated, and registers with ChatConnectionManager so that
 * incoming messages, receipts, upload progress and user-info updates reach the list. Outgoing
 * text, audio, image and custom messages are built through MessageHelper and handed to the
 * presenter. The exception is the local-status path in sendMessageInternal, which sends or saves
 * the message itself and inserts it straight into the list. The presenter comes in through
 * setPresenter and may be absent, so each call to it is null-checked. One Handler carries the
 * delayed stored-message send, the tip auto-close and bottom scrolls, and onDestroyView clears it.
 */
package im.chat.single;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.base.fragment.BaseFragment;
import app.chat.ChatConnectionManager;
import app.chat.MessageFilter;
import app.chat.callback.BaseMessageListPanel;
import app.chat.callback.ChatActionHost;
import app.chat.callback.ChatHost;
import app.chat.callback.ChatInputView;
import app.chat.callback.ChatMessageController;
import app.chat.callback.MessageHelper;
import app.chat.callback.presenter.ChatPresenter;
import app.chat.message.item.helper.ChatItemHelper;
import app.main.chat.popup.tip.InputFloatTipPopup;
import app.chat.callback.ChatPageHost;
import app.core.common.SpUtils;
import app.core.common.StatusBarUtils;
import app.ui.toast.ToastUtils;

import cn.lannenia.common.bean.SVGADialogBean;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.DelaySendMessageBean;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.MessageWrapperAdapter;
import cn.lannenia.im.bean.QChatMessageWrapper;
import cn.lannenia.im.bean.keep.SingleChatInfo;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatCropsAttachment;
import cn.lannenia.im.custom.command.ChatGuessAttachment;
import cn.lannenia.im.custom.command.GiftAttachment;
import cn.lannenia.im.ui.adapter.BaseMessageListAdapter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import app.svga.SvgaDialogManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

public class SingleChatFragment extends BaseFragment implements ChatHost, ChatViewActions {
    /**
     * Set only by setPresenter. While it is null, the send checks are skipped, and sendMessage
     * builds nothing that actually goes out.
     */
    public ChatPresenter presenter;
    /**
     * Created in initView together with inputPanel. Both are null before onViewCreated, which is
     * why each use checks them.
     */
    public BaseMessageListPanel messageListManager;
    public ChatInputView inputPanel;
    /**
     * Built lazily by showGiftAnimation on the first SVGA gift, then queue-cleared and dropped in
     * onDestroy.
     */
    public SvgaDialogManager giftAnimator;
    public InputFloatTipPopup floatTip;

    /**
     * Peer account used for every outgoing message and for the SDK chatting account. It comes from
     * the arguments or, when that value is empty, from uid.
     */
    public String imId;
    public String nickName;
    public long uid;

    /**
     * Defaults to true and becomes the message list's auto-scroll flag in initView.
     */
    public boolean persist;
    public ChatActionHost session;
    /**
     * Shared by the delayed stored-message send, the tip auto-close and the scroll posts.
     * onDestroyView drops all of its pending tasks.
     */
    public Handler handler = new Handler();

    /**
     * Used by the anonymous ChatPageHost in initView. The field is read at call time, so those
     * callbacks see a presenter set later, or null.
     */
    public static ChatPresenter getPresenter(SingleChatFragment fragment) {
        return fragment.presenter;
    }

    public static ChatInputView getInputPanel(SingleChatFragment fragment) {
        return fragment.inputPanel;
    }

    /**
     * The bundle is only read in onCreate through parseArguments, so it must be set before the
     * fragment is created by the system.
     */
    public static SingleChatFragment newInstance(Bundle bundle) {
        SingleChatFragment chatFragment = new SingleChatFragment();
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_chat;
    }

    /**
     * Missing keys fall back to 0, empty strings and persist=true. If no IM id is given but uid is
     * non-zero, the uid becomes the id; for example, uid 1024 with an empty id gives imId "1024".
     * With uid 0 and no id, imId stays empty, which turns off the chatting-account calls in
     * onResume and onPause.
     */
    public final void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getLong("PARAMS_UID", 0);
            imId = bundle.getString("PARAMS_IM_ID", "");
            bundle.getString("PARAMS_AVATAR", "");
            nickName = bundle.getString("PARAMS_NICK_NAME", "");
            persist = bundle.getBoolean("PARAMS_PERSIST", true);
            if (TextUtils.isEmpty(imId) && uid != 0) {
                imId = String.valueOf(uid);
            }
        }
    }

    /**
     * Only a stored message whose target equals this chat's imId is sent. After 500 ms its content
     * goes through sendText with print false. The stored entry is removed afterwards even if
     * checkCanSend rejects the text. If the view is destroyed within those 500 ms, onDestroyView
     * cancels the task and the entry is not removed here.
     */
    public final void sendDelayedMessage() {
        DelaySendMessageBean delaySendMessageBean = SpUtils.get("delay_send_message", DelaySendMessageBean.class);
        if (delaySendMessageBean != null && TextUtils.equals(imId, delaySendMessageBean.nim)) {
            //消息发送
            handler.postDelayed(() -> {
                sendText(delaySendMessageBean.content, false);
                SpUtils.remove("delay_send_message");
            }, 500);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the bindCallback made in initView.
        ChatConnectionManager.unbindCallback(context, this);
        if (messageListManager != null) {
            messageListManager.onPanelShown();
        }
        if (inputPanel != null) {
            inputPanel.release();
        }
        if (giftAnimator != null) {
            giftAnimator.clearQueue();
            giftAnimator = null;
        }
    }

    @Override
    public void onHide() {
        if (presenter != null) {
            presenter.onHide();
        }
    }

    /**
     * Plays only for GiftAttachment payloads whose gift has aniType "SVGA", and only when the root
     * view is a ViewGroup that can host the animator. A non-empty level animation URL replaces the
     * base aniUrl. The animator is created once and reused for later gifts.
     */
    public final void showGiftAnimation(IMessageWrapper print) {
        final Object mCommand = CommandAttachmentUtil.getCommand(print);
        if (mCommand instanceof GiftAttachment) {
            GiftAttachment attachment = (GiftAttachment) mCommand;
            if (attachment.gift != null) {
                if (TextUtils.equals(attachment.gift.getAniType(), "SVGA")) {
                    View view = getView();
                    if (view instanceof ViewGroup) {
                        if (giftAnimator == null) {
                            giftAnimator = new SvgaDialogManager(context, (ViewGroup) view, false);
                        }
                        String animUrl = attachment.gift.getAniUrl();
                        if (!TextUtils.isEmpty(attachment.gift.getLevel_animation_url())) {
                            animUrl = attachment.gift.getLevel_animation_url();
                        }
                        giftAnimator.show(new SVGADialogBean(animUrl));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ChatItemHelper.release();
        // Cancels the pending delayed send, tip auto-close and scroll tasks before the views they
        // touch are gone.
        handler.removeCallbacksAndMessages(null);
        if (floatTip != null) {
            floatTip.dismiss();
        }
    }

    /**
     * Outgoing messages enter the list through insertMessage, while received ones in
     * onReceiveMessage use addMessage. Both paths may start a gift animation.
     */
    public final void addMessage(IMessageWrapper item) {
        if (messageListManager != null) {
            messageListManager.insertMessage(item);
        }
        showGiftAnimation(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(imId)) {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                    SessionTypeEnum.None);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(imId)) {
            // While the fragment is resumed, this P2P peer is registered with the SDK as the
            // current chatting account; onPause resets it to none. Both steps are skipped when
            // imId is empty.
            NIMClient.getService(MsgService.class).setChattingAccount(imId, SessionTypeEnum.P2P);
            MessageHelper.notifyMessageCountChanged();
        }
    }

    @Override
    public void onMessagesAppended(List<IMMessage> result) {
        if (presenter != null) {
            // Appended history is passed to the presenter under the "load_info_notice" tag rather
            // than put into the list here.
            presenter.onMessagesLoaded("load_info_notice", result);
        }
    }

    @Override
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean isBackHandled() {
        if (presenter != null) {
            return presenter.isBackHandled();
        }
        // With no presenter, the back press counts as handled.
        return true;
    }

    @Override
    public void loadMore() {
        if (presenter != null) {
            // Load-more is routed to the presenter as its "load_message_server" menu action.
            presenter.onMenuAction("load_message_server");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only while the input panel exists and its keyboard is visible.
        return inputPanel != null && inputPanel.isKeyboardVisible();
    }

    @Override
    public void onReceiveMessage(IMessageWrapper messageWrapper) {
        //如果是IM消息则发送消息回执
        if (messageWrapper.getPackageObj() instanceof IMMessage) {
            // The receipt is sent before filtering, so filtered messages are acknowledged too.
            IMMessage message = (IMMessage) messageWrapper.getPackageObj();
            NIMClient.getService(MsgService.class).sendMessageReceipt(messageWrapper.getContactId(), message);
        }
        //检测消息是否被拦截
        boolean wrapperFiltered = MessageFilter.isWrapperFiltered(context, messageWrapper);
        // Filtered messages go only to the presenter. They are not animated, listed or reported
        // through onMessageReceived.
        if (wrapperFiltered) {
            if (presenter != null) {
                presenter.onReceiveFilterMsg(messageWrapper);
            }
            return;
        }
        showGiftAnimation(messageWrapper);
        if (messageListManager != null) {
            messageListManager.addMessage(messageWrapper);
        }
        if (presenter != null) {
            presenter.onMessageReceived();
        }
    }

    @Override
    public void onWrapperChanged(IMessageWrapper wrapper) {
        refreshMessage(wrapper);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public boolean canSendVoice() {
        return presenter == null || presenter.canSendVoice();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof NimUserInfo) {
            if (messageListManager != null) {
                messageListManager.refreshUserInfo((NimUserInfo) arg);
            }
        }
    }

    @Override
    public void onAction(String action) {
        // All actions are dropped when the host activity fails StatusBarUtils.isActivityValid.
        if (!StatusBarUtils.isActivityValid(getActivity())) {
            return;
        }
        switch (action) {
            case "action_photo":
            case "action_image":
            case "action_gift":
            case "action_send_red_packet":
            case "action_poke": {
                // These five menu actions are only forwarded; the presenter decides what each
                // opens.
                if (presenter != null) {
                    presenter.onMenuAction(action);
                }
                break;
            }
            case "action_gif_crops":
            case "action_gif_guess": {
                // A presenter that rejects sending stops the action. Without a presenter the check
                // is skipped, but sendMessage then has no presenter to send through.
                if (presenter != null && !presenter.checkCanSend("")) {
                    return;
                }
                IAttachmentBean bean;
                if (TextUtils.equals(action, "action_gif_crops")) {
                    bean = new ChatCropsAttachment();
                } else {
                    bean = new ChatGuessAttachment();
                }
                // The attachment's getDesc(true) text becomes the message content.
                IMMessage imMessage = MessageHelper.createCustomMessage(imId, bean.getDesc(true).toString(), bean, 3);
                sendMessage(imMessage, false);
                break;
            }
        }
    }

    @Override
    public String getSessionId() {
        return imId;
    }

    @Override
    public void setPresenter(ChatPresenter p) {
        presenter = p;
    }

    @Override
    public void removeContainerView(View view, int position) {
        // Positions map as follows: 1 is the top container, 2 the center, 3 the bottom, and 4 the
        // message list header. Any other value, a missing root view or a missing container does
        // nothing.
        ViewGroup mainView = (ViewGroup) getView();
        if (mainView != null) {
            if (position == 1) {
                ViewGroup container = mainView.findViewById(R.id.top_container);
                if (container != null) {
                    container.removeView(view);
                }
            } else if (position == 2) {
                ViewGroup container = mainView.findViewById(R.id.center_container);
                if (container != null) {
                    container.removeView(view);
                }
            } else if (position == 3) {
                ViewGroup container = mainView.findViewById(R.id.bottom_container);
                if (container != null) {
                    container.removeView(view);
                }
            } else if (position == 4) {
                if (messageListManager != null) {
                    messageListManager.removeHeader(view);
                }
            }
        }
    }

    @Override
    public void addContainerView(View addView, int position) {
        ViewGroup mainView = (ViewGroup) getView();
        if (mainView != null && addView != null) {
            if (position == 1) {
                ViewGroup container = mainView.findViewById(R.id.top_container);
                if (container != null) {
                    // Removing the view from the same container first lets a view already shown
                    // there be added again without the child-already-has-a-parent exception. It
                    // ends up as a single copy placed last.
                    container.removeView(addView);
                    container.addView(addView);
                }
            } else if (position == 2) {
                ViewGroup container = mainView.findViewById(R.id.center_container);
                if (container != null) {
                    container.removeView(addView);
                    container.addView(addView);
                }
            } else if (position == 3) {
                ViewGroup container = mainView.findViewById(R.id.bottom_container);
                if (container != null) {
                    container.removeView(addView);
                    container.addView(addView);
                }
            } else if (position == 4) {
                if (messageListManager != null) {
                    // Mirrors the container case for the list header: remove it, then set it.
                    messageListManager.removeHeader(addView);
                    messageListManager.setHeader(addView);
                }
            }
        }

    }

    /**
     * Must run before any send, because sendText and sendAudio read the session type from session.
     * The panels are also built from session.
     */
    public final void initView(View view) {
        ChatConnectionManager.bindCallback(context, this);
        session = new ChatActionHost(this, imId, SessionTypeEnum.P2P);
        //UI初始化
        inputPanel = new ChatInputView(session, view, this, "SINGLE_CHAT");
        // Lets the list hide the input panel's keyboard and pass tapped link actions to the
        // presenter's onLinkClick.
        messageListManager = new ChatMessageController(session, view, new ChatPageHost() {
            @Override
            public void onHideKeyboard() {
                if (getInputPanel(SingleChatFragment.this) != null) {
                    getInputPanel(SingleChatFragment.this).hideSoftKeyboard();
                }
            }

            @Override
            public void onAction(String action) {
                if (getPresenter(SingleChatFragment.this) != null) {
                    getPresenter(SingleChatFragment.this).onLinkClick(action);
                }
            }
        });
        messageListManager.setAutoScroll(persist);
    }

    @Override
    public void refreshMessage(IMessageWrapper wrapper) {
        if (messageListManager != null) {
            BaseMessageListAdapter adapter = messageListManager.messageAdapter;
            if (adapter != null) {
                // The wrapper is found by indexOf, so by equals, then replaced and its row
                // redrawn. Adapter positions count header rows: index 2 with one header notifies
                // position 3. Only IMMessage payloads are then saved through
                // MessageHelper.updateMessage. A wrapper not in the list is neither redrawn nor
                // saved.
                int index = adapter.getData().indexOf(wrapper);
                if (index != -1) {
                    adapter.setData(index, wrapper);
                    adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
                    if (wrapper.getPackageObj() instanceof IMMessage) {
                        IMMessage toReplyMessage = (IMMessage) wrapper.getPackageObj();
                        MessageHelper.updateMessage(toReplyMessage);
                    }
                }
            }
        }
    }

    @Override
    public void sendText(String text, boolean print) {
        // checkCanSend inspects the text itself. A rejected text returns before any message is
        // built.
        if (presenter != null && !presenter.checkCanSend(text)) {
            return;
        }
        // create message
        IMMessage textMessage = MessageHelper.createTextMessage(imId, text, session.getSessionType());
        sendMessage(textMessage, true);
    }

    @Override
    public void onAction(String action, IMMessageWrapper messageWrapper) {
        if (!StatusBarUtils.isActivityValid(getActivity())) {
            return;
        }
        // Only these message-click actions reach the presenter's onMessageClick; any other action
        // is ignored.
        switch (action) {
            case "action_voice_message":
            case "action_privacy_image_message":
            case "action_newest_trend_message":
            case "action_star_share":
            case "action_share_room":
            case "action_open_red_package":
            case "action_small_note_play_voice": {
                if (presenter != null) {
                    presenter.onMessageClick(action, messageWrapper);
                }
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, because the delayed sendText reads session, which is built
        // there.
        initView(view);
        sendDelayedMessage();
    }

    @Override
    public void onAttachmentProgress(AttachmentProgress progress) {
        if (messageListManager != null) {
            messageListManager.onProgress(progress);
        }
    }

    @Override
    public void onReceiptsReceived(List<MessageReceipt> messageReceipts) {
        if (messageListManager != null) {
            messageListManager.notifyReceipts(messageReceipts);
        }
    }

    @Override
    public void onAdapterChanged(MessageWrapperAdapter messageAdapter) {

    }


    @Override
    public void onRecentContactChanged(RecentContact recentContact) {

    }

    @Override
    public void onQChatMessage(String from, QChatMessageWrapper qChatMessageWrapper) {

    }

    @Override
    public void onRecentContactsLoaded(List<RecentContact> items) {

    }

    @Override
    public void onMessageAdded(IMMessage chatMessage) {
        if (messageListManager != null) {
            messageListManager.refreshMessage(chatMessage);
        }
    }

    @Override
    public void onMessageRemoved(IMMessage msg) {
        if (messageListManager != null) {
            messageListManager.onMessageSent(msg);
        }
    }

    @Override
    public void sendAudio(File file, long duration) {
        // The send check is given the fixed text "content" rather than anything from the
        // recording.
        if (presenter != null && !presenter.checkCanSend("content")) {
            return;
        }
        // create message
        IMMessage message = MessageHelper.createAudioMessage(imId, file, duration, session.getSessionType());
        sendMessage(message, true);
    }

    @Override
    public void sendImage(File file, boolean print) {
        HashMap<String, Object> map = null;
        // A sticker image (print true) carries the extra isSticker=1 and is passed on with
        // showInBlack false. A normal image has no extras and showInBlack true.
        if (print) {
            map = new HashMap<>();
            map.put("isSticker", 1);
        }
        IMMessage imageMessage = MessageHelper.createImageMessage(imId, file, map, SessionTypeEnum.P2P);
        sendMessage(imageMessage, !print);
    }

    public final void sendMessage(IMMessage message, boolean showInBlack) {
        // Always takes the presenter path, because sendMessageInternal's isDelete is passed as
        // false.
        sendMessageInternal(message, showInBlack, false, false);
    }

    @Override
    public void sendMessageWithStatus(IMMessage message, boolean showInBlack, boolean isDelete) {
        // The second argument becomes sendMessageInternal's isDelete and the third its
        // isOpenReason, with showInBlack fixed to true. So (msg, true, true) saves locally as
        // sent, (msg, true, false) sends through sendP2PMessageWithCallback, and (msg, false, any)
        // goes to the presenter.
        sendMessageInternal(message, true, showInBlack, isDelete);
    }

    /**
     * With isDelete false, the message is only handed to the presenter. With isDelete true, this
     * method handles it. If isOpenReason is true, the message is marked successful and saved
     * locally with the current time, without sending. Otherwise sendP2PMessageWithCallback sends
     * it with a callback that toasts that this user has blocked you. In both cases it is wrapped
     * with the sender's user info, inserted into the list at once, and reported through
     * presenter.onMessageSent.
     */
    public final void sendMessageInternal(IMMessage message, boolean showInBlack, boolean isDelete, boolean isOpenReason) {
        if (isDelete) {
            NimUserInfo userInfo = MessageHelper.getUserInfo2(message.getFromAccount());
            if (isOpenReason) {
                message.setStatus(MsgStatusEnum.success);
                MessageHelper.saveMessageToLocal(message, false, System.currentTimeMillis());
            } else {
                MessageHelper.sendP2PMessageWithCallback(message, nickName, false, showInBlack, () -> ToastUtils.showToast("您已被该用户拉黑"));
            }
            addMessage(new IMMessageWrapper(message, userInfo));
            if (presenter != null) {
                presenter.onMessageSent();
            }
        } else {
            if (presenter != null) {
                presenter.sendMessage(message);
            }
        }
    }

    @Override
    public void showInputFloatTip(SingleChatInfo singleChatInfo) {
        // Does nothing without info, a root view, a tip, or the et_message field to anchor to. The
        // popup is created once and reused.
        if (null == singleChatInfo) {
            return;
        }
        View inputView = getView();
        if (null == inputView) {
            return;
        }
        if (singleChatInfo.input_float_tip != null) {
            View anchor = inputView.findViewById(R.id.et_message);
            if (anchor == null) {
                return;
            }
            if (floatTip == null) {
                floatTip = new InputFloatTipPopup(context);
            }
            floatTip.showTip(anchor, singleChatInfo.input_float_tip);

            // An auto_close_seconds of 5 dismisses the tip after 5 * 1000 = 5000 ms. Zero or less
            // schedules no auto-close.
            if (singleChatInfo.input_float_tip.auto_close_seconds > 0) {
                handler.postDelayed(() -> {
                    if (floatTip != null) {
                        floatTip.dismiss();
                    }
                }, singleChatInfo.input_float_tip.auto_close_seconds * 1000);
            }
        }
    }


    /**
     * Uses the same lookup, row redraw and header offset as refreshMessage. It differs only in
     * saving through MessageHelper.updateMessageStatus.
     */
    @Override
    public void updateMessageStatus(IMessageWrapper wrapper) {
        if (messageListManager != null) {
            BaseMessageListAdapter adapter = messageListManager.messageAdapter;
            if (adapter != null) {
                int index = adapter.getData().indexOf(wrapper);
                if (index != -1) {
                    adapter.setData(index, wrapper);
                    adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
                    if (wrapper.getPackageObj() instanceof IMMessage) {
                        IMMessage toReplyMessage = (IMMessage) wrapper.getPackageObj();
                        MessageHelper.updateMessageStatus(toReplyMessage);
                    }
                }
            }
        }
    }

    @Override
    public void onMessageSent(IMMessageWrapper wrapper) {
        // Inserts the sent wrapper, then queues a scroll to the bottom.
        addMessage(wrapper);
        setLoadingMore(false);
    }

    @Override
    public void setLoadingMore(boolean auto) {
        // Posted, so the scroll runs after the current call returns and the inserted row is
        // already in the adapter. It is dropped if onDestroyView clears the handler first.
        handler.post(() -> {
            if (messageListManager != null) {
                messageListManager.scrollToBottom(auto);
            }
        });
    }
}
