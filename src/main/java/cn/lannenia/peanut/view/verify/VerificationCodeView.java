/*
 * Wraps one centered EditText capped at four characters and checks its text after each change. A
 * full code goes to onInputFinished. Every other length, down to zero after clearing, goes to
 * onInputChanged with the current count.
 */
package cn.lannenia.peanut.view.verify;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Takes a code of four characters, and tells its listener as it fills up and once it is complete.
 */
public class VerificationCodeView extends FrameLayout {
    private static final int LENGTH = 4;

    public interface InputFinishedListener {
        void onInputFinished(String content);

        void onInputChanged(int count);
    }

    private final EditText input;
    private InputFinishedListener listener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setGravity(Gravity.CENTER);
        // The length filter drops typed or pasted characters past the fourth, so the text never
        // grows beyond the length checked below.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setLetterSpacing(1f);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while no listener is set are not replayed when one is set later.
                if (listener == null) {
                    return;
                }
                // At exactly four characters only onInputFinished runs; onInputChanged is never
                // called with 4.
                if (s.length() == LENGTH) {
                    listener.onInputFinished(s.toString());
                } else {
                    listener.onInputChanged(s.length());
                }
            }
        });
    }

    public void setInputType(int type) {
        input.setInputType(type);
    }

    public void setInputFinishedListener(InputFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns whatever is typed so far, which may be shorter than four characters.
     */
    public String getContent() {
        return input.getText().toString();
    }
}
