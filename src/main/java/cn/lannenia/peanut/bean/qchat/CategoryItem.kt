/*
 * An item whose desc, title and type are fixed; only status can change.
 */
package cn.lannenia.peanut.bean.qchat

data class CategoryItem (
    val desc: String,
    var status: String,
    val title: String,
    val type: String
){
}
