/*
 * Wraps one mutable priority value, which has no default.
 */
package cn.lannenia.peanut.bean.qchat

class CategoriesCustomBean(
    var priority: Int
) {
}
