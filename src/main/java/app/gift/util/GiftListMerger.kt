/*
 * Combines gift items with a map of gift configs keyed by id. For each item that matches a config,
 * it builds a new GiftItemBean: the display fields (icon, name, price, tag icon, wall resource)
 * come from the config, and the count and sender fields come from the item. Output keeps input
 * order, and a null or empty list gives an empty list.
 */
package app.gift.util

import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.bean.GiftItemBean

object GiftListMerger {
    /**
     * Builds gift items from the matching gift configs; items without a config or with id 0 are skipped.
     */
    @JvmStatic
    fun mergeGifts(
        map: Map<Long, GiftBean?>?,
        list: List<GiftItemBean?>?
    ): ArrayList<GiftItemBean> {
        val mergedList: ArrayList<GiftItemBean> = ArrayList()
        if (!list.isNullOrEmpty()) {
            for (giftItemBean in list) {
                // A null element in the list throws here, because the !! runs before any check. An
                // id that appears twice in the list yields two entries.
                if (map?.containsKey(giftItemBean!!.id) == true && giftItemBean.id != 0L) {
                    val giftBean = map?.get(giftItemBean.id)
                    if (giftBean != null) {
                        mergedList.add(
                            GiftItemBean(
                                giftBean.icon,
                                id = giftBean.id,
                                name = giftBean.name,
                                receive_gift_num = giftItemBean.receive_gift_num,
                                price = giftBean.getPrice().toLong(),
                                can_give = giftItemBean.can_give,
                                tag_icon = giftBean.tag_icon,
                                wall_resource = giftBean.wall_resource,
                                sender_avatar = giftItemBean.sender_avatar,
                                sender_name = giftItemBean.sender_name,
                                send_gift_num = giftItemBean.send_gift_num
                            )
                        )
                    }
                }
            }
        }
        return mergedList
    }
}
