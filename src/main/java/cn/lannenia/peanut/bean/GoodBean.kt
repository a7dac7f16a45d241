package cn.lannenia.peanut.bean

/**
 * A good on sale (VIP months): id is sent as goods_id when ordering.
 */
class GoodBean(var id: Long = 0, var name: String? = null, var price_show: String? = null)
