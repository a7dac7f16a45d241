/*
 * Holds good id, number, diamond, expire time and level; each defaults to 0 or empty.
 */
package cn.lannenia.peanut.bean.pretty

class MinePrettyNumBean(
    val good_id: Long? = 0,
    val number: Long? = 0,
    val diamond: Long? = 0,
    val expire_time: Long? = 0,
    val pretty_level: String? = "",
) {

}
