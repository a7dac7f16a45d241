package im.event

import cn.lannenia.im.custom.command.ContractCreateMesAttachment

/**
 * Posted when a room tip carries a new contract.
 */
class ContractCreateEvent(val attachment: ContractCreateMesAttachment, val source: Int)
