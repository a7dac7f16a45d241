package cn.lannenia.peanut.bean

import cn.lannenia.im.lantaren.model.LantaRenUser

/**
 * manager is declared non-nullable, unlike the optional serving_type.
 */
data class LantaRenSeatApplyBean(
    val serving_type: String?,
    val expect_mike: Int,
    val manager: LantaRenUser
)
