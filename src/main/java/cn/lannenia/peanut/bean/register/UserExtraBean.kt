package cn.lannenia.peanut.bean.register

/**
 * UserExtraBean file.
 * 注册user_extra bean
 */

class UserExtraBean(val invite_code: String? = "")
