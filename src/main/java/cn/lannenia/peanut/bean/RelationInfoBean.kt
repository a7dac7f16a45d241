package cn.lannenia.peanut.bean

/**
 * 关联关系。
 */
class RelationInfoBean(
    /**
     * 是否已关注
     */
    var attention: Int = 0
)
