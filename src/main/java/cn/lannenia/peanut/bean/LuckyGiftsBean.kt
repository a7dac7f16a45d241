package cn.lannenia.peanut.bean

/** A lucky gift of a user's gift wall: its icon, name and price, and how many the user has got. */
data class LuckyGiftsBean(
    val icon: String?,
    val name: String?,
    val price: Int,
    val number: Int
)
