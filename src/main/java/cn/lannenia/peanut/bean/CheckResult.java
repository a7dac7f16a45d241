/*
 * Holds charge, order_id and status, which success() reduces to one boolean.
 */
package cn.lannenia.peanut.bean;

import android.text.TextUtils;

public class CheckResult {

    public String charge = "";
    public long order_id;
    public String status = "";

    public String getCharge() {
        return charge;
    }

    public long getOrder_id() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * True only when an order id is set and status is exactly "PAYED"; TextUtils.equals returns
     * false for a null status instead of throwing, so order_id 5 with "PAYED" gives true, while
     * order_id 0 or status "payed" gives false.
     */
    public boolean success() {
        return order_id != 0 && TextUtils.equals(status, "PAYED");
    }
}
