/*
 * Runs a chat room's message page. It reads the business room id and the IM room id from the
 * arguments in onCreate, then in initViews builds one MessageListener that is bound through
 * ChatConnectionManager and shares a ChatActionHost with the ChatInputController and the
 * ChatInputView. Each incoming message is checked against visible_uids, then the command filter,
 * then handleMessage, which plays gift or entrance animations and decides whether the message
 * reaches the list. Each local send is inserted into the controller and posted on EventBus as a
 * MessageWrapperHolder tagged with roomId. Gift combos are grouped by series_send_id and played in
 * a left and a right popup.
 */
package app.chatroom.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mgg.planet.R;
import cn.lannenia.common.bean.SVGADialogBean;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.MessageWrapperAdapter;
import cn.lannenia.im.bean.QChatMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatCropsAttachment;
import cn.lannenia.im.custom.command.ChatGuessAttachment;
import cn.lannenia.im.custom.command.ChatRoomBaseAttachment;
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;
import cn.lannenia.im.custom.command.ChatRoomTopMsgAttachment;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;
import cn.lannenia.im.custom.command.VoiceRoomInviteAttachment;
import cn.lannenia.peanut.bean.ChatRoomBean;
import cn.lannenia.peanut.dialog.BottomDialog;
import cn.lannenia.peanut.dialog.SendLuckyRedPackageDialog;
import cn.lannenia.peanut.module.message.chatroom.ChatRoomActivity;
import cn.lannenia.peanut.module.voiceroom.module.gift.dialog.GiftSendDialog;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.base.fragment.BaseFragment;
import app.chat.ChatConnectionManager;
import app.chat.ChatRoomManager;
import app.chat.MessageFilter;
import app.chat.callback.ChatActionHost;
import app.chat.callback.ChatInputController;
import app.chat.callback.ChatInputView;
import app.chat.callback.MessageListener;
import app.chat.callback.presenter.ChatPresenter;
import app.main.chat.event.MessageWrapperHolder;
import app.chat.message.item.helper.ChatItemHelper;
import app.chat.callback.ChatPageHost;
import app.core.common.DataCallback;
import app.chat.ImagePicker;
import app.ui.PermissionUtil;
import app.core.common.SpUtils;
import app.ui.listener.ResultListener;
import app.ui.toast.ToastUtils;
import app.core.common.stat.EventTracker;
import app.voiceroom.dialog.ChatUserPopup;
import app.chat.redpacket.RedPacketSender;
import app.deeplink.DeepLinkRouter;
import app.deeplink.NavigationHelper;
import app.prefs.UserManager;
import app.svga.SvgaDialogManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天室消息
 */
public class ChatRoomFragment extends BaseFragment implements ChatPresenter, ChatPageHost {
    /**
     * Built in initViews and bound to ChatConnectionManager there. It is unbound in onDestroy, and
     * also before a rebuild, so at most one instance is registered per fragment.
     */
    public MessageListener messageListener;
    public ChatInputController inputView;
    public ChatInputView inputBar;
    /**
     * Business room id, used for page stats, red packets, gift sending, reloading and tracking. It
     * stays 0 when the arguments lack it.
     */
    public long roomId;
    /**
     * IM chat room id. Every IM call receives it as String.valueOf(imRoomId).
     */
    public long imRoomId;
    public AppCompatActivity activity;
    public RedPacketSender redPacketManager;
    public ChatRoomMessagePresenter pageStats;
    public SvgaDialogManager svgaView;
    public ChatUserPopup topMsgDialog;
    public GiftComboPopup leftGiftDialog;
    public GiftComboPopup rightGiftDialog;
    /**
     * Waiting gift combos in arrival order. Each inner list holds the messages of one series (same
     * series_send_id) and starts with one message. The two popups take whole inner lists with
     * poll().
     */
    public LinkedList<LinkedList<ChatRoomMessageWrapper>> giftQueues;
    /**
     * Set true in onCreate and cleared by onRoomInfo, so the entrance message is sent at most once
     * per fragment instance.
     */
    public boolean isFirstEnter;

