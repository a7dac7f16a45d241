package app.voiceroom.ui.game.manager

/**
 * Game-mode rooms: released when the room is left. No game keeps state here in this build.
 */
class GameManager {

    fun release(clear: Boolean) {
    }

    companion object {
        val instance: GameManager by lazy { GameManager() }
    }
}
