/*
 * Shows a room's background history in a full-screen activity with a white title bar on a dark
 * window. The title bar's right button switches the hosted fragment between edit and normal mode.
 * createFragment copies the room id and current background image from the launching intent into
 * the fragment's arguments. The click handler later looks up that same fragment by the
 * frame_layout container. isEditMode mirrors the fragment's mode, so the label and the fragment
 * stay in step only while every toggle goes through this handler.
 */
package cn.lannenia.peanut.module.voiceroom

import android.os.Bundle
import android.view.View

import app.voiceroom.ui.RoomBgHistoryFragment
import app.common.ui.getAppString
import core.app.common.log.EventLogger
import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route

import org.json.JSONObject

@Route(path = "/chat/voice_room_bg")
class VoiceRoomBgHistoryActivity : BaseFragmentActivity() {
    /**
     * Starts false because the fragment is created in normal mode and the right button first reads
     * as the edit label.
     */
    private var isEditMode: Boolean = false

    override fun getPageParams(): JSONObject {
        return EventLogger.buildJson(-20, 6)
    }

    private fun initTitleBar() {
        setTitleText(getAppString(R.string.room_history))
        setTitleColor(R.color.white)
        setTitleRightText(getAppString(R.string.edit))
        setTitleRightColor(R.color.white)
        setBackButtonType(3)
        onTitleRightClick(View.OnClickListener {
            val fragment = supportFragmentManager.findFragmentById(R.id.frame_layout)
            // Requires the fragment from createFragment to sit in frame_layout; the cast throws if
            // the container is empty or holds another type.
            val bgHistoryFragment = (fragment as RoomBgHistoryFragment)
            if (!isEditMode) {
                bgHistoryFragment.enterEditMode()
                setTitleRightText(getAppString(R.string.btn_cancel))
            } else {
                bgHistoryFragment.exitEditMode()
                setTitleRightText(getAppString(R.string.edit))
            }
            // Flipped after the switch so the next tap does the opposite action and shows the
            // opposite label.
            isEditMode = !isEditMode
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.color.color_17132b)
        initTitleBar()
    }

    override fun createFragment(): RoomBgHistoryFragment {
        val bundle = Bundle().apply {
            // A missing extra gives room id 0.
            val roomId = intent.getLongExtra("room_id", 0L)
            putLong("room_id", roomId)
            // A missing background extra is passed on as an empty string, never null.
            putString("room_bg_img", intent.getStringExtra("room_bg_img").orEmpty())
        }
        return RoomBgHistoryFragment().apply {
            arguments = bundle
        }
    }

    override fun isFakeStatusBarEnabled(): Boolean {
        return true
    }

    override fun isDarkStatusBarFont(): Boolean {
        return false
    }
}
