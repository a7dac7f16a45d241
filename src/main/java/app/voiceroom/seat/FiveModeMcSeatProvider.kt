/*
 * Five-mode seat variant with its own layout and view type 2 that keeps the parent's binding but
 * turns the avatar frame on.
 */
package app.voiceroom.seat

import cn.mgg.planet.R

class FiveModeMcSeatProvider : FiveModeSeatProvider() {

    override fun layout(): Int = R.layout.item_voice_room_seat_five_mode_mc
    override fun viewType(): Int = 2

    override fun isHeartBeatEnabled(): Boolean {
        //五人模式是否展示麦上位置情绪参与
        return false
    }

    override fun isAvatarDressEnabled(): Boolean {
        //头像框是否展示
        return true
    }

}
