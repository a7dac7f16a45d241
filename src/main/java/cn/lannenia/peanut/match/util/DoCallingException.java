/*
 * Checked exception that carries either a nonzero integer code or a wrapped cause, and builds its
 * message from whichever is set.
 */
package cn.lannenia.peanut.match.util;

import androidx.annotation.Keep;

import app.prefs.UserManager;

@Keep
public class DoCallingException extends Exception {
    public int code = 0;

    public DoCallingException(int code) {
        super();
        this.code = code;
    }

    public DoCallingException(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        // The account is read each time the message is requested, not at construction; with code 0
        // the text comes from super, which is the cause's toString or null.
        if (code != 0) {
            return "do calling exception code=" + code + " account=" + UserManager.getAccount();
        } else {
            return super.getMessage();
        }
    }
}
