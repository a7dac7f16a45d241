/*
 * Orders gifts by price, lowest first; classifyGifts uses it for the unsent list.
 */
package app.gift.wall.viewmodel

import cn.lannenia.peanut.bean.GiftItemBean

/**
 * 未赠送状态价格比较器（升序）
 */
class UnsentPriceComparator : Comparator<GiftItemBean> {
    override fun compare(o1: GiftItemBean, o2: GiftItemBean): Int {
        return compareValues(o1.price, o2.price)
    }
}
