/*
 * Holds one page of MelviTia items with paging fields, TypeLabelBean labels and BannerBean
 * entries.
 */
package cn.lannenia.peanut.bean

data class MelviTiaListBean(
        var content: ArrayList<MelviTia>?,
        var page_index: Int,
        var page_size: Int,
        var has_next: Boolean,
        var degrees: List<TypeLabelBean>?,
        var ad_list: List<BannerBean>?
)
