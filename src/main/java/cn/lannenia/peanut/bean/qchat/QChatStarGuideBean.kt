/*
 * Pairs a cover image with nullable quick-add and guide lists of QuickCreateBean.
 */
package cn.lannenia.peanut.bean.qchat

data class QChatStarGuideBean(
    /**
     * 图片
     */
    val cover: String,
    /**
     * 快速添加参数
     */
    val quick: List<QuickCreateBean>?,
    /**
     * 创建剧本参数
     */
    val guide: List<QuickCreateBean>?
)
