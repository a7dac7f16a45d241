/*
 * Caps an Android text field at maxBytes by counting each char as 1, 2 or 3 bytes: 1 below 128, 2
 * below 2048, 3 otherwise, so each half of a surrogate pair adds 3. It weighs the incoming chars
 * against what is left of the existing text and keeps only the part that fits.
 */
package app.common.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class ByteLengthFilter implements InputFilter {
    public final int maxBytes;

    public ByteLengthFilter(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 新输入的字符length
        int newLength = 0;
        for (int i = start; i < end; i++) {
            char ch = source.charAt(i);
            if (ch < 128) { // ASCII码表中英文占一个字节
                newLength++;
            } else if (ch < 2048) { // 占两个字节
                newLength += 2;
            } else { // 中文等占三个字节
                newLength += 3;
            }
        }
        // 原内容字符length
        int oldLength = 0;
        for (int i = 0, len = dest.length(); i < len; i++) {
            // Chars in dstart..dend are the ones being replaced, so they are left out of the
            // existing total.
            if (i >= dstart && i < dend) {
                continue;
            }
            char ch = dest.charAt(i);
            if (ch < 128) {
                oldLength++;
            } else if (ch < 2048) {
                oldLength += 2;
            } else {
                oldLength += 3;
            }
        }

        // Example: maxBytes 10, remaining text 8 bytes, input "ab中" (5 bytes) leaves 2; a drops it
        // to 1, b to 0, 中 to -3, so only "ab" is kept.
        int replaceLength = maxBytes - oldLength;
        if (replaceLength <= 0) {
            // An empty result rejects the whole insertion; null accepts the source unchanged.
            return "";
        } else if (replaceLength >= newLength) {
            return null;
        } else {
            for (int i = start; i < end; i++) {
                char ch = source.charAt(i);
                if (ch < 128) {
                    replaceLength--;
                } else if (ch < 2048) {
                    replaceLength -= 2;
                } else {
                    replaceLength -= 3;
                }
                if (replaceLength < 0) {
                    return source.subSequence(start, i);
                }
            }
            return null;
        }
    }
}
