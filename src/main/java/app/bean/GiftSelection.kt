/*
 * Pairs a gift item with a mutable selected flag and a Class reference, all reassignable.
 */
package app.bean

import cn.lannenia.peanut.bean.GiftItemBean

class GiftSelection(var giftItem: GiftItemBean, var selected: Boolean, var fromClass: Class<*>)
