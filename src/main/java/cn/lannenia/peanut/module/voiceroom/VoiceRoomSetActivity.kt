/*
 * Edits a voice room's settings from a VRBaseInfo passed in the intent. It fills the name,
 * announcement and welcome fields, sets the approval switch from serving_type, and lists the
 * room's managers. Tapping a manager's remove icon calls setAdmin with false and drops that row
 * once the call succeeds. The switch writes serving_type back onto the same in-memory room object.
 * The save button only checks the three text fields, in order, and toasts for the first blank one.
 */
package cn.lannenia.peanut.module.voiceroom

import android.os.Bundle

import app.ui.binding.VoiceRoomSetBinding
import app.voiceroom.ui.VoiceRoomApi
import app.common.ui.showToast as showMessageToast
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import cn.mgg.planet.R
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.im.bean.keep.IMManagerInfo
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.module.voiceroom.adapter.VoiceRoomManagerAdapter

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/chat/voice_room_set")
class VoiceRoomSetActivity : BaseActivity() {

    private lateinit var binding: VoiceRoomSetBinding
    private var roomInfo: VRBaseInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VoiceRoomSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        roomInfo = intent.getParcelableExtra("voice_room_info")
        val voiceRoomLiveRecordId = intent.getLongExtra("voice_room_LIVE_RECORD_ID", 0)
        initViews()
    }

    private fun initViews() {
        binding.includeTitleBar.tvTitle.text = "房间设置"
        binding.includeTitleBar.btnBack.setOnClickListener {
            finish()
        }
        // finish does not return here; the roomInfo?.let block below is what skips the setup when
        // no room info was passed.
        if (roomInfo == null) {
            finish()
        }
        roomInfo?.let { room ->
            binding.etRoomName.setText(room.room_name)
            binding.etRoomAnnounce.setText(room.room_announcement)
            binding.etRoomWelcome.setText(room.welcome_msg)
            // Only the exact value "FREEDOM" turns the switch on; any other value shows it off.
            binding.switcher.isChecked = room.serving_type.equals("FREEDOM")
            binding.rvManager.adapter = managerAdapter
            // Fires only for child views the adapter registered, which is the remove icon on
            // managers with uid above 0. A null entry or uid sends -1.
            managerAdapter.setOnItemChildClickListener { adapter, view, position ->
                val voiceRoomApi = VoiceRoomApi(this)
                voiceRoomApi.setAdmin(false, room.voice_room_id, managerAdapter.data[position]?.uid ?: -1L, object : ApiCallback<String?>() {
                    override fun onSuccess(t: String?) {
                        super.onSuccess(t)
                        // Re-checks the size because the list can shrink while the request is in
                        // flight; the row is removed by the position captured at click time.
                        if (managerAdapter.data.size > position) {
                            managerAdapter.remove(position)
                        }
                    }

                    override fun onError(apiException: ApiException?) {
                        super.onError(apiException)
                        showMessageToast(apiException?.message ?: getString(R.string.net_error))
                    }
                })
            }

            // A null or empty manager list is replaced by one placeholder entry, stored back on
            // the room, so the list is never blank. The adapter shows no remove icon for it unless
            // its uid is above 0.
            if (room.manager_user_list.isNullOrEmpty()) {
                room.manager_user_list = ArrayList()
                val mRoomManager = IMManagerInfo()
                mRoomManager.nick = "未设置"
                room.manager_user_list?.add(mRoomManager)
            }
            managerAdapter.setNewData(room.manager_user_list)

            // Writes only to the local room object; the two values map to the switch's on and off
            // states.
            binding.switcher.setOnCheckedChangeListener { _, isChecked ->
                room.serving_type = if (isChecked) "FREEDOM" else "CONSENT_REQUIRED"
            }

            // Stops at the first blank field, in the order name, announcement, welcome.
            binding.tvRoomSet.setOnClickListener {
                if (binding.etRoomName.text.toString().isBlank()) {
                    showMessageToast("请输入房间名称")
                    return@setOnClickListener
                }
                if (binding.etRoomAnnounce.text.toString().isBlank()) {
                    showMessageToast("请输入房间公告")
                    return@setOnClickListener
                }
                if (binding.etRoomWelcome.text.toString().isBlank()) {
                    showMessageToast("请输入房间欢迎语")
                }
            }
        }
    }

    /**
     * Created lazily on first use in initViews; it stays empty until setNewData supplies the
     * manager list.
     */
    private val managerAdapter: VoiceRoomManagerAdapter by lazy {
        VoiceRoomManagerAdapter(ArrayList())
    }
}
