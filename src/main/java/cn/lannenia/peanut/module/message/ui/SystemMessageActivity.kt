/*
 * Hosts the notice fragment for one of three notice kinds. The "message_type" intent extra picks
 * the kind, and the same value picks the title.
 */
package cn.lannenia.peanut.module.message.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.core.client.module.message.notice.SystemNoticeFragment
import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 功能：系统通知/官方通知/会员专享
 */
@Route(path = "/message/system_notice")
class SystemMessageActivity : BaseFragmentActivity() {

    var messageType: String = ""

    override fun createFragment(): Fragment {
        // Writes the resolved type back into the intent, so the intent carries "SYSTEM_NOTICE"
        // even when no extra was passed.
        intent.putExtra("message_type", messageType)
        return SystemNoticeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so messageType is already set when the base class runs. A
        // missing extra falls back to "SYSTEM_NOTICE".
        messageType = intent.getStringExtra("message_type") ?: "SYSTEM_NOTICE"
        super.onCreate(savedInstanceState)
        setTitleText(
            messageType.let {
                // Any unrecognised type gets the system notice title.
                when (it) {
                    "SYSTEM_NOTICE" -> getString(R.string.system_notice)
                    "OFFICIAL_NOTICE" -> getString(R.string.official_notice)
                    "VIP_NOTICE" -> getString(R.string.vip_notice)
                    else -> getString(R.string.system_notice)
                }
            }
        )
    }

}
