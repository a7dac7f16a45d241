/*
 * Checked exception that holds either a nonzero integer code or a wrapped cause; its message names
 * the code and the current account when a code is set.
 */
package cn.lannenia.peanut.match.util;

import androidx.annotation.Keep;

import app.prefs.UserManager;

@Keep
public class ReceiveCallingException extends Exception {
    public int code = 0;

    public ReceiveCallingException(int code) {
        super();
        this.code = code;
    }

    public ReceiveCallingException(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        // For example, code 7 yields "receive calling exception code=7 account=" followed by
        // whatever UserManager reports at the moment getMessage runs.
        if (code != 0) {
            return "receive calling exception code=" + code + " account=" + UserManager.getAccount();
        } else {
            return super.getMessage();
        }
    }
}
