/*
 * Four-character code entry: a hidden-cursor EditText takes keystrokes, each change is moved into
 * codeBuffer, the field is emptied, and the buffer is mirrored into four TextView boxes. The
 * delete key is intercepted to trim the buffer from its end. Both paths keep codeBuffer, cursor
 * and content in step, and a registered listener hears when four characters are collected or one
 * is removed.
 */
package cn.lannenia.peanut.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mgg.planet.R;

/**
 * 验证码输入自定义控件
 *
 */
public class SecurityCodeView extends RelativeLayout {

    /**
     * Entered characters; it never grows past four, because each append is clipped to the room
     * left.
     */
    public final StringBuffer codeBuffer = new StringBuffer();

    public final EditText editText;
    public String content; // 当前已输入内容
    /**
     * Index just past the last entered character; it starts at 4 with an empty buffer and is reset
     * to the buffer length on each input.
     */
    public int cursor = 4; // 当前光标
    public final TextView[] codeViews = new TextView[4];  // 密码组件

    public InputCompleteListener inputCompleteListener;

    /**
     * onInputComplete fires when the fourth character lands; onCodeChanged is only called from
     * deleteLast, always with true.
     */
    public interface InputCompleteListener {
        void onInputComplete();

        void onCodeChanged(boolean isDeleting);
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout must hold the edit field and the four boxes under these ids.
        View view = inflate(context, R.layout.view_security_code, this);
        editText = view.findViewById(R.id.item_code_et);
        codeViews[0] = view.findViewById(R.id.item_code_iv1);
        codeViews[1] = view.findViewById(R.id.item_code_iv2);
        codeViews[2] = view.findViewById(R.id.item_code_iv3);
        codeViews[3] = view.findViewById(R.id.item_code_iv4);

        // The field is emptied after every change and never keeps text, so the boxes show the code
        // instead of a caret.
        editText.setCursorVisible(false);

        setupListeners();
    }

    public String getEditContent() {
        return content;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public final void setupListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field below re-enters this callback with empty text; this check
                // makes that pass do nothing.
                if (!s.toString().equals("")) {
                    // Buffer already full: the new input is thrown away.
                    if (codeBuffer.length() > 3) {
                        editText.setText("");
                        return;
                    }
                    // Appends what the field holds, which is only what arrived since the last
                    // clear, up to the four-character limit.
                    codeBuffer.append(s, 0, Math.min(s.length(), 4 - codeBuffer.length()));
                    editText.setText("");
                    cursor = codeBuffer.length();
                    content = codeBuffer.toString();
                    // The listener runs before the boxes below are filled, so it sees the full
                    // content while the last box still shows its old text.
                    if (codeBuffer.length() == 4 && inputCompleteListener != null) {

                        inputCompleteListener.onInputComplete();
                    }

                    // Example: buffer "12" and the field receives "3456"; min(4, 2) = 2, so "34"
                    // is appended, the buffer becomes "1234", the listener fires, and boxes 0 to 3
                    // show 1, 2, 3, 4.
                    for (int i = 0; i < codeBuffer.length(); i++) {
                        codeViews[i].setText(String.valueOf(content.charAt(i)));
                    }
                }
            }
        });

        editText.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down of delete is handled, and it is always consumed whether or not a
            // character was removed; every other key is left to the field.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (deleteLast()) {
                }
                return true;
            }
            return false;
        });
    }


    /**
     * 删除尾部的字符
     */
    public boolean deleteLast() {
        // A cursor of 0 is set back to 4 and reports true, without touching the buffer or the
        // boxes.
        if (cursor == 0) {
            cursor = 4;
            return true;
        }
        if (codeBuffer.length() > 0) {
            // Drops the character before cursor; with "123" and cursor 3, the "3" goes.
            codeBuffer.delete(cursor - 1, cursor);
            cursor = cursor - 1;
            content = codeBuffer.toString();

            // After the deletion the length equals the index of the box that held the removed
            // character, so that box is cleared.
            codeViews[codeBuffer.length()].setText("");
            if (inputCompleteListener != null) {
                inputCompleteListener.onCodeChanged(true);
            }
        }
        return false;
    }

    public void setEditContent(String content) {
        // The text goes through the watcher, so it is appended like typed input and clipped to
        // four; empty text changes nothing.
        editText.setText(content);
    }
}
