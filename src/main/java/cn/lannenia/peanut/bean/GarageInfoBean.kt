/*
 * Groups a nullable icon URL, name and SVGA animation URL.
 */
package cn.lannenia.peanut.bean

data class GarageInfoBean(
    val icon_url: String?,
    val name: String?,
    val svga_anim_url: String?
)
