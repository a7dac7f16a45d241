/*
 * Plain holder for optional gift boxes and optional gift cells; not parcelable.
 */
package cn.lannenia.peanut.bean

class DiyGiftInfoBean(
    val gift_boxs: MutableList<GiftBox>?,
    val gifts: List<GiftCell>?
) {
}
