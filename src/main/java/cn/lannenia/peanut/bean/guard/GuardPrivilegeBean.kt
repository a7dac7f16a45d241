package cn.lannenia.peanut.bean.guard

/**
 * @Description 守护特权item
 */
class GuardPrivilegeBean(val privilegeName: String, // 特权名称
						 val privilegeIcon: Int, // 特权图标
						 var isSelect: Boolean)
