/*
 * Request body holding a safe-mode type, a status and a ticket string, with getters and setters.
 */
package cn.lannenia.peanut.bean;

/**
 * 用户是否开启安全模式
 */
public class UserPropertySafeBody {
    /**
     * safe_type : ALL
     * status : 1
     */
    public String ticket;
    public String safe_type;
    public int status;

    /**
     * Defaults safe_type to "ALL", so callers need only set status and ticket; status starts at 0
     * and ticket at null.
     */
    public UserPropertySafeBody() {
        this.safe_type = "ALL";
    }

    public String getSafe_type() {
        return safe_type;
    }

    public void setSafe_type(String safe_type) {
        this.safe_type = safe_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
