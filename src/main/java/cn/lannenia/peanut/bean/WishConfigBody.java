/*
 * Holds a wish status and a list of per-gift wish limits, each pairing a gift_id with a
 * wish_count, as in the sample JSON comment.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * 许愿权限
 */
public class WishConfigBody {
    /**
     * wish_status : 1
     * wish_config_list : [{"gift_id":1,"wish_count":3},{"gift_id":2,"wish_count":3},{"gift_id":3,"wish_count":3}]
     */

    public int wish_status;
    /**
     * Null until filled; the getter returns the stored list itself, so callers must check for
     * null, and edits to the returned list change this body.
     */
    public List<WishConfigListBean> wish_config_list;

    public int getWish_status() {
        return wish_status;
    }

    public void setWish_status(int wish_status) {
        this.wish_status = wish_status;
    }

    public List<WishConfigListBean> getWish_config_list() {
        return wish_config_list;
    }

    public void setWish_config_list(List<WishConfigListBean> wish_config_list) {
        this.wish_config_list = wish_config_list;
    }

    public static class WishConfigListBean {
        /**
         * gift_id : 1
         * wish_count : 3
         */

        public long gift_id;
        /**
         * gift_id is a long and wish_count an int, and both stay 0 unless set.
         */
        public int wish_count;

        public long getGift_id() {
            return gift_id;
        }

        public void setGift_id(long gift_id) {
            this.gift_id = gift_id;
        }

        public int getWish_count() {
            return wish_count;
        }

        public void setWish_count(int wish_count) {
            this.wish_count = wish_count;
        }
    }
}
