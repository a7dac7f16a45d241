package cn.lannenia.peanut.bean

/**
 * The member's VIP state (schema) and the privileges (items) of the VIP page.
 */
class VipInfoBean(var items: List<VipInfoFunc?>? = null, var schema: VipInfoSchema? = null, var button: String? = null)
