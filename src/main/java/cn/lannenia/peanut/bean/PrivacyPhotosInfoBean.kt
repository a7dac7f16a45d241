/*
 * Holds a free count and a diamond amount, both zero unless set.
 */
package cn.lannenia.peanut.bean

class PrivacyPhotosInfoBean(
    var free_count: Int = 0,
    var diamond: Int = 0
)
