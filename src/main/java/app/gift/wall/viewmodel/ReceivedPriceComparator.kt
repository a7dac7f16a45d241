/*
 * Orders gifts by price, highest first, by comparing o2 before o1; used for received gifts.
 */
package app.gift.wall.viewmodel

import cn.lannenia.peanut.bean.GiftItemBean

/**
 * 收到状态价格比较器（降序）
 */
class ReceivedPriceComparator : Comparator<GiftItemBean> {
    override fun compare(o1: GiftItemBean, o2: GiftItemBean): Int {
        return compareValues(o2.price, o1.price)
    }
}
