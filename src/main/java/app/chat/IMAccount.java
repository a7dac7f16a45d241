/*
 * Account that callers give to IMManager: login credentials, profile, extension map, uid and
 * DunInfo.
 */
package app.chat;

import cn.lannenia.im.bean.keep.DunInfo;

import java.util.Map;

public interface IMAccount {
    String getAccount();

    String getToken();

    String getNick();

    String getAvatar();

    Map<String, Object> buildExtension(boolean isFriend);

    DunInfo getDunInfo();

    long getUid();
}
