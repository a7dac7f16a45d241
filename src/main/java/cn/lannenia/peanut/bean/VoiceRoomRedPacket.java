/*
 * Options for sending a red packet in a voice room: the maximum amount, the selectable amounts
 * with their labels, and the selectable open-delay times in seconds. Each nested bean carries an
 * isSelect flag that starts false and changes through setSelect, so the lists also hold the
 * current pick. The public fields and the getter/setter pairs reach the same state.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class VoiceRoomRedPacket {

    /**
     * amount_infos : [{"amount":10000,"label":"1000礼德币"},{"amount":100,"label":"100礼德币"},{"amount":1000,"label":"1000礼德币"},{"amount":10000,"label":"1000礼德币"},{"amount":100000,"label":"1000礼德币"}]
     * max_amount : 5000000
     * time_infos : [{"second":30,"name":"打开红包时间"},{"second":40,"name":"打开红包时间"},{"second":50,"name":"打开红包时间"}]
     */

    public int max_amount = 0;
    /**
     * Either list may be null when the response omits it, because no default is set, unlike
     * max_amount, which starts at 0.
     */
    public List<AmountInfosBean> amount_infos;
    public List<TimeInfosBean> time_infos;

    public List<AmountInfosBean> getAmount_infos() {
        return amount_infos;
    }

    public void setAmount_infos(List<AmountInfosBean> amount_infos) {
        this.amount_infos = amount_infos;
    }

    public int getMax_amount() {
        return max_amount;
    }

    public void setMax_amount(int max_amount) {
        this.max_amount = max_amount;
    }

    public List<TimeInfosBean> getTime_infos() {
        return time_infos;
    }

    public void setTime_infos(List<TimeInfosBean> time_infos) {
        this.time_infos = time_infos;
    }

    /**
     * One selectable amount: amount is the numeric value and label is the text shown for it, which
     * this class never derives from amount.
     */
    public static class AmountInfosBean {
        /**
         * amount : 10000
         * label : 1000礼德币
         */

        public int amount;
        public String label;
        //是否选中
        public boolean isSelect = false;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * One selectable delay: second is the value in seconds and name is its display text.
     */
    public static class TimeInfosBean {
        /**
         * second : 30
         * name : 打开红包时间
         */

        public int second;
        public String name;
        //是否选中
        public boolean isSelect = false;

        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
