/*
 * Orders gift items by price, highest first; insertGift uses it to re-sort received gifts.
 */
package app.gift.wall.viewmodel

import cn.lannenia.peanut.bean.GiftItemBean

/**
 * 礼物价格降序比较器
 */
class DescendingPriceComparator : Comparator<GiftItemBean> {
    override fun compare(o1: GiftItemBean, o2: GiftItemBean): Int {
        return compareValues(o2.price, o1.price)
    }
}
