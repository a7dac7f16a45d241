/*
 * Reports a login's result: the account on success, or a status and message.
 */
package app.login;

import cn.lannenia.peanut.bean.AccountInfo;

public interface LoginCallback {

    void onLoginSuccess(AccountInfo info);

    /**
     * 登录失败
     *
     * @param status  .
     * @param message .
     */
    void onLoginError(int status, String message);

}
