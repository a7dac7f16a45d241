/*
 * Reads the planet id from the "star_id" extra and builds one row per entry of the
 * qchat_channel_notice_types string array, using the array index as the row's type. It checks the
 * row whose type equals the int stored under a per-planet preference key. Tapping a row's child
 * view checks only that row, stores its type under the same key and redraws the list.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.common.SpUtils
import app.core.common.StatusBarUtils
import app.ui.binding.StarChannelNoticeBinding
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.bean.qchat.QChatStarChannelNoticeBean
import cn.lannenia.peanut.module.qchat.adapter.StarChannelNoticeListAdapter
import cn.mgg.planet.R
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 频道通知设置: which channel messages of a planet notify the user, one choice kept on this device.
 */
@Route(path = "/main/Q_CHAT_STAR_CHANNEL_NOTICE")
class QChatStarChannelNoticeActivity : BaseActivity() {
    private val binding by lazy { StarChannelNoticeBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val starId = intent.getLongExtra("star_id", 0L)
        // The key includes the planet id, so each planet keeps its own choice. A missing extra
        // gives 0, so all such screens share one key.
        val key = "qchat_channel_notice_$starId"
        // Sizes the title bar's status-bar spacer to the real status bar height; this is skipped
        // when the spacer has no layout params.
        binding.includeTitleBar.viewStatusBar.layoutParams?.let { it.height = StatusBarUtils.getStatusBarHeight(this) }
        binding.includeTitleBar.tvTitle.text = getString(R.string.qchat_channel_notice)
        binding.includeTitleBar.btnBack.setOnClickListener { finish() }
        val chosen = SpUtils.getInt(key)
        // A title's index is the type it stores, e.g. the third title stores 2. Reordering the
        // array changes what stored values mean.
        val items = resources.getStringArray(R.array.qchat_channel_notice_types).mapIndexed { type, title ->
            QChatStarChannelNoticeBean(starId, title, type, type == chosen)
        }
        val adapter = StarChannelNoticeListAdapter(items)
        adapter.setOnItemChildClickListener { _, _, position ->
            items.forEachIndexed { index, item -> item.isCheck = index == position }
            SpUtils.putInt(key, items[position].type)
            adapter.notifyDataSetChanged()
        }
        binding.starUserIdentityGroupsListRv.layoutManager = LinearLayoutManager(this)
        binding.starUserIdentityGroupsListRv.adapter = adapter
    }

    override fun isFakeStatusBarEnabled(): Boolean = false
}
