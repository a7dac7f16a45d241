package cn.lannenia.peanut.bean.sms

/**
 * SendSmsVerifyBean file.
 *
 */

class SendSmsVerifyBean(val scene: String, val phone: String)
