package cn.lannenia.peanut.module.lantaren

import app.lantaren.ui.LantaRenManager
import cn.lannenia.peanut.module.lantaren.adapter.world.WorldMessageAdapter

/**
 * Each call builds a new adapter over the manager's recentMessages at that moment.
 */
object WorldMessageAdapterProvider : () -> WorldMessageAdapter {
    override fun invoke(): WorldMessageAdapter {
        return WorldMessageAdapter(LantaRenManager.getInstance().recentMessages)
    }
}
