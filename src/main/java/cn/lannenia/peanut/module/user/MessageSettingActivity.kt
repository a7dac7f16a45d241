/*
 * Lets the user pick a chat limit of ALL, ATTENTION or FANS with a radio group, posting each
 * change to SET_CHAT_LIMIT. currentType holds the last confirmed choice. The group is disabled
 * while a request is in flight. A success stores the new value in UserManager. A failure checks
 * the old button again with isRestoring set, so the listener sends nothing. Every call to
 * setMessageType also sets RESULT_OK carrying the current type for the caller.
 */
package cn.lannenia.peanut.module.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.core.base.mvp.model.BaseModel
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.prefs.UserManager
import app.ui.binding.PrivacyMessageBinding
import app.api.ApiUrls
import app.api.RequestParams
import app.common.ui.showToast as showActivityToast
import app.common.ui.showThrowableToast as showErrorToast
import cn.mgg.planet.R
import cn.lannenia.base.activity.BaseActivity

class MessageSettingActivity : BaseActivity() {
    private val binding by lazy { PrivacyMessageBinding.inflate(layoutInflater) }


    /**
     * Last value confirmed by the server or by the launching intent. It is always one of ALL,
     * ATTENTION or FANS.
     */
    private var currentType: String = "ALL"

    /** True while the selection is being put back programmatically, so no request is sent. */
    private var isRestoring = false

    /**
     * Only the view and its direct children change; deeper descendants keep their state.
     */
    private fun setGroupEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) view.getChildAt(i).isEnabled = enabled
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleBar.tvTitle.text = getString(R.string.privacy_message_title)
        binding.titleBar.btnBack.setOnClickListener { finish() }
        val type = intent?.getStringExtra("type")
        // Runs before the listener is attached, so checking the initial button sends no request. A
        // missing or unknown extra falls back to ALL.
        setMessageType(type)
        binding.chatModeRg.setOnCheckedChangeListener { _, checkedId ->
            if (isRestoring) return@setOnCheckedChangeListener
            when (checkedId) {
                R.id.all_rb -> updateChatLimit(binding.chatModeRg, "ALL")
                R.id.focused_rb -> updateChatLimit(binding.chatModeRg, "ATTENTION")
                R.id.follow_me_rb -> updateChatLimit(binding.chatModeRg, "FANS")
            }
        }
    }

    private fun updateChatLimit(view: View, type: String) {
        // Disabling the group blocks another choice until this request answers.
        setGroupEnabled(view, false)
        val params: RequestParams.RequestParamsBuilder = RequestParams.RequestParamsBuilder()
        params.put("chat_limit", type)
        BaseModel.subscribe(
            this,
            HttpClient.getInstance().post(
                ApiUrls.SET_CHAT_LIMIT,
                "",
                params.build(this),
                ClassParser<Boolean>(Boolean::class.java)
            ),
            object : ApiCallback<Boolean?>() {
                override fun onSuccess(data: Boolean?) {
                    super.onSuccess(data)
                    setGroupEnabled(view, true)
                    showActivityToast(this@MessageSettingActivity, R.string.setting_success)
                    // currentType changes only here after a success, so a later failure restores
                    // this value.
                    setMessageType(type)
                    UserManager.setChatLimit(type)
                }

                override fun onError(exception: ApiException?) {
                    super.onError(exception)
                    setGroupEnabled(view, true)
                    showErrorToast(exception)
                    // The flag wraps the programmatic check so the listener returns early instead
                    // of posting the old value again.
                    isRestoring = true
                    setMessageType(currentType)
                    isRestoring = false
                }
            })
    }

    private fun setMessageType(type: String?) {
        when (type) {
            "FANS" -> {
                currentType = "FANS"
                binding.chatModeRg.check(R.id.follow_me_rb)
            }
            "ATTENTION" -> {
                currentType = "ATTENTION"
                binding.chatModeRg.check(R.id.focused_rb)
            }
            else -> {
                currentType = "ALL"
                binding.chatModeRg.check(R.id.all_rb)
            }
        }
        // Set on every call, so leaving the screen at any point hands the caller the type now in
        // effect.
        setResult(RESULT_OK, Intent().apply { putExtra("type", currentType) })
    }
}
