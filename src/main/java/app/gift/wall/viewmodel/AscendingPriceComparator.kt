/*
 * Orders gift items by price, lowest first, using compareValues on o1 then o2.
 */
package app.gift.wall.viewmodel

import cn.lannenia.peanut.bean.GiftItemBean

/**
 * 礼物价格升序比较器
 */
class AscendingPriceComparator : Comparator<GiftItemBean> {
    override fun compare(o1: GiftItemBean, o2: GiftItemBean): Int {
        return compareValues(o1.price, o2.price)
    }
}
