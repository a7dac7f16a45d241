/*
 * Reformats an EditText into 3-4-4 dash-separated groups while the user types. beforeTextChanged
 * records the old length and dash count; onTextChanged copies the new text into digits and arms
 * selfChanging when the length changed past 3 chars; afterTextChanged then strips and reinserts
 * dashes, writes the text back and moves the cursor. The setText call re-enters the watcher, and
 * the selfChanging flag keeps that nested pass from reformatting again.
 */
package app.common.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumberWatcher implements TextWatcher {

    public EditText editText;
    public int prevLength = 0;
    public boolean selfChanging = false;
    public StringBuffer digits = new StringBuffer();
    public int dashCount = 0;

    public PhoneNumberWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
        prevLength = s.length();

        if (digits.length() > 0) {
            digits.delete(0, digits.length());
        }

        dashCount = 0;

        for (int j = 0; j < s.length(); j++) {
            char ch = s.charAt(j);
            if (ch == '-') {
                ++dashCount;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i2, int i3) {
        int curLen = s.length();

        digits.append(s.toString());

        // During the nested pass selfChanging is still true, so it is cleared and the nested
        // afterTextChanged does nothing.
        if (curLen != prevLength && curLen > 3 && !selfChanging) {
            selfChanging = true;
            return;
        }

        selfChanging = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChanging) {

            int newDashCount = 0;

            int nSelPos = this.editText.getSelectionEnd();


            for (int i = 0; i < digits.length(); ) {
                if (digits.charAt(i) == '-') {
                    digits.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            // 格式化为 3-4-4
            for (int i = 0; i < digits.length(); ++i) {
                // Inserting at 3 shifts the rest, so 8 lands after the second group: "13812345678"
                // becomes "138-1234-5678".
                switch (i) {
                    case 3:
                    case 8:
                        digits.insert(i, '-');
                        ++newDashCount;
                        break;
                    default:
                        break;
                }
            }

            // Typing the fourth digit of "138" adds one dash, so a cursor at 4 moves to 5.
            if (newDashCount > dashCount) {
                nSelPos += (newDashCount - dashCount);
            }

            char[] digitArray = new char[digits.length()];
            digits.getChars(0, digits.length(), digitArray, 0);

            String str = digits.toString();

            // The cursor is clamped to the new text so setSelection gets a valid index.
            if (nSelPos > str.length()) {
                nSelPos = str.length();
            } else if (nSelPos < 0) {
                nSelPos = 0;
            }

            editText.setText(str);
            Editable etext = editText.getText();

            try {
                Selection.setSelection(etext, nSelPos);
            } catch (Exception e) {
                e.printStackTrace();
            }

            selfChanging = false;
        }
    }
}
