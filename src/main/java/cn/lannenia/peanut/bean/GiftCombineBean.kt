/*
 * Pairs a Long-keyed gift map with a gift-number list; both start null.
 */
package cn.lannenia.peanut.bean

import cn.lannenia.im.bean.keep.GiftBean

/**
 * @Description: 礼物及礼物数量组
 */

class GiftCombineBean {
    var gifts: Map<Long, GiftBean?>? = null
    var gift_num_list: List<GiftNumberBean>? = null
}
