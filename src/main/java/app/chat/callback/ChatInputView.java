/*
 * Wires the chat screen's bottom input bar: it finds the text field and buttons under a root view
 * and routes their clicks and the emoticon panel's callbacks to the host's chat handler. It also
 * builds a PanelSwitchHelper that coordinates the soft keyboard with the bottom panels. Typed text
 * goes through sendText, which checks that the text is not empty and is within the optional length
 * cap, then hands it to the handler and clears the field. A scroll listener on the message list
 * keeps scrollOffset current, so the panel helper lifts the list less when the last message
 * already sits above the bottom edge. inputMode records whether voice or text input is showing,
 * and the audio button flips it.
 */
package app.chat.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.FileUtils;
import app.util.KeyboardUtils;
import app.ui.PermissionUtil;
import app.core.common.StatusBarUtils;
import app.chat.callback.send.ChatInputCallback;
import app.chat.callback.send.GiftSender;
import app.chat.emoticon.EmoticonListener;
import app.chat.emoticon.loader.EmojiDrawableLoader;
import app.ui.listener.ResultListener;
import app.ui.toast.ToastUtils;

import cn.lannenia.im.R;
import cn.lannenia.im.ui.chatemoji.ChatEmotionPanel;
import cn.lannenia.im.ui.chatemoji.ChatNotEmotionPanel;

import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.panel.IPanelView;

import java.io.File;

/** 聊天页输入区和额外功能区点击回调视图*/
public class ChatInputView implements View.OnClickListener, EmoticonListener, ChatInputCallback {

    /**
     * Taken from the root view and cast to Activity in the constructor and to FragmentActivity in
     * sendEmojiImage, so the root view must belong to a FragmentActivity.
     */
    public Context context;
    // 文字输入框
    public EditText inputEdit;
    // 发送按钮
    public TextView sendButton;
    // 切换录音按钮
    public ImageView audioButton;
    // 图片按钮
    public ImageView imageButton;
    // 表情按钮
    public ImageView emojiButton;
    // 键盘帮助类
    public PanelSwitchHelper keyboardHelper;
    /**
     * Created in the constructor before bindViews; the mode switches toggle its audio mode, and
     * sendText passes its isTop flag to the handler.
     */
    public ChatBottomPanel emotionPanel;
    /**
     * The constructor calls getChatHandler on it without a check, so it must be non-null; later
     * calls still guard against a null callback or handler.
     */
    public ChatActionHost chatCallback;
    /**
     * Selects which emoticon panel is bound: "Q_CHAT" binds the non-emotion panel, and any other
     * value binds the emotion panel.
     */
    public String chatType = "";
    /**
     * Shown while the keyboard or a panel is open and hidden when neither is, through
     * setEmptyVisible.
     */
    public View emptyView;

    /**
     * Optional hook that receives the field's content after each change that leaves it non-empty.
     */
    public interface InputTextListener {
        void onTextInput(CharSequence text);
    }

    public InputTextListener textListener;
    // 输入模式：1 为语音，2 为文字
    public int inputMode = 2;
    /**
     * Upper bound on the length of sent text; zero or a negative value means no limit, as checked
     * in sendText.
     */
    public int maxLength;

    // 列表最后一项底部与列表可见区域底部之间的距离，用于修正面板弹出时的滚动距离
    public int scrollOffset;

    /**
     * Same as the full constructor but with no text listener.
     */
    public ChatInputView(ChatActionHost callback, View rootView, Fragment fragment, String chatType) {
        this(callback, rootView, fragment, chatType, null);
    }

    public ChatInputView(ChatActionHost callback, View rootView, Fragment fragment, String chatType, InputTextListener textListener) {
        this.chatCallback = callback;
        // Must be assigned before bindViews runs, because bindViews reads chatType to choose the
        // emoticon panel.
        this.chatType = chatType;
        this.textListener = textListener;
        context = rootView.getContext();
        // A context that is not an Activity would throw ClassCastException here.
        emotionPanel = new ChatBottomPanel((Activity) context, rootView, chatCallback.getChatHandler());
        bindViews(rootView, fragment);
    }

