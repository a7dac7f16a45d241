/*
 * Shows the current chat limit from UserManager as a hint. Its row opens MessageSettingActivity
 * with that limit in "type". When that screen returns RESULT_OK, the hint is redrawn from the
 * "type" extra it sends back. This activity writes nothing to UserManager itself.
 */
package cn.lannenia.peanut.module.user

import android.content.Intent
import android.os.Bundle
import app.prefs.UserManager
import app.ui.binding.LayoutPrivacyBinding
import cn.lannenia.base.activity.BaseActivity
import cn.mgg.planet.R

/**
 * Privacy settings from the settings screen: who may send me messages, changed in
 * MessageSettingActivity, which answers the type it set.
 */
class PrivacySettingActivity : BaseActivity() {
    private val binding by lazy { LayoutPrivacyBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleBar.tvTitle.setText(R.string.setting_privacy)
        binding.titleBar.btnBack.setOnClickListener { finish() }
        binding.chatPrivacyChangeCs.setOnClickListener {
            // The current limit goes along as "type" so that the next screen can start from it.
            val intent = Intent(this, MessageSettingActivity::class.java).putExtra("type", UserManager.getChatLimit())
            startActivityForResult(intent, REQUEST_CHAT_LIMIT)
        }
        showChatLimit(UserManager.getChatLimit())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The hint follows the returned extra, not a fresh read of UserManager.
        if (requestCode == REQUEST_CHAT_LIMIT && resultCode == RESULT_OK) {
            showChatLimit(data?.getStringExtra("type"))
        }
    }

    private fun showChatLimit(type: String?) {
        binding.hintTv.setText(
            when (type) {
                "ATTENTION" -> R.string.chat_limit_attention
                "FANS" -> R.string.chat_limit_fans
                else -> R.string.chat_limit_all
            }
        )
    }

    companion object {
        private const val REQUEST_CHAT_LIMIT = 1001
    }
}
