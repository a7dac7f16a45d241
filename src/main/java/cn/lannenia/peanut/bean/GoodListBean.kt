package cn.lannenia.peanut.bean

/**
 * The VIP goods page: the privileges shown as tabs and the goods on sale.
 */
class GoodListBean(var items: List<VipInfoFunc>? = null, var goods: List<GoodBean>? = null)
