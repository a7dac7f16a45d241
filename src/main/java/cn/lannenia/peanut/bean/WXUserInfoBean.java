package cn.lannenia.peanut.bean;

/**
 * A WeChat user as WeChat's user-info call answers it: ids, nick name, avatar URL and sex ("1"
 * male, "2" female).
 */
public class WXUserInfoBean {
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;
    public String sex;
}
