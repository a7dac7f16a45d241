package cn.lannenia.peanut.bean.snote

/**
 * bottle_list defaults to null rather than an empty list, so readers must null-check it.
 */
class WelreRaResponseBean(val count: Int = 0, val bottle_list: ArrayList<WelreRaBean>? = null)
