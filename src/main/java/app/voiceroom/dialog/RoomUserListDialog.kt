/*
 * Shows a room's user lists as titled tabs in a view pager. Each tab is a fragment that receives
 * the record, room and chat ids, a key naming its list, and a showSetting flag. Which tabs appear
 * is decided by userType inside onViewCreated, so setUserType, setShowSetting or enableSettings
 * take effect only if called before the view is created. Titles are bound to the indicator,
 * fragment entries go into a TabPagerBuilder, and the built result feeds the pager adapter.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.core.common.DensityUtil
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import app.base.dialog.BaseDialogFragment
import app.ui.indicator.IndicatorHelper
import app.ui.binding.DialogVoiceRoomUserBinding
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.VoiceRoomUserListFragment
import voiceroom.guard.ui.GuardParentFragment
import app.common.ui.appDimension as dimension
import cn.mgg.planet.R

/**
 * 房间观众列表弹窗
 */
class RoomUserListDialog(
        private val recordId: Long,
        private val roomId: Long,
        private val chatId: Long,
        private var userType: Int = 0,
) : BaseDialogFragment() {
    /**
     * Read only in the default branch of onViewCreated; the userType 1 and 2 branches pass true
     * instead.
     */
    private var showSetting = false

    private lateinit var binding: DialogVoiceRoomUserBinding
    /**
     * Titles and keys are parallel lists: the title at an index pairs with the key at the same
     * index, so each pair must keep equal length and order.
     */
    private val allTabs = arrayListOf("管理员", "黑名单", "在线列表")
    private val blacklistTabs = arrayListOf("黑名单", "在线列表")
    private val onlineTabs = arrayListOf("在线列表")

    private val allKeys = arrayListOf("manager", "blacklist", "online")
    private val blacklistKeys = arrayListOf("blacklist", "online")
    private val onlineKeys = arrayListOf("online")

    fun enableSettings() {
        showSetting = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogVoiceRoomUserBinding.inflate(inflater)
        return binding.root
    }


    /**
     * 配置参数
     */
    fun setUserType(type: Int) {
        this.userType = type
    }

    fun setShowSetting(showSetting: Boolean) {
        this.showSetting = showSetting
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val builder = TabPagerBuilder.Builder(activity)
        // userType 1 gives blacklist and online tabs, 2 gives manager, blacklist and online, and
        // any other value gives online only, plus guard in five-seat mode.
        if (userType == 1) {
            addTabs(builder, blacklistTabs, blacklistKeys, true, resources.getDimensionPixelSize(R.dimen.dimen_8_dp))
        } else if (userType == 2) {
            addTabs(builder, allTabs, allKeys, true, resources.getDimensionPixelSize(R.dimen.dimen_8_dp))
        } else {
            if (VoiceRoomManager.getInstance().isFiveSeatMode) {
                // Title and key are appended together so the guard key stays at the same index as
                // its title.
                onlineTabs.add(getString(R.string.txt_room_guard))
                onlineKeys.add("guard")
            }
            addTabs(builder, onlineTabs, onlineKeys, showSetting, resources.getDimensionPixelSize(R.dimen.dimen_25_dp))
        }
        binding.viewPager.adapter = FragmentTabAdapter(childFragmentManager, builder.build())
    }

    /**
     * 添加tab
     */
    private fun addTabs(builder: TabPagerBuilder.Builder, tabs: ArrayList<String>, keys: ArrayList<String>, showSetting: Boolean, padding: Int) {
        // Both callers pass a dimension resource, so the zero-padding adjustable binding is used
        // only if that resource resolves to 0 pixels.
        if (padding == 0) {
            IndicatorHelper.bindTitlesAdjustable(
                    requireContext(), binding.indicator, binding.viewPager, tabs, false,
                    R.color.color_191724, DensityUtil.dp(requireContext(), 0f))
        } else {
            IndicatorHelper.bindTitles(requireContext(), binding.indicator, binding.viewPager, tabs, R.color.color_191724, padding)
        }
        tabs.forEachIndexed { index, v ->
            val fragment: Class<out Fragment> = if (keys[index] == "guard") {
                GuardParentFragment::class.java
            } else VoiceRoomUserListFragment::class.java
            builder.add(
                    v, fragment, bundleOf(
                    "recordId" to recordId,
                    "roomId" to roomId,
                    "chatId" to chatId,
                    "type" to keys[index],
                    "showSetting" to showSetting
                    )
                    )
        }

    }


    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = 510.dimension()
    }

    override fun getLayoutResId() = R.layout.dialog_voice_room_user
}
