package cn.lannenia.peanut.bean.account

/**
 * 修改密码请求实体
 */
class ModifyPasswordBean(val password: String,
						 val tel: String,
						 val ticket: String,
						 val area_code: Int = 86) {
}
