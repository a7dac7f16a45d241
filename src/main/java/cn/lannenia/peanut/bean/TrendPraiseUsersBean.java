/*
 * Pairs one praising user's TrendUserInfoBean with a create_time. Both are public, both start
 * null, and plain getters and setters read and write them.
 */
package cn.lannenia.peanut.bean;

public class TrendPraiseUsersBean {
    public Long create_time;
    public TrendUserInfoBean user_info;

    public Long getCreate_time() {
        return create_time;
    }

    public TrendUserInfoBean getUser_info() {
        return user_info;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public void setUser_info(TrendUserInfoBean user_info) {
        this.user_info = user_info;
    }
}
