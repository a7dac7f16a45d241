/*
 * Tag display fields; every one has a default, strings empty and tag_w/tag_h zero.
 */
package cn.lannenia.peanut.bean

class UserTagsBean(
    val bg_color: String? = "", val border_color: String? = "", val desc: String? = "",
    val ext: String? = "", val font_color: String? = "",
    val image_url: String? = "", val scheme_url: String? = "",
    val tag_h: Int = 0, val tag_w: Int = 0
)