    /**
     * Runs from the constructor; the field and buttons are dereferenced right after lookup, so the
     * layout must contain them.
     */
    public final void bindViews(View inputLayout, Fragment fragment) {
        inputEdit = inputLayout.findViewById(R.id.et_message);
        sendButton = inputLayout.findViewById(R.id.tv_send);
        audioButton = inputLayout.findViewById(R.id.btn_audio);
        imageButton = inputLayout.findViewById(R.id.btn_img);
        emojiButton = inputLayout.findViewById(R.id.btn_emoji);
        View imbtnGift = inputLayout.findViewById(R.id.btn_gift);
        imbtnGift.setOnClickListener(this);
        emptyView = inputLayout.findViewById(R.id.empty_view);
        sendButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        imbtnGift.setOnClickListener(this);

        // TextUtils.equals handles null, so a null chatType takes the else branch.
        if(TextUtils.equals(chatType, "Q_CHAT")){
            ChatNotEmotionPanel chatNotEmotionPanel = inputLayout.findViewById(R.id.chat_not_emotion_panel);
            chatNotEmotionPanel.setEmotionViewListener(this);
        } else {
            ChatEmotionPanel chatEmotionPanel = inputLayout.findViewById(R.id.chat_emotion_panel);
            chatEmotionPanel.setEmotionViewListener(this);
        }
        RecyclerView rvList = inputLayout.findViewById(R.id.rv_list);

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only linear layouts are measured; any other layout manager leaves scrollOffset
                // at its last value.
                if (layoutManager instanceof LinearLayoutManager) {
                    try {
                        int childCount = recyclerView.getChildCount();
                        if (childCount > 0) {
                            // 最后一个子项底部到列表可见区域底部的距离
                            View child = recyclerView.getChildAt(childCount - 1);
                            int childBottom = child.getBottom();
                            // Example: height 1000 with bottom padding 20 gives 980; a last child
                            // ending at 900 gives scrollOffset 80, while a child extending past
                            // the edge gives a negative value.
                            int height = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                            scrollOffset = height - childBottom;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        PanelSwitchHelper.Builder builder = new PanelSwitchHelper.Builder(fragment);
        // Tells the panel helper how far to push the message list up when the keyboard or a panel
        // opens.
        builder.addContentScrollMeasurer(new ContentScrollMeasurer() {
            @Override
            public int getScrollViewId() {
                return R.id.rv_list;
            }

            @Override
            public int getScrollDistance(int offset) {
                // Subtracts the empty space below the last message: offset 600 with scrollOffset
                // 80 returns 520; a zero or negative scrollOffset returns offset unchanged.
                return scrollOffset > 0 ? offset - scrollOffset : offset;
            }
        });
        // Whenever the soft keyboard pops up, the handler is asked to close its panel.
        builder.addKeyboardStateListener((isPopup, keyboardHeight) -> {
            if (isPopup) {
                hideInputPanel();
            }
        });
        builder.addPanelChangeListener(new OnPanelChangeListener() {
            @Override
            public void onKeyboard() {
                // Switching to the keyboard closes the handler's panel and shows the empty view.
                hideInputPanel();
                setEmptyVisible(true);
            }

            @Override
            public void onNone() {
                setEmptyVisible(false);
            }

            @Override
            public void onPanel(IPanelView element) {
                setEmptyVisible(true);
                hideInputPanel();
                // Only the panel bound to the more button notifies the handler that it opened.
                if (element.getBindingTriggerViewId() == R.id.btn_more) {
                    if (chatCallback != null && chatCallback.getChatHandler() != null) {
                        chatCallback.getChatHandler().onMorePanelOpened();
                    }
                }
            }

            @Override
            public void onPanelSizeChange(IPanelView element, boolean isShowBefore, int beforeChange, int afterChange, int elementId, int dismissAnimResId) {

            }
        });
        // keyboardHelper stays null until this point, which is why resetPanelState and
        // isKeyboardVisible check it.
        keyboardHelper = builder.build();

        // 设置输入监听
        inputEdit.addTextChangedListener(new TextWatcher() {
            // Keeps the changed range from onTextChanged so afterTextChanged can pass just the
            // newly inserted span on.
            int start, count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                // Empty text brings the image button back in place of the send button, and the
                // listener is told only about non-empty text.
                if (TextUtils.isEmpty(s)) {
                    imageButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                } else {
                    imageButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    if (textListener != null) {
                        textListener.onTextInput(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Uses the range recorded in onTextChanged, e.g. typing two characters at
                    // index 5 passes start 5 and count 2.
                    EmojiDrawableLoader.replaceEmojis(
                            context,
                            s,
                            start,
                            count
                    );
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        // Lets long text wrap and grow the field to at most four lines instead of scrolling
        // sideways.
        inputEdit.setHorizontallyScrolling(false);
        inputEdit.setMaxLines(4);
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action behaves like the send button; returning false leaves
                // any other action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendText();
                    return true;
                }
                return false;
            }
        });
    }

    public final void setEmptyVisible(boolean visible) {
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Shows the field and the emoji button again, optionally focuses the field, and records text
     * mode (2) so the next audio tap switches to voice.
     */
    public final void switchToTextMode(boolean requestFocus) {
        emotionPanel.setAudioMode(false);
        inputEdit.setVisibility(View.VISIBLE);
        emojiButton.setVisibility(View.VISIBLE);
        if (requestFocus) {
            inputEdit.requestFocus();
        }
        audioButton.setImageResource(R.mipmap.icon_audio);
        inputMode = 2;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
    	// The gift button reaches the handler as an "action_gift" action and the image button as
    	// "action_image".
    	if (viewId == R.id.tv_send) {
            sendText();
        } else if (viewId == R.id.btn_img) {
            if (chatCallback != null && chatCallback.getChatHandler() != null) {
                chatCallback.getChatHandler().onAction("action_image");
            }
        } else if (viewId == R.id.btn_gift) {
        	if (chatCallback != null && chatCallback.getChatHandler() != null) {
                chatCallback.getChatHandler().onAction("action_gift");
            }
        } else if (viewId == R.id.btn_audio) {
            // inputMode toggles between 1 (voice) and 2 (text); any other value makes the audio
            // button do nothing.
            if (inputMode == 1) {
                switchToTextMode(true);
            } else if (inputMode == 2) {
                switchToVoiceMode();
            }
        }
    }

    public void resetPanelState() {
        if (keyboardHelper != null) {
            keyboardHelper.resetState();
        }
    }

    /**
     * Closing is delegated to the handler; this runs when the keyboard pops up and on keyboard or
     * panel switches.
     */
    public final void hideInputPanel() {
        if (chatCallback != null && chatCallback.getChatHandler() != null) {
            chatCallback.getChatHandler().closePanel(true);
        }
    }

    public final void switchToVoiceMode() {
        emotionPanel.setAudioMode(true);
        inputEdit.setVisibility(View.GONE);
        emojiButton.setVisibility(View.GONE);
        audioButton.setImageResource(R.mipmap.icon_keyboard);
        // Unlike text mode, voice mode also resets the panel helper's state.
        keyboardHelper.resetState();
        inputMode = 1;
    }

    /**
     * Setting empty text fires the text watcher, which swaps the send button back to the image
     * button.
     */
    public final void resetInput() {
        inputEdit.setText("");
        inputEdit.setHint(context.getString(R.string.input_hint));
    }

    /**
     * Checks run in order: empty text shows a toast, then text longer than a positive maxLength
     * shows the limit, and only then is the text sent.
     */
    public final void sendText() {
        String text = inputEdit.getText().toString();
        if (TextUtils.isEmpty(text)) {
            // Toast回复消息不能为空
            ToastUtils.showToast(context, context.getString(R.string.please_input_chat_content));
            return;
        }
        if (maxLength > 0 && text.length() > maxLength) {
            ToastUtils.showToast(context, context.getString(R.string.chat_input_max_length, maxLength));
            return;
        }
        // The field is cleared only when a handler took the text, so the text stays in the field
        // if no handler is attached.
        if (chatCallback != null && chatCallback.getChatHandler() != null) {
            chatCallback.getChatHandler().sendText(text, emotionPanel.isTop());
            resetInput();
        }
    }

    public void hideSoftKeyboard() {
        KeyboardUtils.hideKeyboard(inputEdit);
    }

    public boolean isKeyboardVisible() {
        if (keyboardHelper != null) {
            return keyboardHelper.isKeyboardState();
        }
        return false;
    }

    /**
     * The flag only picks the delay, 200 ms for true and none for false; the keyboard is shown
     * either way, and only if the activity is still valid when the runnable runs.
     */
    public void requestKeyboardDelayed(boolean visible) {
        inputEdit.postDelayed(()->{
            if (StatusBarUtils.isActivityValid(context)) {
                if (inputEdit != null) {
                    KeyboardUtils.showKeyboard(inputEdit);
                }
            }
        }, visible ? 200 : 0);
    }

    public void release() {
    }


    @Override
    public void insertText(String input) {
        if (inputEdit == null)
            return;
        Editable editable = inputEdit.getText();
        // The delete marker becomes a DEL key press, so the field removes a character or a
        // selection as a real key would.
        if (input.equals("/DEL")) {
            inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = inputEdit.getSelectionStart();
            int end = inputEdit.getSelectionEnd();
            // The selection getters return -1 when the field has no cursor, so both are clamped to 0.
            start = Math.max(start, 0);
            end = Math.max(end, 0);
            // Equal start and end insert at the cursor; a selection is overwritten.
            editable.replace(start, end, input);
        }
    }

    @Override
    public void deleteBackward() {
        inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public void sendEmojiImage(int drawableId) {
        // The emoji drawable is saved to a PNG file before sending, so storage permission is
        // requested first and the callback does the rest.
        PermissionUtil.requestPermissions((FragmentActivity) context, new ResultListener() {
            @Override
            public void onLoadingChanged(boolean granted) {
                super.onLoadingChanged(granted);
                if (granted) {
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            context.getResources(),
                            drawableId
                    );
                    // The file name is keyed by the drawable id, e.g. id 42 gives emoji_image_42;
                    // an empty result means nothing is sent.
                    String saveRes = FileUtils.saveBitmap(
                            context,
                            bitmap,
                            "emoji_image_" + drawableId,
                            Bitmap.CompressFormat.PNG
                    );
                    if (!TextUtils.isEmpty(saveRes) ) {
                        if (chatCallback != null && chatCallback.getChatHandler() != null) {
                            chatCallback.getChatHandler().sendImage(new File(saveRes), true);
                        }
                    }
                } else {
                    ToastUtils.showToast(
                            context,
                            "需要授权存储权限"
                    );
                    // After the toast on denial, the user is taken to the app's permission
                    // settings.
                    PermissionUtil.openPermissionSettings(context);
                }
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public void insertAt(String nick, int selectionStart, int selectionEnd) {
        if (inputEdit == null)
            return;
        // Brings the keyboard up 200 ms later so the user can keep typing after the name is
        // inserted.
        requestKeyboardDelayed(true);
        inputEdit.getEditableText().insert(selectionStart, nick);
    }

    @Override
    public void deleteRange(int selectionStart, int len) {
        if (inputEdit == null)
            return;
        requestKeyboardDelayed(true);
        // The end index is selectionStart + len - 1, e.g. start 3 and len 4 clear indices 3 to 5.
        inputEdit.getEditableText().replace(selectionStart, selectionStart + len - 1, "");
    }

    public void sendGiftMessage(long gift_id , String gift_name ,boolean is_blind) {
        // GiftSender receives this view, the field, and the field's current text length.
        new GiftSender(context, inputEdit, this).sendGift(gift_id, gift_name, inputEdit.getText().length(), is_blind);
    }
}
