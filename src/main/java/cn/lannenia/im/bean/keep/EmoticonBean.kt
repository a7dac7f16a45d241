package cn.lannenia.im.bean.keep

/**
 * describe：表情包实体
 */
data class EmoticonBean(
        var id: Long = 0,
        var name: String = "",
        var icon_url: String = "",
        var spec_icon_urls: List<String>? = null,
        var ani_url: String = "",
        var ani_type: String = ""
)
