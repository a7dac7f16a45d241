package cn.lannenia.peanut.bean

/**
 * 麦位申请审核结果；部分用户没能上麦时带 err_message。
 */
class VoiceSeatApproveWrapper(val err_message: String?)