    /**
     * getLong returns 0 for an absent key, and a null bundle leaves both ids untouched, so a
     * missing id shows up as 0.
     */
    public final void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            roomId = arguments.getLong("room_id");
            imRoomId = arguments.getLong("im_room_id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_room;
    }

    /**
     * 构造进入房间消息并交给消息监听处理
     */
    public final void sendEnterMessage() {
        // The attachment is created with its defaults. The wrapper returned by sendCustomMessage
        // is then fed into messageListener.onReceiveMessage so it takes the same path as a
        // received message: handleMessage recognises ChatRoomEnterAttachment, plays the entrance
        // animation and keeps the message out of the list. messageListener must already exist, so
        // this only works after initViews.
        ChatRoomEnterAttachment attachment = new ChatRoomEnterAttachment();
        ChatRoomMessageWrapper message = ChatRoomManager.sendCustomMessage(String.valueOf(imRoomId), "", attachment, false, false, null, null);
        messageListener.onReceiveMessage(message);
    }

    @Override
    public void onDestroy() {
        // Undoes what initViews and the animation paths created: the listener binding, the input
        // controller and bar, the queued SVGA animations, the top-message popup, the waiting gift
        // combos and both combo popups. svgaView is nulled, so any later animation call would
        // build a new manager.
        super.onDestroy();
        ChatConnectionManager.unbindCallback(context, messageListener);
        if (inputView != null) {
            inputView.reset();
        }
        if (inputBar != null) {
            inputBar.release();
        }
        if (svgaView != null) {
            svgaView.clearQueue();
            svgaView = null;
        }
        if (topMsgDialog != null) {
            topMsgDialog.dismiss();
        }
        if (giftQueues != null) {
            giftQueues.clear();
        }
        if (leftGiftDialog != null) {
            leftGiftDialog.dismiss();
        }
        if (rightGiftDialog != null) {
            rightGiftDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the IN_PAGE event sent at the end of initViews. pageStats is set in
        // onViewCreated, so it is non-null here.
        pageStats.sendRoomEvent(roomId, "OUT_PAGE");
        ChatItemHelper.clearCache();
    }

    @Override
    public boolean checkCanSend(String text) {
        return true;
    }

    @Override
    public void refreshInputBar() {
        if (inputBar != null) {
            inputBar.hideSoftKeyboard();
        }
    }

    @Override
    public void scrollToBottom() {

    }

    @Override
    public boolean canSend() {
        return true;
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onEmptyView() {

    }

    @Override
    public void sendMessage(IMMessage message) {
    }

    @Override
    public void onMessageSent() {
    }

    @Override
    public void onMessageClick(String action, IMMessageWrapper msg) {
        onCustomAction(action, msg);
    }

    @Override
    public void onMessagesLoaded(String account, List<IMMessage> messages) {
    }

    @Override
    public void onAction(String action) {
        // Any other action string is treated as a deep link and routed without extra data.
        DeepLinkRouter.handleLink(action, null);
    }

    @Override
    public void onMenuAction(String action) {
        // A null or empty action is ignored before the switch, so no case has to test for it.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "load_message_server":

                break;

            case "action_gift":
                break;
            case "action_photo":
            case "action_image":
                // The feature switch is checked first (the server can turn photos off with the
                // "chat_room_photo_off" switch). Camera and gallery use request codes 200
                // and 100, matched in the result handler.
                if (UserManager.isSwitchOn("chat_room_photo_off")) {
                    ToastUtils.showToast(context, "该功能暂未开放");
                    break;
                }
                if (!checkCanSend("")) {
                    break;
                }
                if (TextUtils.equals(action, "action_photo")) {
                    // The camera is opened only when PermissionUtil calls back
                    // onLoadingChanged(true). The camera path passes the activity, while the
                    // gallery path below passes the fragment itself.
                    PermissionUtil.request(activity, new ResultListener() {
                        @Override
                        public void onLoadingChanged(boolean isLoading) {
                            super.onLoadingChanged(isLoading);
                            if (isLoading) {
                                ImagePicker.openCamera(activity, 200);
                            }
                        }
                    }, new String[]{Manifest.permission.CAMERA});
                } else {
                    ImagePicker.openGallery(this, 1, 100);
                }
                break;
            case "action_send_red_packet":
                // The red-packet sender is created lazily and shared with handleRedPacket. Inside
                // the lambda, `this` still means the fragment, because lambdas do not rebind it,
                // so the callback receives the fragment and the dialog it was opened from.
                EventTracker.trackClick(activity, -161, 5, trackSource());
                SendLuckyRedPackageDialog sendRedPackageDialog = new SendLuckyRedPackageDialog(context);
                sendRedPackageDialog.showWithSendListener((sum, count, sign) -> {
                    if (redPacketManager == null) {
                        redPacketManager = new RedPacketSender(ChatRoomFragment.this);
                    }
                    redPacketManager.sendRedPacket(context, sign, roomId, sum, count, new SendLuckyRedPacketCallback(this, sendRedPackageDialog));
                    return null;
                });
                break;
            case "action_gif_crops":
            case "action_gif_guess":
                // Returning here has the same effect as break, because nothing runs after the
                // switch.
                if (!checkCanSend("")) {
                    return;
                }
                IAttachmentBean commandAttachment;
                if (TextUtils.equals(action, "action_gif_crops")) {
                    ChatCropsAttachment attachment = new ChatCropsAttachment();
                    commandAttachment = attachment;
                } else {
                    ChatGuessAttachment attachment = new ChatGuessAttachment();
                    commandAttachment = attachment;
                }
                // The attachment's description, from getDesc(true), becomes the message text. The
                // message is inserted into the list directly and never passes through
                // onReceiveMessage or handleMessage, so showAnim is not set on a locally sent
                // crops or guess command.
                ChatRoomMessageWrapper message = ChatRoomManager.sendCustomMessage(String.valueOf(imRoomId), commandAttachment.getDesc(true).toString(), commandAttachment, true, false, null, null);
                if (inputView != null) {
                    inputView.insertMessage(message);
                }
                EventBus.getDefault().post(new MessageWrapperHolder(message, roomId));
                scrollToBottom();
                break;
        }
    }

    /**
     * 过滤消息回调
     */
    @Override
    public void onReceiveFilterMsg(IMessageWrapper message) {
        // Returns early on a null message, on a detached view (getView() is null), or when the
        // message carries no command. The try block catches failed casts, for example a message
        // that is not a ChatRoomMessageWrapper, so they do not escape into the listener.
        if (message == null) {
            return;
        }
        View view = getView();
        if (view == null) {
            return;
        }
        IAttachmentBean command = CommandAttachmentUtil.getCommand(message);
        if (command == null) {
            return;
        }
        try {
            switch (command.getMsgType()) {
                case "CHAT_ROOM_TOP_MSG":
                    // One popup is reused for every top message. It shows for the attachment's
                    // max_show_seconds, and its listener is set again on each show, so clicking
                    // the user opens showUserDialog.
                    if (topMsgDialog == null) {
                        topMsgDialog = new ChatUserPopup(context);
                    }
                    topMsgDialog.show(view, (ChatRoomMessageWrapper) message, ((ChatRoomTopMsgAttachment) command).max_show_seconds);
                    topMsgDialog.setListener(ChatRoomFragment.this::showUserDialog);
                    break;
                case "CHAT_ROOM_REFRESH_MSG":
                    // The room is re-joined with both ids only when the fragment sits in a
                    // ChatRoomActivity; any other host ignores the command.
                    if (activity instanceof ChatRoomActivity) {
                        ((ChatRoomActivity) activity).joinRoom(roomId, imRoomId);
                    }
                    break;
                case "VOICE_LIVE_INTERACTIVE_MSG":
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showUserDialog(MessageWrapperAdapter wrapper) {
        // A uid of 0 is treated like the current user, and both open the current user's own
        // profile, not a menu.
        if (wrapper.getUid() == 0 || wrapper.getUid() == UserManager.getUid()) {
            NavigationHelper.openUserInfo(UserManager.getUid());
            return;
        }
        // Builds the menu option by option. Each option records an exposure event when it is added
        // and a click event when it is tapped, using the same id pair. "Gift" and "@TA" are always
        // added; the "@TA" handler only records the click. Profile and private message are added
        // only when the target's sex is known (>= 0) and differs from the current user's. For
        // example, current sex 1 and target 0 gives four options plus cancel, while a target of 1
        // or -1 gives two.
        BottomDialog bottomDialog = new BottomDialog(context);
        EventTracker.trackExposure(activity, -163, 5, trackSource());
        bottomDialog.addOption("送礼物", v -> {
            EventTracker.trackClick(activity, -163, 5,
                    trackSource());
            new GiftSendDialog(activity, ChatRoomFragment.this).openForRoom("CHAT_ROOM", wrapper.getUid(), roomId);
        });

        EventTracker.trackExposure(activity, -164, 5, trackSource());
        bottomDialog.addOption("@TA", v -> {
            EventTracker.trackClick(activity, -164, 5, trackSource());
        });

        if (wrapper.getSex() >= 0 && wrapper.getSex() != UserManager.getSex()) {
            EventTracker.trackExposure(activity, -165, 5, trackSource());
            bottomDialog.addOption("查看资料", v -> {
                EventTracker.trackClick(activity, -165, 5, trackSource());
                NavigationHelper.openUserInfo(wrapper.getUid());
            });
            EventTracker.trackExposure(activity, -166, 5, trackSource());
            bottomDialog.addOption("私信", v -> {
                EventTracker.trackClick(activity, -166, 5, trackSource());
                NavigationHelper.openSingleChat(wrapper.getNickName(), (String) wrapper.getAvatar(), wrapper.getContactId(), wrapper.getUid());
            });
        }

        bottomDialog.setCancelOption("取消", true, v -> {
            bottomDialog.dismiss();
        });
        bottomDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activity and the ids must be set before onViewCreated, because initViews builds the
        // listener and the input views from them.
        super.onCreate(savedInstanceState);
        activity = (AppCompatActivity) getActivity();
        readArguments();
        isFirstEnter = true;
    }

    /**
     * 显示入场动画
     */
    public final void showEnterAnimation(IMessageWrapper message) {
        // Only a ChatRoomEnterAttachment with a non-empty income_animation plays anything. The
        // message is cast to ChatRoomMessageWrapper to read the level icon and nickname shown in
        // the animation. The SvgaDialogManager is created lazily and shared with the gift SVGA
        // path in handleMessage.
        if (message == null) {
            return;
        }
        IAttachmentBean animAttachment = CommandAttachmentUtil.getCommand(message);
        if (!(animAttachment instanceof ChatRoomEnterAttachment)) {
            return;
        }
        ChatRoomEnterAttachment enterAttachment = (ChatRoomEnterAttachment) animAttachment;
        if (TextUtils.isEmpty(enterAttachment.income_animation)) {
            return;
        }
        if (svgaView == null) {
            svgaView = new SvgaDialogManager(context, null, false);
        }
        ChatRoomMessageWrapper wrapper = (ChatRoomMessageWrapper) message;
        SVGADialogBean animBean = new SVGADialogBean(enterAttachment.income_animation);
        animBean.wealth_pic = wrapper.getLevelIcon();
        animBean.nick = wrapper.getNickName();
        svgaView.show(animBean);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // pageStats must exist before initViews, which sends IN_PAGE through it, and the
        // listener's pinned-message path also uses it.
        pageStats = new ChatRoomMessagePresenter(activity, this);
        initViews(view);
    }

    public void initViews(View view) {
        ViewGroup centerContainer = view.findViewById(R.id.center_container);
        ConstraintLayout layoutPeopleEnterRoot = view.findViewById(R.id.cs_people_enter_root);
        ConstraintLayout layoutPeopleEnter = view.findViewById(R.id.cs_people_enter);
        NetImageView ivWealth = view.findViewById(R.id.iv_wealth);
        NetImageView ivAvatarStart = view.findViewById(R.id.iv_image_start);
        NetImageView ivAvatarEnd = view.findViewById(R.id.iv_image_end);
        TextView tvContent = view.findViewById(R.id.tv_content);
        // If initViews runs again, the earlier listener is unbound first, so the old and new
        // listeners are never both registered.
        if (messageListener != null) {
            ChatConnectionManager.unbindCallback(context, messageListener);
        }

        messageListener = new MessageListener(String.valueOf(imRoomId), this) {
            @Override
            public void onUserClick(MessageWrapperAdapter wrapper) {
                // A null wrapper is dropped after the base handling and before tracking, so no
                // click event is recorded for it.
                super.onUserClick(wrapper);
                if (wrapper == null) {
                    return;
                }
                EventTracker.trackClick(activity, -162, 5, trackSource());
                showUserDialog(wrapper);
            }

            @Override
            public boolean canSend() {
                return true;
            }

            @Override
            public void onQChatMessage(String account, QChatMessageWrapper message) {
            }

            @Override
            public void onSendMessage(String content, boolean top) {
                // A pinned message is sent through pageStats.sendChatMessage, but only when the
                // diamond check passes. A plain text message is sent over IM, inserted locally and
                // posted, like the other local sends.
                super.onSendMessage(content, top);
                if (!ChatRoomFragment.this.checkCanSend(content)) {
                    return;
                }
                if (top) {
                    if (UserManager.hasEnoughDiamond(activity, "钻石余额不足，无法发送置顶消息")) {
                        pageStats.sendChatMessage(activity, roomId, content);
                    }
                } else {
                    ChatRoomMessageWrapper message = ChatRoomManager.sendTextMessage(String.valueOf(imRoomId), content, true, true, null, null);
                    if (inputView != null) {
                        inputView.insertMessage(message);
                    }
                    EventBus.getDefault().post(new MessageWrapperHolder(message, roomId));
                    ChatRoomFragment.this.scrollToBottom();
                }
            }

            @Override
            public void onReceiveMessage(IMessageWrapper message) {
                super.onReceiveMessage(message);
                if (message.getMessageType() == MsgTypeEnum.notification.getValue()) {
                    return;
                }
                CommandAttachment commandAttachment = CommandAttachmentUtil.getCommandAttachment(message);
                IAttachmentBean value = CommandAttachmentUtil.getCommand(commandAttachment);
                if (value instanceof ChatRoomBaseAttachment) {
                    List<Long> uuids = ((ChatRoomBaseAttachment) value).visible_uids;
                    if (uuids != null && uuids.size() > 0 && !uuids.contains(UserManager.getUid())) {
                        return;
                    }
                }
                // This is checked before handleMessage, so filtered commands go to
                // onReceiveFilterMsg and never animate or get listed. A gift, hidden from other
                // lists, goes on to handleMessage, which animates it and says whether it is listed.
                if (!(value instanceof GiftChatRoomAttachment) && MessageFilter.isCommandFiltered(context, commandAttachment)) {
                    ChatRoomFragment.this.onReceiveFilterMsg(message);
                    return;
                }
                if (handleMessage(message, value)) {
                    return;
                }
                // The current user's own messages echoed back by the room are marked outgoing, so
                // they render as sent.
                if (message.getUid() == UserManager.getUid()) {
                    ((ChatRoomMessageWrapper) message).setDirect(MsgDirectionEnum.Out.getValue());
                }
                // Received messages use addMessage, while local sends use insertMessage.
                if (inputView != null) {
                    inputView.addMessage(message);
                }
                EventBus.getDefault().post(new MessageWrapperHolder(message, roomId));
            }

            @Override
            public void onHistoryLoaded(List<IMMessage> messages) {
            }

            @Override
            public void onFileReceived(File file, boolean download) {
            }
        };
        // The controller and the bar share one ChatActionHost. Binding comes after both input
        // views exist, so the first delivered messages already find inputView set.
        ChatActionHost actionHost = new ChatActionHost(messageListener, String.valueOf(imRoomId), SessionTypeEnum.ChatRoom);
        inputView = new ChatInputController(actionHost, view, this);
        messageListener.attachInput(inputView);
        inputBar = new ChatInputView(actionHost, view, this, "CHAT_ROOM");
        ChatConnectionManager.bindCallback(context, messageListener);
        pageStats.sendRoomEvent(roomId, "IN_PAGE");
    }

    /**
     * Returns true when the message should stay out of the list. A gift starts its SVGA
     * full-screen animation when aniType is "SVGA" with a URL, and always starts its combo popup.
     * For series "a", each message with series_stop false returns true, and the one with
     * series_stop true returns false, so a combo is listed once. Guess and crops commands get
     * showAnim set and are listed. An invite gets chatType 1 and is listed. An entrance plays its
     * animation and is never listed. Other types are listed unchanged.
     */
    public final boolean handleMessage(IMessageWrapper message, IAttachmentBean value) {
        // When isVisible() is false, no animation plays and every message goes on to the list.
        if (!isVisible()) {
            return false;
        }
        boolean isConsumed = false;
        if (value instanceof GiftChatRoomAttachment) {
            GiftChatRoomAttachment giftAttachment = (GiftChatRoomAttachment) value;
            // A gift message without gift data skips both animations and is listed.
            if (giftAttachment.gift == null) {
                return false;
            }
            if (TextUtils.equals(giftAttachment.gift.getAniType(), "SVGA")
                    && !TextUtils.isEmpty(giftAttachment.gift.getAniUrl())) {
                if (svgaView == null) {
                    svgaView = new SvgaDialogManager(context, null, false);
                }
                svgaView.show(new SVGADialogBean(giftAttachment.gift.getAniUrl()));
            }
            showGiftAnimation((ChatRoomMessageWrapper) message, giftAttachment);

            // 连击进行中的礼物返回true
            isConsumed = !TextUtils.isEmpty(giftAttachment.series_send_id) && !giftAttachment.series_stop;
        } else {
            if (value instanceof ChatGuessAttachment) {
                ChatGuessAttachment guessAttachment = (ChatGuessAttachment) value;
                guessAttachment.showAnim = true;
                isConsumed = false;
            } else if (value instanceof ChatCropsAttachment) {
                ChatCropsAttachment cropsAttachment = (ChatCropsAttachment) value;
                cropsAttachment.showAnim = true;
                isConsumed = false;
            } else {
                if (value instanceof VoiceRoomInviteAttachment) {
                    VoiceRoomInviteAttachment inviteAttachment = (VoiceRoomInviteAttachment) value;
                    inviteAttachment.chatType = 1;
                    isConsumed = false;
                } else if (value instanceof ChatRoomEnterAttachment) {
                    showEnterAnimation(message);
                    isConsumed = true;
                }
            }
        }
        return isConsumed;
    }

    /**
     * Creates the shared red-packet sender when the menu path has not already done so.
     */
    public void handleRedPacket(IMMessageWrapper message) {
        if (redPacketManager == null) {
            redPacketManager = new RedPacketSender(this);
        }
        MsgAttachment attachment = message.getAttachment();
        boolean openFlag = false;
        if (attachment instanceof CommandAttachment) {
            openFlag = ((CommandAttachment) attachment).getData() instanceof ChatRoomRedPackageAttachment;
        }
    }

    /**
     * Routes a gift to a popup. A message with a series id joins the queue of the left popup, then
     * of the right popup, if that popup is showing the same series; it then returns without
     * touching the waiting list. Otherwise it joins the first waiting combo whose head has the
     * same series id. A message with no series id, or with no match, starts a new waiting combo.
     * For example, with the left popup showing A and the right showing B, a new A goes to the left
     * queue, while C becomes a new waiting combo and waits because both popups are busy.
     */
    public final void showGiftAnimation(ChatRoomMessageWrapper message, GiftChatRoomAttachment value) {
        if (message == null || value == null || value.gift == null) {
            return;
        }
        View view = getView();
        if (view == null) {
            return;
        }
        if (giftQueues == null) {
            giftQueues = new LinkedList<>();
        }
        if (leftGiftDialog == null) {
            leftGiftDialog = new GiftComboPopup(activity);
        }
        if (rightGiftDialog == null) {
            rightGiftDialog = new GiftComboPopup(activity);
        }
        boolean addToQueue = false;
        if (!TextUtils.isEmpty(value.series_send_id)) {
            if (leftGiftDialog.isShowing()) {
                ChatRoomMessageWrapper lastMessage = leftGiftDialog.getCurrentMessage();
                if (lastMessage != null) {
                    IAttachmentBean lastAttachment = CommandAttachmentUtil.getCommand(lastMessage);
                    addToQueue = lastAttachment instanceof GiftChatRoomAttachment
                            && TextUtils.equals(value.series_send_id, ((GiftChatRoomAttachment) lastAttachment).series_send_id);
                    if (addToQueue) {
                        if (leftGiftDialog.getMessageQueue() == null) {
                            leftGiftDialog.setMessageQueue(new LinkedList<>());
                        }
                        leftGiftDialog.getMessageQueue().offer(message);
                        leftGiftDialog.setAnimating(true);
                        return;
                    }
                }
            }
            if (rightGiftDialog.isShowing()) {
                ChatRoomMessageWrapper lastMessage = rightGiftDialog.getCurrentMessage();
                if (lastMessage != null) {
                    IAttachmentBean lastAttachment = CommandAttachmentUtil.getCommand(lastMessage);
                    addToQueue = lastAttachment instanceof GiftChatRoomAttachment
                            && TextUtils.equals(value.series_send_id, ((GiftChatRoomAttachment) lastAttachment).series_send_id);
                    if (addToQueue) {
                        if (rightGiftDialog.getMessageQueue() == null) {
                            rightGiftDialog.setMessageQueue(new LinkedList<>());
                        }
                        rightGiftDialog.getMessageQueue().offer(message);
                        rightGiftDialog.setAnimating(true);
                        return;
                    }
                }
            }
            int size = giftQueues.size();
            for (int i = 0; i < size; i++) {
                // Each inner list is created holding one message, so getFirst has an element. The
                // null check skips lists whose head is null.
                ChatRoomMessageWrapper lastMessage = giftQueues.get(i).getFirst();
                if (lastMessage == null) {
                    continue;
                }
                IAttachmentBean lastAttachment = CommandAttachmentUtil.getCommand(lastMessage);
                addToQueue = lastAttachment instanceof GiftChatRoomAttachment
                        && TextUtils.equals(value.series_send_id, ((GiftChatRoomAttachment) lastAttachment).series_send_id);
                if (addToQueue) {
                    giftQueues.get(i).offer(message);
                    break;
                }
            }
        }
        if (!addToQueue) {
            LinkedList<ChatRoomMessageWrapper> queue = new LinkedList<>();
            queue.offer(message);
            giftQueues.offer(queue);
        }
        if (leftGiftDialog.isShowing() && rightGiftDialog.isShowing()) {
            return;
        }
        if (!leftGiftDialog.isShowing()) {
            // Free popups are filled left first. When only one combo waits and both popups are
            // free, the left takes it and the right receives null from poll().
            leftGiftDialog.showAt(view, giftQueues.poll(), 1);
        }
        if (!rightGiftDialog.isShowing()) {
            rightGiftDialog.showAt(view, giftQueues.poll(), 2);
        }
        // Both dismiss listeners are replaced on every call and capture this call's view. When a
        // popup closes, it takes the next waiting combo, and the other popup is refilled too if it
        // is free.
        leftGiftDialog.setOnDismissListener(() -> {
            if (giftQueues != null && !giftQueues.isEmpty()) {
                leftGiftDialog.showAt(view, giftQueues.poll(), 1);
                if (!rightGiftDialog.isShowing()) {
                    rightGiftDialog.showAt(view, giftQueues.poll(), 2);
                }
            }
        });
        rightGiftDialog.setOnDismissListener(() -> {
            if (giftQueues != null && !giftQueues.isEmpty()) {
                if (!leftGiftDialog.isShowing()) {
                    leftGiftDialog.showAt(view, giftQueues.poll(), 1);
                }
                rightGiftDialog.showAt(view, giftQueues.poll(), 2);
            }
        });
    }

    /**
     * Applies the room's message length limit to the input bar. The entrance message goes out only
     * the first time the room allows the income animation. It depends on initViews having created
     * messageListener.
     */
    public void onRoomInfo(ChatRoomBean bean) {
        if (bean == null) {
            return;
        }
        if (inputBar != null) {
            inputBar.setMaxLength(bean.max_msg_length);
        }
        if (bean.show_income_animation && isFirstEnter) {
            isFirstEnter = false;
            sendEnterMessage();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for both request codes before any data is read.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            if (data == null) {
                return;
            }
            // Gallery result: the picked paths are compressed, and each onSuccess with a non-null
            // file sends, inserts and posts one image message.
            List<String> paths = ImagePicker.obtainPaths(context, data);
            ImagePicker.compressFiles(activity, paths, new DataCallback<File>() {
                @Override
                public void onSuccess(File file) {
                    if (file == null) {
                        return;
                    }
                    ChatRoomMessageWrapper message = ChatRoomManager.sendImageMessage(String.valueOf(imRoomId), file, true, true, null, null);
                    inputView.insertMessage(message);
                    EventBus.getDefault().post(new MessageWrapperHolder(message, roomId));
                    ChatRoomFragment.this.scrollToBottom();
                }

                @Override
                public void onFail() {
                }
            });
        } else if (requestCode == 200) {
            // Camera result: the photo path is read from the "take_photo" preference, not from the
            // intent; an empty value means nothing is sent.
            String imagePath = SpUtils.getString("take_photo");
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            ImagePicker.compressFile(activity, new File(imagePath), new DataCallback<File>() {
                @Override
                public void onSuccess(File file) {
                    if (file == null) {
                        return;
                    }
                    ChatRoomMessageWrapper message = ChatRoomManager.sendImageMessage(String.valueOf(imRoomId), file, true, true, null, null);
                    inputView.insertMessage(message);
                    EventBus.getDefault().post(new MessageWrapperHolder(message, roomId));
                    ChatRoomFragment.this.scrollToBottom();
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    public void onCustomAction(String action, IMMessageWrapper msg) {
        // An empty action or a null message is ignored, and "action_open_red_package" is the only
        // action handled.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (msg == null) {
            return;
        }
        switch (action) {
            case "action_open_red_package":
                handleRedPacket(msg);
                break;
        }
    }


    /** The source the room's tracking events carry: this room. */
    public String trackSource() {
        // For room 12, this returns "chat_room_12".
        return "chat_room_" + roomId;
    }
}
