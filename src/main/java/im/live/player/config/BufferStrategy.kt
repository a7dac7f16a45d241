package im.live.player.config

/**
 * Buffering of the pulled stream: FAST keeps the delay low.
 */
enum class BufferStrategy {
    FAST, SMOOTH
}
