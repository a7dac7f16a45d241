package app.chat;

import app.prefs.UserManager;

import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.keep.DunInfo;
import cn.lannenia.peanut.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user as the IM layer sees it: each getter reads UserManager when called, so a
 * later login or profile change is what the next IM login and message carry.
 */
public class LoginAccount implements IMAccount {

    @Override
    public String getAccount() {
        return UserManager.getAccid();
    }

    @Override
    public String getToken() {
        UserInfo user = UserManager.getUserInfo();
        return user.im_account == null || user.im_account.token == null ? "" : user.im_account.token;
    }

    @Override
    public String getNick() {
        return UserManager.getNickName();
    }

    @Override
    public String getAvatar() {
        return UserManager.getAvatar();
    }

    /**
     * {"info": the sender's profile}, which every message carries and receivers show.
     */
    @Override
    public Map<String, Object> buildExtension(boolean isFriend) {
        IMExtension extension = new IMExtension();
        extension.uid = getUid();
        extension.imId = getAccount();
        extension.nickName = getNick();
        extension.avatar = getAvatar();
        extension.gender = UserManager.getSex();
        extension.age = UserManager.getAge();
        Map<String, Object> map = new HashMap<>();
        map.put("info", extension.format2JSONObject(false));
        return map;
    }

    @Override
    public DunInfo getDunInfo() {
        return UserManager.getDunInfo();
    }

    @Override
    public long getUid() {
        return UserManager.getUid();
    }
}
