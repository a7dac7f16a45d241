/*
 * Builds a new WorldMessageAdapter over the voice room manager's recentMessages each time it is
 * invoked.
 */
package cn.lannenia.peanut.module.voiceroom

import app.voiceroom.ui.VoiceRoomManager
import cn.lannenia.peanut.module.voiceroom.adapter.world.WorldMessageAdapter

object WorldMessageAdapterProvider : () -> WorldMessageAdapter {
    override fun invoke(): WorldMessageAdapter {
        return WorldMessageAdapter(VoiceRoomManager.getInstance().recentMessages)
    }
}
