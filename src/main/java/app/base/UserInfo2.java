/*
 * Read-only user record: numeric id, nickname, avatar string and VIP flag.
 */
package app.base;

/**
 * 用户信息
 */
public interface UserInfo2 {
    long getUid();

    String getNickName();

    String getAvatar();

    boolean isVip();
}
