package cn.lannenia.peanut.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An order created for a payment: its id and the charge that the payment SDK pays.
 */
public class OrderResult {
    @SerializedName("order_id")
    public long orderId;
    public String charge;
}
