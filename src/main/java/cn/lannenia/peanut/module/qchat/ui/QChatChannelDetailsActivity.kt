/*
 * Shows one channel's details and turns user actions into channel update or delete requests sent
 * through ChannelPresenter. onCreate reads the channel ids, owner flag, name and password from the
 * intent before initViews, which uses them to set the screen. The name editor, the password switch
 * and the delete dialog each send a request through the presenter. Its answers come back through
 * showChannelInfo for updates, showError for deletes and updateChannelState for failures. Whenever
 * the code sets the password switch itself, it first removes the switch listener so that setting
 * it does not send another request.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.qchat.QChatChannelInfoBean
import cn.lannenia.peanut.bean.qchat.QChatChannelUpdateBody
import cn.lannenia.peanut.dialog.CommonDialog
import com.alibaba.android.arouter.facade.annotation.Route
import app.ui.binding.ChannelDetailsBinding
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.dialog.VerifyCodeDialog
import chat.qchat.model.StarChannelInfo
import app.planet.channel.dialog.EditTextDialog
import app.qchat.presenter.ChannelPresenter
import app.qchat.star.view.ChannelInfoView
import app.deeplink.NavigationHelper
import app.common.ui.EventLog
import app.common.ui.showToast as showMessageToast
import app.common.ui.showThrowableToast
import app.core.common.StatusBarUtils

@Route(path = "/main/CHANNEL_DETAILS")
class QChatChannelDetailsActivity : MVPBaseActivity<ChannelPresenter, ChannelInfoView>(), View.OnClickListener, ChannelInfoView {
    private var starId: Long = 0L
    private var categoryId: Long = 0L
    private var channelId: Long = 0L
    private var isOwner: Boolean = false
    /**
     * Reassigned in onCreate from an extra that may be missing, so it can be null; initViews reads
     * it with isNullOrEmpty, so null and "" both leave the switch off.
     */
    private var password: String? = ""
    private var channelName: String = ""
    override fun getViewClass(): Class<ChannelInfoView> {
        return ChannelInfoView::class.java
    }

    override fun getPresenterClass(): Class<ChannelPresenter> {
        return ChannelPresenter::class.java
    }

    private val bindingLazy = lazy { ChannelDetailsBinding.inflate(layoutInflater) }
    private val binding by bindingLazy

    /**
     * Reacts only to user toggles, because every place that sets the switch in code removes this
     * listener first. On asks for a new password; off sends an update whose password is an empty
     * string.
     */
    private val passwordSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            showSetPasswordDialog()
        } else {
            clearChannelPassword()
        }
    }

    private fun initViews() = binding.run {
        includeTitleBar.viewStatusBar.layoutParams?.height = StatusBarUtils.getStatusBarHeight(this@QChatChannelDetailsActivity)
        includeTitleBar.tvTitle.text = getString(R.string.qchat_channel_details)
        includeTitleBar.btnBack.setOnClickListener(this@QChatChannelDetailsActivity)
        channelNameTv.text = channelName
        channelNameView.setOnClickListener(this@QChatChannelDetailsActivity)
        inviteView.setOnClickListener(this@QChatChannelDetailsActivity)
        deleteView.setOnClickListener(this@QChatChannelDetailsActivity)
        deleteView.visibility = if (isOwner) View.VISIBLE else View.GONE
        switchPassWord.isChecked = !password.isNullOrEmpty()
        switchPassWord.setOnCheckedChangeListener(passwordSwitchListener)
        privateChannel.visibility = if (isOwner) View.VISIBLE else View.GONE
    }

    private fun showSetPasswordDialog() {
        // The switch only turns on once a password has actually been entered
        binding.switchPassWord.setOnCheckedChangeListener(null)
        binding.switchPassWord.isChecked = false
        binding.switchPassWord.setOnCheckedChangeListener(passwordSwitchListener)
        // The dialog decides the final switch state: a non-empty string turns it on and sends the
        // update, and onReset leaves it off.
        VerifyCodeDialog.show(supportFragmentManager, getString(R.string.set_channel_pass_word),
            getString(R.string.btn_ok), object : EmptyCallback() {
                override fun onCheck(value: Any?): Boolean {
                    super.onCheck(value)
                    // Detached while the switch is set, because setting it with the listener
                    // attached would open this dialog again.
                    binding.switchPassWord.setOnCheckedChangeListener(null)
                    if (value is String && value.isNotEmpty()) {
                        binding.switchPassWord.isChecked = true
                        val requestBody = QChatChannelUpdateBody()
                        requestBody.password = value
                        requestBody.category_id = categoryId
                        requestBody.channel_id = channelId
                        presenter.putUpdateChannel(requestBody)
                    }
                    binding.switchPassWord.setOnCheckedChangeListener(passwordSwitchListener)
                    // Returns true for an empty value too; the switch then just stays off and no
                    // request is sent.
                    return true
                }

                override fun onReset() {
                    super.onReset()
                    binding.switchPassWord.setOnCheckedChangeListener(null)
                    binding.switchPassWord.isChecked = false
                    binding.switchPassWord.setOnCheckedChangeListener(passwordSwitchListener)
                }
            })
    }

    /**
     * Sends the same update body as setting a password, with password set to "", so the presenter
     * answers through showChannelInfo in both cases.
     */
    private fun clearChannelPassword() {
        val requestBody = QChatChannelUpdateBody()
        requestBody.password = ""
        requestBody.category_id = categoryId
        requestBody.channel_id = channelId
        presenter.putUpdateChannel(requestBody)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.invite_view -> {
                // Passes the channel id and the name read from the intent to the share screen.
                NavigationHelper.navigateTo("/main/SHARE_USER_LIST", bundleOf("channel_id" to channelId, "channel_name" to channelName))
            }
            R.id.btn_back -> {
                finish()
            }
            R.id.channel_name_view -> {
                updateChannelField("CHANNEL_NAME")
            }
            R.id.delete_view -> {
                val dialog = CommonDialog(this)
                dialog.setTitleText(getString(R.string.hint))
                dialog.setMessageText(getString(R.string.delete_channel_hint))
                dialog.setListener(object : EmptyCallback() {
                    override fun onConfirmed() {
                        super.onConfirmed()
                        // Disabled so a second confirm cannot send another delete while the first
                        // is pending. A failed delete enables it again in showError.
                        v.isEnabled = false
                        presenter.deleteChannel(channelId)
                    }
                })
                dialog.show()
            }
        }
    }

    /**
     * Only "CHANNEL_NAME" is passed here. The dialog gets starId and the current name, and its
     * result is sent as a name-only update for this category and channel.
     */
    private fun updateChannelField(type: String) {
        EditTextDialog.show(starId, channelName, type, supportFragmentManager, object : EditTextDialog.EditResultListener {
            override fun onResult(updateContent: String) {
                val requestBody = QChatChannelUpdateBody()
                requestBody.name = updateContent
                requestBody.category_id = categoryId
                requestBody.channel_id = channelId
                presenter.putUpdateChannel(requestBody)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // These extras must be read before initViews, because it sets the name text, the
        // owner-only views and the switch from them.
        channelName = intent.getStringExtra("nick") ?: ""
        starId = intent.getLongExtra("star_id", 0L)
        categoryId = intent.getLongExtra("STAR_CATEGORY_ID", 0L)
        channelId = intent.getLongExtra("channel_id", 0L)
        isOwner = intent.getBooleanExtra("STAR_OWNER", false)
        password = intent.getStringExtra("STAR_PASSWORD")
        initViews()
    }

    /**
     * Called after a successful update. The label and the switch are set from the server's reply,
     * so the switch is on only when password_md is non-empty. A null bean shows nothing.
     */
    override fun showChannelInfo(bean: QChatChannelInfoBean?) {
        bean?.let {
            binding.switchPassWord.setOnCheckedChangeListener(null)
            showMessageToast("更新成功")
            binding.channelNameTv.text = it.name
            binding.switchPassWord.isChecked = !it.password_md.isNullOrEmpty()
            binding.switchPassWord.setOnCheckedChangeListener(passwordSwitchListener)
            EventLog.log(StarChannelInfo(it.server_id, it.channel_id, it.name))
        }
    }

    /**
     * Reports the result of deleteChannel: success closes the screen, and failure enables the
     * delete view again and shows the error.
     */
    override fun showError(result: Result<Boolean?>) {
        if (result.isSuccess) {
            finish()
        } else {
            binding.deleteView.isEnabled = true
            showThrowableToast(result.exceptionOrNull())
        }
    }

    /**
     * When isFailure is true, the server message is shown, or server_error if it is empty;
     * otherwise the check_net text is shown.
     */
    override fun updateChannelState(msg: String?, isFailure: Boolean) {
        if (isFailure) {
            showMessageToast(if (TextUtils.isEmpty(msg)) getString(R.string.server_error) else msg)
        } else {
            showMessageToast(getString(R.string.check_net))
        }
    }

    /**
     * initViews sizes the title bar's own status-bar view to the status bar height.
     */
    override fun isFakeStatusBarEnabled(): Boolean {
        return false
    }
}
