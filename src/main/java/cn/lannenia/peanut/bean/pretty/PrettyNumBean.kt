/*
 * Holds id, number, days with their text form, diamond and level; defaults are 0 or empty.
 */
package cn.lannenia.peanut.bean.pretty

class PrettyNumBean (
    val id: Long? = 0,
    val number: Long? = 0,
    val days: Long? = 0,
    val days_str: String? = "",
    val diamond: Long? = 0,
    val pretty_level: String? = ""
){
}
