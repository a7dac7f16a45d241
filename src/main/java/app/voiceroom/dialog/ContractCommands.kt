package app.voiceroom.dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import base.ActivityManagerUtil
import cn.lannenia.im.custom.CommandAttachment
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.command.ContractCreateAttachment
import cn.lannenia.im.custom.command.ContractReceiverUpdateAttachment
import cn.lannenia.im.custom.command.ContractRemoveApplyAttachment
import cn.lannenia.im.custom.command.ContractSenderUpdateAttachment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * The contract commands that the back end sends over IM (P2P), each shown on the top screen in
 * the dialog that answers it. It observes the received messages once in the process, from its
 * first use on.
 */
object ContractCommands : Observer<List<IMMessage>> {
    init {
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(this, true)
    }

    @JvmStatic
    fun observe() = Unit

    override fun onEvent(messages: List<IMMessage>) {
        val manager = (ActivityManagerUtil.getInstance().topActivity as? FragmentActivity)?.supportFragmentManager ?: return
        for (message in messages) {
            when (val command = CommandAttachmentUtil.getCommand(message.attachment as? CommandAttachment)) {
                is ContractCreateAttachment -> ContractCreateDialog.show(manager, command)
                is ContractReceiverUpdateAttachment -> ContractCreateDialog2(command).let { it.show(manager, it.dialogTag) }
                is ContractSenderUpdateAttachment -> ContractUpdateDialog(command).let { it.show(manager, it.dialogTag) }
                is ContractRemoveApplyAttachment -> RemoveContractDialog().apply { arguments = bundleOf("object" to command) }.let { it.show(manager, it.dialogTag) }
            }
        }
    }
}
