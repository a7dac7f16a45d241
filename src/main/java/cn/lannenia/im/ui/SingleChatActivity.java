package cn.lannenia.im.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.chat.callback.MessageHelper;
import app.chat.callback.presenter.ChatPresenter;

import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.NewestTrendAttachment;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import im.chat.single.SingleChatFragment;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Chat screen for one peer (extras PARAMS_UID, PARAMS_IM_ID, PARAMS_NICK_NAME, PARAMS_AVATAR): a
 * title bar and the chat page (SingleChatFragment), whose presenter this screen is. Subclasses add
 * their checks and actions by overriding the ChatPresenter hooks.
 */
public class SingleChatActivity extends BaseActivity implements ChatPresenter {

    public BaseActivity mActivity;
    public SingleChatFragment chatFragment;
    public ChatPanel chatPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        initView();
    }

    /**
     * The screen's layout: the title bar and the chat page's container.
     */
    public int getLayoutId() {
        return R.layout.activity_single_chat;
    }

    public void initView() {
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        View more = findViewById(R.id.btn_more);
        if (more != null) {
            more.setOnClickListener(v -> onMoreClick());
        }
        chatFragment = SingleChatFragment.newInstance(getIntent().getExtras());
        chatFragment.setPresenter(this);
        chatPanel = new ChatPanel(chatFragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_chat_fragment, chatFragment)
                .commitNow();
    }

    public void refreshView() {
    }

    /**
     * The peer's uid, 0 when the extras carry none.
     */
    public long getPeerUid() {
        return getIntent().getLongExtra("PARAMS_UID", 0L);
    }

    /**
     * Whether the screen checks the friendship with the peer (stranger chats do).
     */
    public boolean needCheckFriend() {
        return false;
    }

    public boolean isFriendRelation() {
        return true;
    }

    /**
     * Empties the title bar, for a subclass to fill again.
     */
    public void resetTitleView() {
        android.view.ViewGroup title = findViewById(R.id.fl_contain);
        if (title != null) {
            title.removeAllViews();
        }
    }

    public ChatPanel getChatPanel() {
        return chatPanel;
    }

    public JSONObject getPageStatJson() {
        return null;
    }

    public void onMoreClick() {
    }

    /**
     * Shows a message that only this device has, from the peer's side (direct 1); save keeps it
     * in the conversation. type MESSAGE_TYPE_TIP makes a tip; any other type a custom message whose
     * bean is the extension's "newest_trend_attachment_key" entry, unless the chat shows that
     * trend's card already.
     */
    public void insertLocalMessage(String content, Map<String, Object> extension, int type, int direct, boolean save) {
        String imId = chatFragment != null ? chatFragment.imId : "";
        if (TextUtils.isEmpty(imId)) {
            return;
        }
        IMMessage message;
        if (type == ChatConstant.MESSAGE_TYPE_TIP) {
            message = MessageHelper.createTipMessage(imId, content, extension);
        } else {
            Object bean = extension != null ? extension.get("newest_trend_attachment_key") : null;
            if (!(bean instanceof IAttachmentBean) || showsTrend(bean)) {
                return;
            }
            message = MessageHelper.createCustomMessage(imId, content, (IAttachmentBean) bean, 1);
        }
        message.setDirect(direct == MsgDirectionEnum.In.getValue() ? MsgDirectionEnum.In : MsgDirectionEnum.Out);
        message.setFromAccount(direct == MsgDirectionEnum.In.getValue() ? imId : message.getFromAccount());
        if (save) {
            MessageHelper.saveMessageToLocal(message, false, System.currentTimeMillis());
        }
        if (chatPanel != null) {
            chatPanel.insertMessage(new IMMessageWrapper(message, MessageHelper.getUserInfo2(message.getFromAccount())));
        }
    }

    /**
     * Whether the chat already shows the card of this trend (saved when the chat was open before).
     */
    public boolean showsTrend(Object bean) {
        if (!(bean instanceof NewestTrendAttachment) || chatFragment == null || chatFragment.messageListManager == null) {
            return false;
        }
        for (IMessageWrapper shown : chatFragment.messageListManager.messageAdapter.getData()) {
            IAttachmentBean command = CommandAttachmentUtil.getCommand(shown);
            if (command instanceof NewestTrendAttachment && ((NewestTrendAttachment) command).trendId == ((NewestTrendAttachment) bean).trendId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean checkCanSend(String text) {
        return true;
    }

    /**
     * The base screen sends what passed the page's checks; subclasses check with the server first.
     */
    @Override
    public void sendMessage(IMMessage message) {
    }

    @Override
    public void onMessageSent() {
    }

    @Override
    public void onMenuAction(String action) {
    }

    @Override
    public void onMessageClick(String action, IMMessageWrapper message) {
    }

    @Override
    public void onMessagesLoaded(String action, List<IMMessage> messages) {
    }

    @Override
    public void onReceiveFilterMsg(IMessageWrapper message) {
    }

    @Override
    public void onBackPressed() {
        if (chatFragment != null && chatFragment.onBackPressed()) {
            chatFragment.inputPanel.resetPanelState();
            return;
        }
        super.onBackPressed();
    }
}
