/*
 * Sends a package item to a tapped user and then closes the activity with a result. The item comes
 * from the "args" argument. A row click shows a confirm dialog, and confirming calls the presenter
 * to send the gift. The presenter's answer arrives in onSendGiftResult. On success it checks
 * whether chatting is allowed and, if so, sends a custom private message carrying the item's icon
 * and name. It then finishes with the item's data_type whatever the check returned. A failed send
 * shows an error and keeps the screen open.
 */
package app.fans.attention

import android.app.Activity
import android.content.Intent
import android.view.View
import app.chat.callback.MessageHelper
import app.common.ui.queryMessageLimit as checkMessage
import app.core.common.DataCallback
import app.voiceroom.dialog.EmptyCallback
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.custom.command.PackageDressUpAttachment
import cn.lannenia.peanut.bean.FansBean
import cn.lannenia.peanut.bean.MessageCheck
import cn.lannenia.peanut.bean.PackageBean
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.user.attention.GiveGiftAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class GiveGiftFragment : AttentionListFragment() {

    override fun createAdapter(): BaseQuickAdapter<FansBean, DefaultViewHolder> {
        return GiveGiftAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_list_send_dress_up
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = getItemAt(position) ?: return
        // Without a PackageBean under "args", a click does nothing.
        arguments?.getParcelable<PackageBean?>("args")?.let {
            val dialog = CommonDialog(context!!)
            dialog.setTitleText(getString(R.string.hint))
            dialog.setMessageText(getString(R.string.send_gift_holder, data.nick_name, it.name))
            dialog.setListener(object : EmptyCallback() {
                override fun onConfirmed() {
                    super.onConfirmed()
                    sendGift(it, data)
                }
            })
            dialog.display()
        }
    }

    override fun onSendGiftResult(success: Result<Pair<PackageBean, FansBean>>) {
        super.onSendGiftResult(success)
        val data = success
        if (data.isSuccess) {
            // isSuccess guarantees getOrNull is non-null here; first is the item and second is the
            // recipient.
            data.getOrNull()!!.let { pair ->
                //发私聊消息
                checkMessage(pair.second.uid, "", object : DataCallback<MessageCheck>() {
                    override fun onSuccess(t: MessageCheck?) {
                        // A null check result or a disallowed chat skips the message, but the
                        // activity still finishes.
                        if (t != null && t.enableChat()) {
                            MessageHelper.sendCustomMessage(
                                pair.second.uid.toString(),
                                pair.second.nick_name,
                                "",
                                PackageDressUpAttachment(pair.first.icon_url, pair.first.name), 3
                            )
                        }
                        finishWithPackage(pair.first)
                    }

                    override fun onFail() {
                        // A failed chat check still closes the screen, because the gift was
                        // already sent.
                        finishWithPackage(pair.first)
                    }
                })

            }
        } else {
            //礼物赠送失败
            showError()
        }
    }

    private fun sendGift(packageBean: PackageBean, fansBean: FansBean) {
        hideLoading()
        presenter3.sendPackageGift(packageBean, fansBean)
    }

    private fun finishWithPackage(packageBean: PackageBean) {
        // Copying activity to a local val lets the null check hold; a detached fragment sets no
        // result.
        val activity = activity
        if (activity != null) {
            val intent = Intent()
            // The caller reads the item's data_type from the "type" extra.
            intent.putExtra("type", packageBean.data_type)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
