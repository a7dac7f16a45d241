/*
 * Runs the single-chat screen on top of the base chat activity. onCreate reads the peer's uid, IM
 * id, avatar and nickname from the Intent, creates a presenter, and starts loading chat info and
 * the peer's newest trend; the results come back through onChatInfoLoaded and onNewestTrendLoaded.
 * Menu actions, message taps and incoming command messages are switched on action or type strings
 * into gift, image, poke, red-packet, privacy-image, voice and room-entry flows, and most of them
 * end by sending through the base ChatPanel. Shared fields tie the flows together: friendRelation
 * gates sending and finish, lockPhoto carries the image type across the picker round trip, and
 * removeHelloOnSend pairs with the hello strip. onCreate registers with EventBus and onDestroy
 * unregisters.
 */
package cn.lannenia.peanut.module.message.singlechat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.BaseUser;
import cn.lannenia.im.bean.keep.ForbiddenWords;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.bean.keep.SingleChatInfo;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.BottleChatAttachment;
import cn.lannenia.im.custom.command.ChatInfoAttachment;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;
import cn.lannenia.im.custom.command.GiftAttachment;
import cn.lannenia.im.custom.command.NewestTrendAttachment;
import cn.lannenia.im.custom.command.OpenRedPackageAttachment;
import cn.lannenia.im.custom.command.PokeAttachment;
import cn.lannenia.im.custom.command.PrivacyImageAttachment;
import cn.lannenia.im.custom.command.QChatStarVoiceRoomAttachment;
import cn.lannenia.im.custom.command.ShareVoiceRoomAttachment;
import cn.lannenia.im.ui.ChatPanel;
import cn.lannenia.im.ui.SingleChatActivity;
import cn.lannenia.peanut.bean.ChatTipBean;
import cn.lannenia.peanut.bean.InitInfoBean;
import cn.lannenia.peanut.bean.MessageCheck;
import cn.lannenia.peanut.bean.PhotosPublishBean;
import cn.lannenia.peanut.bean.RedPackageResult;
import cn.lannenia.peanut.bean.StatusConfig;
import cn.lannenia.peanut.bean.TrendDetailBean;
import cn.lannenia.peanut.bean.UserInfo;
import cn.lannenia.peanut.bean.func.ChatInfo;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.dialog.BottomDialog;
import cn.lannenia.peanut.dialog.CommonDialog;
import cn.lannenia.peanut.dialog.ReportDialog;
import cn.lannenia.peanut.module.message.singlechat.adapter.IMHelloImageAdapter;
import cn.lannenia.peanut.module.voiceroom.module.gift.dialog.GiftSendDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.chat.IMManager;
import app.chat.ImagePicker;
import app.chat.ChatBinder;
import app.chat.callback.MessageHelper;
import app.chat.message.item.helper.ChatItemHelper;
import app.core.common.DataCallback;
import app.core.common.JsonObjectBuilder;
import app.core.common.SpUtils;
import app.core.common.stat.EventTracker;
import core.app.common.log.EventLogger;
import app.ui.PermissionUtil;
import app.ui.listener.ResultListener;
import app.ui.toast.ToastUtils;
import app.prefs.UserManager;
import app.ui.binding.LayoutImHelloBinding;
import app.bean.RelationInfo;
import app.bean.UidFlag;
import app.base.ValueCallback;
import app.voiceroom.ui.VoiceRoomManager;
import app.voiceroom.ui.RoomEntryManager;
import app.deeplink.DeepLinkRouter;
import app.deeplink.NavigationHelper;
import app.common.ui.InitInfoManager;
import app.common.ui.MediaPlayerManager;
import app.common.ui.PlayerCallbackAdapter;
import app.common.ui.ViewHelpersKt;
import app.image.ImageLoaderHolder;
import app.privacy.photos.dialog.PrivacyPhotosDialog;
import app.redpacket.RedPackageItem;
import app.redpacket.RedPacketFragment;
import app.redpacket.RedPacketSendFragment;
import app.svga.args.RouteArgs;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/chat/single")
public class SingleChatExActivity extends SingleChatActivity
        implements ISingleChatView, GiftSendDialog.GiftSelectListener {
    /**
     * Inflated lazily by onMessagesLoaded and reused on later calls; its root occupies extra-view
     * slot 3 of the chat panel, which onMessageSent clears.
     */
    public LayoutImHelloBinding helloBinding;
    /**
     * Latest value handed to onChatInfoLoaded, null until the first load; checkCanSend reads its
     * forbidden-word groups.
     */
    public ChatInfo chatInfo;
    /**
     * The newest-trend message last opened from the list; follow and unfollow events toggle its
     * attention status through updateTrendAttention.
     */
    public IMMessageWrapper trendMessage;
    /**
     * Peer uid from the PARAMS_UID extra, 0 when absent; a positive value also serves as a
     * fallback IM account in onCreate.
     */
    public long uid;
    public String nickName;
    public SingleChatPresenter presenter;
    /**
     * Replaced in onCreate by the PARAMS_IM_ID extra, so it is null when that extra is missing and
     * uid is not positive; several callers parse it with Long.parseLong.
     */
    public String imId = "";
    public String avatar = "";
    /**
     * Set from PARAMS_NEED_BIND, default true; the bind-phone checker's callback in checkCanSend
     * resets it to false.
     */
    public Boolean needBind = false;
    // Cleared once after a poke is sent so the hello images stay visible
    public boolean removeHelloOnSend = true;
    /**
     * Starts true and flips to false on CHAT_DELETE_FRIEND_COMMAND; nothing in this class sets it
     * back, so after that every checkCanSend fails and finish deletes the conversation.
     */
    public boolean friendRelation = true;
    /**
     * Lazily bound to the shared MediaPlayerManager instance the first time a bottle voice plays;
     * stopped in onStop and released in onDestroy.
     */
    public MediaPlayerManager audioPlayer = null;
    // 0 = ordinary image, 1 = privacy image
    public int lockPhoto = 0;
    /**
     * Both callbacks are empty, so a report that succeeds or is dismissed leaves this screen
     * unchanged.
     */
    public ReportDialog.OnReportListener reportListener;

    public SingleChatExActivity() {
        new FriendStateListener() {
        };
        reportListener = new ReportDialog.OnReportListener() {
            @Override
            public void onReportSuccess() {
            }

            @Override
            public void onDismiss() {
            }
        };
    }

    /**
     * Writes lockPhoto before starting the request, because the result arrives later in
     * onActivityResult and that is where the field picks the ordinary or privacy send path; action
     * decides camera versus gallery in requestSendImage.
     */
    public final void showImageTypeDialog(String action) {
        BottomDialog dialog = new BottomDialog(this);
        dialog.addOption(getString(R.string.ordinary_image_text), view -> {
            lockPhoto = 0;
            requestSendImage(action, 0);
        });
        dialog.addOptionWithType(getString(R.string.privacy_image_view_text), null, view -> {
            lockPhoto = 1;
            requestSendImage(action, 1);
        }, R.drawable.icon_im_smz_black);
        dialog.setCancelOption(getString(R.string.cancel), true, view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * An empty url hides the avatar view instead of leaving a stale image. Any exception,
     * including a failed cast to NetImageView, is swallowed so a layout without this view cannot
     * crash the title.
     */
    public void setAvatar(String url) {
        try {
            ImageView view = (NetImageView) findViewById(R.id.avatar_iv);
            if (view == null) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                view.setVisibility(View.GONE);
                return;
            }
            ImageLoaderHolder.getInstance().load(this, view, ViewHelpersKt.getThumbnailUrl(url), ViewHelpersKt.AvatarOptions());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only while the view is still empty, so the first non-empty name wins. Example: the
     * intent gives "A" and chat info later gives "B", and the title stays "A"; if the intent name
     * was null, "" is written first and "B" then replaces it.
     */
    public void setNickName(String name) {
        try {
            TextView view = (TextView) findViewById(R.id.tv_nick_name);
            if (view != null && TextUtils.isEmpty(view.getText())) {
                view.setText(name == null ? "" : name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty distance hides the view, so no empty label is left showing.
     */
    public final void setDistance(String distance) {
        TextView view = (TextView) findViewById(R.id.tv_distance);
        if (view == null) {
            return;
        }
        if (!TextUtils.isEmpty(distance)) {
            view.setText(distance);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public JSONObject getPageStatJson() {
        return EventLogger.buildJson(-2L, 22, "single_chat");
    }

    /**
     * FLAG_SECURE is added only when the current user's record_screen flag is false, which blocks
     * screenshots and screen capture of the chat window.
     */
    @Override
    public void initView() {
        super.initView();
        // Block screenshots unless screen recording is allowed
        if (!UserManager.getUserInfo().record_screen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Clears the container first so repeated calls do not stack title layouts; the whole title
     * opens the peer's profile. Name and avatar are applied after inflation because setNickName
     * and setAvatar look their views up by id.
     */
    public void initTitleView() {
        ViewGroup group = (ViewGroup) findViewById(R.id.fl_contain);
        if (group != null) {
            group.removeAllViews();
            View view = View.inflate(this, R.layout.include_im_title_friend, group);
            setNickName(nickName);
            setAvatar(avatar);
            view.setOnClickListener(v -> NavigationHelper.openUserInfo(uid));
        }
    }

    /**
     * A no-op until onCreate has assigned the presenter; the presenter answers through
     * onChatInfoLoaded.
     */
    public final void loadChatInfo() {
        SingleChatPresenter chatPresenter = presenter;
        if (chatPresenter != null) {
            chatPresenter.loadChatInfo(this, uid, imId);
        }
    }

    /**
     * Same null guard as loadChatInfo; the result arrives in onNewestTrendLoaded.
     */
    public final void loadNewestTrend() {
        SingleChatPresenter chatPresenter = presenter;
        if (chatPresenter != null) {
            chatPresenter.loadNewestTrend(this, uid);
        }
    }

    public boolean isFriend() {
        return friendRelation;
    }

    // Sends a poke message when the chat was opened from a poke
    public final void checkPokeTip() {
        Intent intent = getIntent();
        // Runs only when the chat was opened with the poke_tip extra and an IM account is known.
        // The animation plays before the poke message is sent.
        if (!TextUtils.isEmpty(imId) && intent != null && intent.getBooleanExtra("poke_tip", false)) {
            playPokeAnimation();
            ChatPanel panel = getChatPanel();
            if (panel != null) {
                PokeAttachment attachment = new PokeAttachment(UserManager.getNickName(), nickName);
                panel.sendMessage(MessageHelper.createCustomMessage(imId, getString(R.string.text_poke), attachment, 3),
                        false, IMManager.getAccountInfo().buildExtension(true));
                // Tells the next onMessageSent not to remove the hello strip, so the poke just
                // sent does not hide it.
                removeHelloOnSend = false;
            }
        }
    }

    /**
     * Needs both a chat panel and the container; the SVGA view is created once and found by id on
     * later pokes, so repeated pokes reuse it.
     */
    public final void playPokeAnimation() {
        if (getChatPanel() == null) {
            return;
        }
        ViewGroup group = (ViewGroup) findViewById(R.id.container);
        if (group == null) {
            return;
        }
        SVGAImageView view = (SVGAImageView) findViewById(R.id.poke_view);
        if (view == null) {
            view = new SVGAImageView(this);
            // One loop with FillMode.Clear makes the animation play once and then leave the view
            // empty.
            view.setLoops(1);
            view.setFillMode(SVGAImageView.FillMode.Clear);
            view.setId(R.id.poke_view);
            group.addView(view);
        }
        SVGAImageView pokeView = view;
        // Decoding from assets is asynchronous; the animation starts and the vibration fires only
        // in onComplete, and a decode error is silently ignored.
        SVGAParser.Companion.shareParser().decodeFromAssets("poke.svga", (SVGAParser.ParseCompletion) new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                pokeView.setImageDrawable(new SVGADrawable(videoItem));
                pokeView.startAnimation();
                try {
                    Vibrator vibrator = (Vibrator) SingleChatExActivity.this.getApplicationContext()
                            .getSystemService(Context.VIBRATOR_SERVICE);
                    // Android reads this as off/on pairs starting with a delay: 1000 ms wait, then
                    // three 100 ms pulses separated by 400 ms pauses, 2100 ms in total. A repeat
                    // index of -1 plays it once.
                    long[] pattern = {1000L, 100L, 400L, 100L, 400L, 100L};
                    // API 26 and newer take a VibrationEffect waveform; older devices use the
                    // array overload with the same pattern and no repeat.
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                    } else {
                        vibrator.vibrate(pattern, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        }, (SVGAParser.PlayCallback) null);
    }

    @Override
    public void onMessageSent() {
        if (helloBinding != null) {
            if (removeHelloOnSend) {
                getChatPanel().removeExtraView(helloBinding.getRoot(), 3);
            } else {
                removeHelloOnSend = true;
            }
        }
    }

    @Override
    public void refreshView() {
        super.refreshView();
    }

    @Override
    public void finish() {
        // Conversations with someone who is no longer a friend are deleted before the activity
        // closes.
        if (!friendRelation) {
            ConversationHelper.deleteConversation(imId);
        }
        super.finish();
    }

    @Override
    public boolean canSendVoice() {
        VoiceRoomManager manager = VoiceRoomManager.Companion.getInstance();
        // Voice messages are refused while the user is in a voice room.
        if (!manager.hasRoom()) {
            return super.canSendVoice();
        }
        showToast("\u5f53\u524d\u6b63\u5728\u8bed\u97f3\u623f\u4e2d\uff0c\u65e0\u6cd5\u53d1\u9001\u8bed\u97f3");
        return false;
    }

    @Override
    public void onMenuAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "load_message_server": {
                View view = findViewById(R.id.rv_list);
                if (view instanceof RecyclerView) {
                    RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
                    // The risk-warning tip is inserted only when the list has no items, so an
                    // existing history never gets a second tip.
                    if (adapter != null && adapter.getItemCount() == 0) {
                        InitInfoBean bean = InitInfoManager.getInitInfo();
                        ChatTipBean textInitInfo;
                        String riskWarning;
                        // The server-configured chat_risk_warning is used when init info provides
                        // a non-empty one; otherwise the bundled chat_warm string is used.
                        if (bean != null && (textInitInfo = bean.text_init_info) != null
                                && !TextUtils.isEmpty(textInitInfo.chat_risk_warning)) {
                            riskWarning = bean.text_init_info.chat_risk_warning;
                        } else {
                            riskWarning = getString(R.string.chat_warm);
                        }
                        insertLocalMessage(riskWarning, null, ChatConstant.MESSAGE_TYPE_TIP, 1, false);
                    }
                }
                break;
            }
            case "action_gift": {
                EventTracker.trackClick(mActivity, -113L, 5, "single_chat");
                GiftSendDialog dialog = new GiftSendDialog((AppCompatActivity) mActivity, this);
                dialog.setGiftSelectListener(this);
                dialog.openForScene("CHAT", uid, false);
                break;
            }
            case "action_photo":
            case "action_image":
                // An empty text skips the forbidden-word scan in checkCanSend, so only the bind
                // and friend checks decide whether images can be sent.
                if (!checkCanSend("")) {
                    return;
                }
                showImageTypeDialog(action);
                break;
            case "action_poke":
                playPokeAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean checkCanSend(String text) {
        if (needBind) {
            new BindPhoneChecker("im").check(result -> {
                needBind = false;
                return null;
            });
        }
        ChatInfo info = chatInfo;
        // The scan stops at the first group whose words occur in the text and uses that group's
        // tip_text. Example: groups {["a","b"], "T1"} and {["c"], "T2"} with text "xc" give no
        // match in the first group, a match in the second, and a "T2" dialog, so the method
        // returns false. A matching group with an empty tip_text lets the scan continue to later
        // groups.
        if (info != null && info.forbidden_words != null && !TextUtils.isEmpty(text)) {
            String tipText = "";
            for (ForbiddenWords words : chatInfo.forbidden_words) {
                if (words != null && words.words != null) {
                    for (int i = 0; i < words.words.size(); i++) {
                        if (text.contains(words.words.get(i))) {
                            tipText = words.tip_text;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(tipText)) {
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(tipText)) {
                BaseDialog dialog = new CommonDialog(mActivity);
                dialog.setTitleText(tipText);
                dialog.setTitleSize(16);
                dialog.setShowCancel(false);
                dialog.setConfirmText("\u77e5\u9053\u4e86");
                dialog.show();
                return false;
            }
        }
        // Runs after the word filter, so a message that is both blocked and sent to a non-friend
        // shows only the word dialog.
        if (!isFriend()) {
            ToastUtils.showToast(this, R.string.not_friend_relation);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            if (intent != null) {
                // Picked files are compressed before sending; lockPhoto, set when the image type
                // was chosen, picks the privacy publish path or a plain P2P image message.
                List<String> paths = ImagePicker.obtainPaths(this, intent);
                ImagePicker.compressFiles(mActivity, paths, new DataCallback<File>() {
                    @Override
                    public void onSuccess(File file) {
                        if (lockPhoto == 1) {
                            sendPrivacyImage(file);
                        } else {
                            IMMessage message = MessageHelper.createImageMessage(imId, file, null,
                                    SessionTypeEnum.P2P);
                            ChatPanel panel = getChatPanel();
                            if (panel != null) {
                                panel.sendMessage(message, false, IMManager.getAccountInfo().buildExtension(true));
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        } else if (requestCode == 200) {
            // The camera result carries no data here: the photo path is read from the take_photo
            // preference, and the method stops when that is empty.
            String path = SpUtils.getString("take_photo");
            if (TextUtils.isEmpty(path)) {
                return;
            }
            ImagePicker.compressFile(mActivity, new File(path), new DataCallback<File>() {
                @Override
                public void onSuccess(File file) {
                    if (lockPhoto == 1) {
                        sendPrivacyImage(file);
                        return;
                    }
                    IMMessage message = MessageHelper.createImageMessage(imId, file, SessionTypeEnum.P2P);
                    ChatPanel panel = getChatPanel();
                    if (panel != null) {
                        panel.sendMessage(message, false, IMManager.getAccountInfo().buildExtension(true));
                    }
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    /** Publishes a privacy image first, so the message carries photo_id along with lock_photo. */
    private void sendPrivacyImage(File file) {
        ViewHelpersKt.setPhotos(new DataCallback<PhotosPublishBean>() {
            @Override
            public void onSuccess(PhotosPublishBean bean) {
                // The lock type always goes in the extension map; photo_id is added only when the
                // publish call returned a bean. The click is tracked only when a panel exists to
                // send through.
                HashMap<String, Object> map = new HashMap<>();
                map.put("lock_photo", lockPhoto);
                if (bean != null) {
                    map.put("photo_id", bean.photo_id);
                }
                IMMessage message = MessageHelper.createImageMessage(imId, file, map,
                        SessionTypeEnum.P2P);
                ChatPanel panel = getChatPanel();
                if (panel != null) {
                    panel.sendMessage(message, false, IMManager.getAccountInfo().buildExtension(true));
                    EventTracker.trackClick(SingleChatExActivity.this, -121L, 22);
                }
            }

            @Override
            public void onFail() {
                // A failed publish sends nothing, so the privacy image is dropped with a
                // server-error toast.
                ToastUtils.showToast(R.string.server_error);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The extras must be read before the presenter loads, because loadChatInfo and
        // loadNewestTrend pass uid and imId.
        uid = getIntent().getLongExtra("PARAMS_UID", 0L);
        imId = getIntent().getStringExtra("PARAMS_IM_ID");
        avatar = getIntent().getStringExtra("PARAMS_AVATAR");
        nickName = getIntent().getStringExtra("PARAMS_NICK_NAME");
        needBind = getIntent().getBooleanExtra("PARAMS_NEED_BIND", true);
        // Fall back to the uid as IM account when no IM id was passed
        if (TextUtils.isEmpty(imId) && uid > 0L) {
            imId = String.valueOf(uid);
        }
        // The presenter must exist before the two loads, which otherwise return silently.
        presenter = new SingleChatPresenter(this, this);
        loadChatInfo();
        loadNewestTrend();
        // Registration pairs with the unregister in onDestroy; onFollow and onUnFollow arrive on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only if a bottle voice ever created it.
        MediaPlayerManager player = audioPlayer;
        if (player != null) {
            player.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollow(RelationInfo event) {
        if (event.getUid() == 0L) {
            return;
        }
        updateTrendAttention(event.getUid());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Runs after the base layout exists, so the title container and poke container can be
        // found by id.
        super.onPostCreate(bundle);
        initTitleView();
        checkPokeTip();
    }

    @Override
    public void onReceiveFilterMsg(IMessageWrapper wrapper) {
        super.onReceiveFilterMsg(wrapper);
        if (wrapper == null) {
            return;
        }
        IAttachmentBean command = CommandAttachmentUtil.getCommand(wrapper);
        if (command == null) {
            return;
        }
        String msgType = command.getMsgType();
        switch (msgType) {
            case "CHAT_DELETE_FRIEND_COMMAND":
                friendRelation = false;
                break;
            case "CHAT_REFRESH_COMMAND": {
                MsgAttachment attachment = wrapper.getAttachment();
                if (attachment instanceof CommandAttachment) {
                    IAttachmentBean data = ((CommandAttachment) attachment).getData();
                    if (data instanceof ChatInfoAttachment) {
                        SingleChatInfo info;
                        // Direction 1 takes the attachment's to-info, any other direction takes
                        // its info; a missing half stops processing.
                        if (wrapper.getDirect() == 1) {
                            info = ((ChatInfoAttachment) data).getToInfo();
                        } else {
                            info = ((ChatInfoAttachment) data).getInfo();
                        }
                        if (info == null) {
                            return;
                        }
                        // The local account's sex overwrites whatever the command carried before
                        // the panel sees the info; the unlock permission stays as the command sent it.
                        info.sex = UserManager.getSex();
                        ChatPanel panel = getChatPanel();
                        if (panel != null) {
                            panel.updateChatInfo(info);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MediaPlayerManager player = audioPlayer;
        if (player != null) {
            player.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnFollow(UidFlag event) {
        if (event.getUid() == 0L) {
            return;
        }
        updateTrendAttention(event.getUid());
    }

    @Override
    public void onMoreClick() {
        BottomDialog dialog = new BottomDialog(this);
        dialog.addOption("\u67e5\u770b\u8d44\u6599", view -> NavigationHelper.openUserInfo(uid));
        dialog.addOption("\u4e3e\u62a5", view -> {
            // Reporting needs a known uid and an existing friendship; otherwise a toast explains
            // and no report dialog opens.
            if (uid <= 0L) {
                return;
            }
            if (!FriendHelper.isFriend(imId, uid)) {
                ToastUtils.showToast(this, R.string.video_delete_friend);
                return;
            }
            ReportDialog.show(System.currentTimeMillis(), getSupportFragmentManager(), String.valueOf(uid), "User",
                    reportListener);
        });
        // Removal happens at once, while adding first asks for confirmation through a CommonDialog
        // whose listener does the work.
        if (MessageHelper.isInBlackList2(imId)) {
            dialog.addOption("\u79fb\u9664\u9ed1\u540d\u5355",
                    view -> MessageHelper.removeFromBlackList2(imId, new RemoveBlacklistCallback(this)));
        } else {
            dialog.addOption("\u52a0\u5165\u9ed1\u540d\u5355", view -> {
                CommonDialog confirmDialog = new CommonDialog(this);
                confirmDialog.setTitleText("\u662f\u5426\u5c06\u5bf9\u65b9\u62c9\u9ed1\uff1f");
                confirmDialog.setMessageText("\u62c9\u9ed1\u540e\uff0c\u8be5\u7528\u6237\u5c06\u4e0d\u4f1a\u51fa\u73b0\u4f60\u7684\u804a\u5929\u5217\u8868\uff0c\u4e14\u804a\u5929\u8bb0\u5f55\u5c06\u88ab\u6e05\u7a7a");
                confirmDialog.setConfirmText("\u786e\u5b9a");
                confirmDialog.setCancelText("\u53d6\u6d88");
                confirmDialog.setListener(new AddBlacklistListener(this));
                confirmDialog.show();
            });
        }
        dialog.show();
    }

    @Override
    public void onLinkClick(String url) {
        DeepLinkRouter.handleLink(url, null);
    }

    public final void updateLiveTag(ChatInfo info) {
        // Shown only when the peer is in a voice room with a non-empty tag; in every other case
        // with the views present, the tag is hidden.
        TextView tagView = (TextView) findViewById(R.id.tv_voice_room_tag);
        View liveTag = findViewById(R.id.live_tag);
        if (tagView != null && info != null && liveTag != null) {
            if (info.voice_room_id > 0L && !TextUtils.isEmpty(info.getLiveTag())) {
                tagView.setText(info.getLiveTag());
                liveTag.setVisibility(View.VISIBLE);
                liveTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserInfo user = info.user;
                        // targetUid stays empty when info has no user, and the tracked event
                        // differs for users on a seat and those who are not.
                        String targetUid = "";
                        if (user != null) {
                            targetUid = "" + info.user.uid;
                        }
                        if (info.isOnSeat()) {
                            JsonObjectBuilder builder = JsonObjectBuilder.create();
                            builder.put("uid", targetUid);
                            EventTracker.trackClick(mActivity, -2001L, 5, builder.build().toString());
                        } else {
                            JsonObjectBuilder builder = JsonObjectBuilder.create();
                            builder.put("uid", targetUid);
                            EventTracker.trackClick(mActivity, -2002L, 5, builder.build().toString());
                        }
                        if (info.voice_room_id > 0L) {
                            RoomEntryManager launcher = RoomEntryManager.INSTANCE;
                            // Entering the room passes this chat's peer as a BaseUser built from
                            // the current avatar, uid and nickName fields.
                            Bundle bundle = launcher.buildRoomBundleWithUser("chat", false, false,
                                    new BaseUser(avatar, uid, nickName));
                            launcher.enterRoom(SingleChatExActivity.this, info.voice_room_id, bundle, result -> null);
                        }
                    }
                });
            } else {
                liveTag.setVisibility(View.GONE);
            }
        }
    }

    public final void showRedPacketEntry(boolean show) {
        // False adds nothing, and true inflates a new entry each call and places it in extra-view
        // slot 2.
        if (!show) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.layout_red_packet, null);
        view.findViewById(R.id.red_packet_iv).setOnClickListener(clicked -> {
            // Disables the button on click to block double taps while the send dialog is open; the
            // clicked view is handed to RedPacketCallback.
            clicked.setEnabled(false);
            RedPacketSendFragment.Companion.show(getSupportFragmentManager(), uid, new RedPacketCallback(this, clicked));
        });
        ChatPanel panel = getChatPanel();
        if (panel != null) {
            panel.addExtraView(view, 2);
        }
    }

    public void playBottleVoice(IMMessageWrapper wrapper) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(wrapper);
        if (command instanceof BottleChatAttachment) {
            BottleChatAttachment attachment = (BottleChatAttachment) command;
            // Refused only when both the duration and the url are missing; either one alone lets
            // playback start.
            if (attachment.voice_duration <= 0 && attachment.voice_url.isEmpty()) {
                ToastUtils.showToast(R.string.text_play_voice_error);
                return;
            }
            ChatPanel panel = getChatPanel();
            if (panel == null) {
                return;
            }
            if (audioPlayer == null) {
                audioPlayer = MediaPlayerManager.INSTANCE;
            }
            // The shared player is stopped first so a single bottle voice plays at a time.
            audioPlayer.stop();
            // A one-element array so the anonymous callback can write the total length and read it
            // again in onCompletion.
            int[] totalSeconds = {0};
            audioPlayer.play(attachment.voice_url, new PlayerCallbackAdapter() {
                @Override
                public void onSwitch() {
                    super.onSwitch();
                    attachment.isPlay = false;
                    panel.refreshMessage((IMessageWrapper) wrapper);
                }

                @Override
                public void onProgress(long position, long duration) {
                    super.onProgress(position, duration);
                    // duration and position are milliseconds. Example: duration 15000 and position
                    // 4000 store 15 as the total and show 11 remaining; onCompletion restores the
                    // label to 15.
                    totalSeconds[0] = Integer.parseInt(String.valueOf(duration / 1000L));
                    attachment.isPlay = true;
                    // playNumber reads 1 after onStart, 2 while progress arrives and 0 after
                    // completion; each change refreshes the message so its item redraws.
                    attachment.playNumber = 2;
                    // Show the remaining seconds while playing
                    attachment.voice_duration = Integer.parseInt(String.valueOf((duration - position) / 1000L));
                    panel.refreshMessage((IMessageWrapper) wrapper);
                }

                @Override
                public void onCompletion() {
                    super.onCompletion();
                    attachment.isPlay = false;
                    attachment.playNumber = 0;
                    attachment.voice_duration = totalSeconds[0];
                    panel.refreshMessage((IMessageWrapper) wrapper);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    attachment.isPlay = true;
                    attachment.playNumber = 1;
                    panel.refreshMessage((IMessageWrapper) wrapper);
                }

                @Override
                public void onError() {
                    super.onError();
                    attachment.isPlay = false;
                    panel.refreshMessage((IMessageWrapper) wrapper);
                }
            });
        } else {
            ToastUtils.showToast(R.string.text_play_voice_error);
        }
    }

    @Override
    public void onMessagesLoaded(String action, List<IMMessage> list) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if ("load_info_notice".equals(action)) {
            // Only offer hello images while the chat holds nothing but pokes or trend previews
            boolean onlyGreetings = true;
            // An empty list leaves onlyGreetings true, so a new conversation also gets the hello
            // strip.
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.equals(getString(R.string.text_poke), list.get(i).getContent())
                        && !TextUtils.equals(getString(R.string.text_newest_trend_preview), list.get(i).getContent())) {
                    onlyGreetings = false;
                    break;
                }
            }
            if (!onlyGreetings) {
                return;
            }
            ChatPanel panel = getChatPanel();
            if (helloBinding == null) {
                helloBinding = LayoutImHelloBinding.inflate(getLayoutInflater());
            }
            List<Integer> images = InitInfoManager.getFaceImageResIds();
            // The binding is reused but a fresh adapter of face image resource ids is set on each
            // call.
            BaseQuickAdapter adapter = new IMHelloImageAdapter(images);
            helloBinding.rvHelloImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            helloBinding.rvHelloImage.setAdapter(adapter);
            panel.addExtraView(helloBinding.getRoot(), 3);
            adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                if (quickAdapter == null) {
                    return;
                }
                // Tapping an image first requests storage read and write permissions;
                // HelloImagePermissionCallback gets the tapped adapter, position and panel.
                PermissionUtil.request(this, new HelloImagePermissionCallback(this, quickAdapter, position, panel),
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            });
        }
    }

    public final void requestSendImage(String action, int lockType) {
        // The server reports, for this lock type, whether the user may send pictures; a null
        // config is treated as not permitted yet.
        ViewHelpersKt.trackDiamond(lockType, new DataCallback<StatusConfig>() {
            @Override
            public void onSuccess(StatusConfig config) {
                if (config == null) {
                    ToastUtils.showToast(R.string.send_pic_level_tip);
                    return;
                }
                if (config.send_pic == 1) {
                    // The camera path needs the CAMERA permission and starts request 200; the
                    // gallery path starts request 100 for one image.
                    if (TextUtils.equals(action, "action_photo")) {
                        PermissionUtil.request(SingleChatExActivity.this, new ResultListener() {
                            @Override
                            public void onLoadingChanged(boolean granted) {
                                super.onLoadingChanged(granted);
                                if (granted) {
                                    ImagePicker.openCamera(mActivity, 200);
                                }
                            }
                        }, "android.permission.CAMERA");
                    } else if (lockType == 1 && !SpUtils.getBoolean("no_show_unlock_dialog_again")) {
                        PrivacyPhotosDialog.Companion.show(uid, true, 0, getSupportFragmentManager(),
                                result -> ImagePicker.openGallery(SingleChatExActivity.this, 1, 100));
                    } else {
                        ImagePicker.openGallery(SingleChatExActivity.this, 1, 100);
                    }
                } else {
                    // When send_pic is not 1, the server-supplied toast text is shown instead of
                    // opening a picker.
                    ToastUtils.showToast((CharSequence) config.send_pic_toast);
                }
            }

            @Override
            public void onFail() {
                ToastUtils.showToast(R.string.retry_later);
            }
        });
    }

    @Override
    public void onMessageClick(String action, IMMessageWrapper wrapper) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (wrapper == null) {
            return;
        }
        switch (action) {
            case "action_open_red_package":
                openRedPackage(wrapper);
                break;
            case "action_small_note_play_voice":
                // Other voice playback is released before the bottle voice starts.
                ChatItemHelper.release();
                playBottleVoice(wrapper);
                break;
            case "action_voice_message": {
                MediaPlayerManager player = audioPlayer;
                // Tapping a normal voice message stops bottle voice playback on the shared
                // player.
                if (player != null && player.isPrepared()) {
                    audioPlayer.stop();
                }
                break;
            }
            case "action_privacy_image_message":
                // After an unlock, the message is switched to type 0 and redrawn locally, then a
                // PrivacyImageAttachment carrying the diamond cost is sent to the peer.
                PrivacyPhotosDialog.Companion.show(uid, false, wrapper.getPrivacyImageId(), getSupportFragmentManager(),
                        diamondCost -> {
                            ChatPanel panel = getChatPanel();
                            if (panel == null) {
                                return;
                            }
                            wrapper.setPrivacyImageType(0);
                            panel.updateMessage(wrapper);
                            ToastUtils.showToast((CharSequence) getString(R.string.unlock_success_text));
                            EventTracker.trackClick(this, -120L, 22);
                            PrivacyImageAttachment privacyAttachment = new PrivacyImageAttachment();
                            privacyAttachment.diamond_cost = diamondCost;
                            panel.sendMessage(MessageHelper.createCustomMessage(imId, "", privacyAttachment, 3), true,
                                    IMManager.getAccountInfo().buildExtension(true));
                        });
                break;
            case "action_newest_trend_message": {
                Bundle bundle = new Bundle();
                bundle.putLong("trend_id", wrapper.getTrendId());
                // imId is parsed as the author's uid, so this path expects a numeric IM account;
                // the wrapper is kept so later follow events can update it.
                bundle.putLong("uid", Long.parseLong(imId));
                bundle.putInt("attention", wrapper.getAttentionStatus());
                NavigationHelper.navigateTo("/trend/trend_detail", bundle);
                EventTracker.trackClick(this, -201L, 22);
                trendMessage = wrapper;
                break;
            }
            case "action_star_share": {
                IAttachmentBean command = CommandAttachmentUtil.getCommand(wrapper);
                if (command instanceof QChatStarVoiceRoomAttachment) {
                    QChatStarVoiceRoomAttachment attachment = (QChatStarVoiceRoomAttachment) command;
                    // A share_type of "channel" selects a different click event; either way the
                    // star page opens with the attachment's server, name, cover and channel.
                    EventTracker.trackClick(this, TextUtils.equals(attachment.share_type, "channel") ? -122L : -121L, 22);
                    NavigationHelper.navigateTo("/main/not_add_star",
                            RouteArgs.starArgs(attachment.server_id.longValue(), attachment.star_name,
                                    attachment.cover, attachment.channel_id));
                }
                break;
            }
            case "action_share_room": {
                IAttachmentBean command = CommandAttachmentUtil.getCommand(wrapper);
                if (command instanceof ShareVoiceRoomAttachment) {
                    ShareVoiceRoomAttachment attachment = (ShareVoiceRoomAttachment) command;
                    // Enters the shared room with no bundle and no result callback.
                    RoomEntryManager.INSTANCE.enterRoom(this, attachment.voice_room_id, null, null);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void sendMessage(IMMessage message) {
        // The base class runs first; this class then asks the server whether this chat may send,
        // and only an enabled check sends through the panel.
        super.sendMessage(message);
        // The server decides whether this chat may send messages
        ViewHelpersKt.queryMessageLimit(uid, imId, new DataCallback<MessageCheck>() {
            @Override
            public void onSuccess(MessageCheck check) {
                if (check != null && check.enableChat()) {
                    ChatPanel panel = getChatPanel();
                    if (panel != null) {
                        panel.sendMessage(message, true, IMManager.getAccountInfo().buildExtension(true));
                    }
                } else {
                    // A null check shows a fixed fallback toast, while a disabled check shows the
                    // server's chatToast text.
                    ToastUtils.showToast(check != null ? (CharSequence) check.chatToast() : "\u53d1\u9001\u5931\u8d25");
                }
            }

            @Override
            public void onFail() {
                ToastUtils.showToast((CharSequence) "\u8bf7\u91cd\u8bd5");
            }
        });
    }

    @Override
    public void onChatInfoLoaded(ChatInfo info, boolean fromCache) {
        chatInfo = info;
        if (info != null) {
            UserManager.setModes(info.modes);
            UserManager.setDunInfo(info.dun_info);
            TextView statusView = (TextView) findViewById(R.id.tv_status);
            if (statusView != null) {
                statusView.setText(info.getOnlineStatusDesc());
            }
            setDistance(info.distance_tag);
            UserInfo user = info.user;
            // Only the field is updated, not the avatar view; the new value is used later as the
            // BaseUser in live-tag room entry.
            avatar = user.avatar;
            setNickName(user.nick_name);
            updateLiveTag(info);
            // The red-packet entry appears only when red_packet_authority is 1.
            showRedPacketEntry(info.red_packet_authority == 1);
        }
    }

    public void openRedPackage(IMMessageWrapper wrapper) {
        // Only ChatRoomRedPackageAttachment commands with a positive rid open the packet dialog;
        // anything else shows the red_inexistence toast.
        IAttachmentBean command = CommandAttachmentUtil.getCommand(wrapper);
        if (command instanceof ChatRoomRedPackageAttachment) {
            ChatRoomRedPackageAttachment attachment = (ChatRoomRedPackageAttachment) command;
            if (attachment.rid <= 0L) {
                ToastUtils.showToast(R.string.red_inexistence);
                return;
            }
            RedPacketFragment.Companion.show(getSupportFragmentManager(), attachment.rid, (ValueCallback<RedPackageItem>) openResult -> {
                RedPackageResult result = openResult.redPackageResult;
                int type = openResult.index;
                // Index 0 refreshes the item only when the status has changed. Index 1 means the
                // packet was opened: its id is removed from ChatBinder, the status is refreshed,
                // and an open notice is sent.
                if (type == 0) {
                    if (TextUtils.equals(result.getStatus(), attachment.status)) {
                        return;
                    }
                    ChatPanel panel = getChatPanel();
                    if (panel == null) {
                        return;
                    }
                    attachment.status = result.getStatus();
                    panel.refreshMessage((IMessageWrapper) wrapper);
                } else if (type == 1) {
                    ChatBinder.removeChannelId(imId, result.red_packet_id);
                    ChatPanel panel = getChatPanel();
                    if (panel == null) {
                        return;
                    }
                    attachment.status = result.getStatus();
                    panel.refreshMessage((IMessageWrapper) wrapper);
                    IMUserInfo targetUser = result.getTarget_user();
                    if (targetUser != null) {
                        boolean openedByOther = targetUser.uid != UserManager.getUid();
                        OpenRedPackageAttachment openAttachment = new OpenRedPackageAttachment();
                        openAttachment.r_receiver = targetUser.nick_name;
                        openAttachment.r_receiver_uid = targetUser.uid;
                        if (openedByOther) {
                            openAttachment.r_sender = UserManager.getNickName();
                            openAttachment.r_sender_uid = UserManager.getUid();
                        } else {
                            openAttachment.r_sender = nickName;
                            openAttachment.r_sender_uid = uid;
                        }
                        openAttachment.msg_id = wrapper.getMessageId();
                        panel.sendMessage(MessageHelper.createCustomMessage(imId, "", openAttachment, 3), true,
                                IMManager.getAccountInfo().buildExtension(true));
                    }
                }
            });
        } else {
            ToastUtils.showToast(R.string.red_inexistence);
        }
    }

    @Override
    public void onNewestTrendLoaded(TrendDetailBean bean) {
        // Needs both content and author. Only the first image url is used, and attention is copied
        // only when the author has a relation object.
        if (bean.getContent() != null && bean.getAuthor() != null) {
            NewestTrendAttachment attachment = new NewestTrendAttachment();
            attachment.trendId = bean.getContent().getPost_id();
            attachment.createTime = bean.getContent().getCreate_time();
            if (bean.getContent().getImages() != null && !bean.getContent().getImages().isEmpty()) {
                attachment.trendImageUrl = bean.getContent().getImages().get(0).getUrl();
            }
            if (bean.getAuthor().getRelation() != null) {
                attachment.attention = bean.getAuthor().getRelation().getAttention();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("newest_trend_attachment_key", attachment);
            // The body text is the trend-preview string, which onMessagesLoaded counts as a
            // greeting, so this inserted message does not suppress the hello strip.
            insertLocalMessage(getString(R.string.text_newest_trend_preview), map, ChatConstant.NEWEST_TREND_CHAT_MSG, 1, true);
        }
    }

    // Toggles the follow state shown on the opened trend message
    public final void updateTrendAttention(long targetUid) {
        // Only acts when the event's uid equals the numeric IM account; status 1 becomes 0 and any
        // other value becomes 1, so each event flips it.
        if (targetUid == Long.parseLong(imId)) {
            IMMessageWrapper wrapper = trendMessage;
            if (wrapper == null) {
                return;
            }
            if (wrapper.getAttentionStatus() == 1) {
                trendMessage.updateAttentionStatus(0);
            } else {
                trendMessage.updateAttentionStatus(1);
            }
        }
    }

    @Override
    public void onGiftSelected(GiftBean gift) {
        if (gift != null) {
            GiftAttachment attachment = new GiftAttachment();
            attachment.gift = gift;
            IMMessage message = MessageHelper.createCustomMessage(imId, "", attachment, 3);
            ChatPanel panel = getChatPanel();
            if (panel != null) {
                panel.sendMessage(message, true, IMManager.getAccountInfo().buildExtension(true));
            }
        }
    }
}
