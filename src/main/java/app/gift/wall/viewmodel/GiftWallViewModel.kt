/*
 * Holds the gift wall response and four derived gift lists as LiveData. updateGiftWall stores the
 * bean and uses GiftListMerger to merge GiftManager's combined gifts with the response's gifts.
 * classifyGifts then splits the merged list into received/unreceived and sent/unsent, so each item
 * lands in exactly one list of each pair. Gifts the user has are sorted by price descending, and
 * the missing ones ascending.
 */
package app.gift.wall.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.gift.manager.GiftManager
import app.gift.util.GiftListMerger
import cn.lannenia.peanut.bean.GiftItemBean
import cn.lannenia.peanut.bean.GiftWallBean

/**
 * 礼物墙ViewModel
 * 功能：管理礼物分类和排序逻辑
 */
class GiftWallViewModel : ViewModel() {

    private val _giftWall = MutableLiveData<GiftWallBean?>()
    private val _sentGifts = MutableLiveData<ArrayList<GiftItemBean>?>()
    private val _unsentGifts = MutableLiveData<ArrayList<GiftItemBean>?>()
    private val _receivedGifts = MutableLiveData<ArrayList<GiftItemBean>?>()
    private val _unreceivedGifts = MutableLiveData<ArrayList<GiftItemBean>?>()

    val giftWall: LiveData<GiftWallBean?> = _giftWall
    val sentGifts: LiveData<ArrayList<GiftItemBean>?> = _sentGifts
    val unsentGifts: LiveData<ArrayList<GiftItemBean>?> = _unsentGifts
    val receivedGifts: LiveData<ArrayList<GiftItemBean>?> = _receivedGifts
    val unreceivedGifts: LiveData<ArrayList<GiftItemBean>?> = _unreceivedGifts

    /**
     * 更新礼物墙数据
     */
    fun updateGiftWall(giftWallBean: GiftWallBean?) {
        _giftWall.value = giftWallBean
        val giftCombineWall = GiftManager.getGiftCombine()
        val giftWallList = GiftListMerger.mergeGifts(giftCombineWall?.gifts, giftWallBean?.gifts)
        classifyGifts(giftWallList)
    }

    /**
     * 礼物分类和排序
     */
    fun classifyGifts(giftSource: ArrayList<GiftItemBean>?) {
        // A null merge result leaves all four lists at their previous values.
        if (giftSource == null) return

        val receivedGifts = ArrayList<GiftItemBean>()
        val unreceivedGifts = ArrayList<GiftItemBean>()
        val sentGifts = ArrayList<GiftItemBean>()
        val unsentGifts = ArrayList<GiftItemBean>()

        giftSource.forEach {
            if (it.receive_gift_num > 0) {
                receivedGifts.add(it)
            } else {
                unreceivedGifts.add(it)
            }
            if (it.send_gift_num > 0) {
                sentGifts.add(it)
            } else {
                unsentGifts.add(it)
            }
        }

        // Reversing affects only ties: sortWith is stable, so gifts of equal price end up in the
        // reverse of the merged order.
        receivedGifts.reverse()
        sentGifts.reverse()
        unreceivedGifts.reverse()
        unsentGifts.reverse()

        // 收到状态按价格降序
        if (receivedGifts.size > 1) {
            receivedGifts.sortWith(ReceivedPriceComparator())
        }

        // 赠送状态按价格降序
        if (sentGifts.size > 1) {
            sentGifts.sortWith(SentPriceComparator())
        }

        // 未收到状态按价格升序
        if (unreceivedGifts.size > 1) {
            unreceivedGifts.sortWith(AscendingPriceComparator())
        }

        // 未赠送状态按价格升序
        if (unsentGifts.size > 1) {
            unsentGifts.sortWith(UnsentPriceComparator())
        }

        // Each call publishes new lists, replacing the previous values instead of adding to them.
        _receivedGifts.value = receivedGifts
        _sentGifts.value = sentGifts
        _unreceivedGifts.value = unreceivedGifts
        _unsentGifts.value = unsentGifts
    }

    /**
     * 插入新礼物到收到礼物列表
     */
    fun insertGift(giftItemBean: GiftItemBean, insertWhere: Int) {
        // Changes the current receivedGifts list in place. The gift is added only when insertWhere
        // is 1; the list is re-sorted by price descending either way.
        val receivedGifts = _receivedGifts.value
        if (receivedGifts != null) {
            if (insertWhere == 1) {
                receivedGifts.add(giftItemBean)
            }
            if (receivedGifts.size > 1) {
                receivedGifts.sortWith(DescendingPriceComparator())
            }
        }
    }
}
