package im.live.player.config

/**
 * Options of a pulled live stream.
 */
class PlayerConfig {
    var hardwareDecode = false
    var autoRetry = false
    var autoStart = false
    var bufferStrategy = BufferStrategy.FAST
    var syncContent = false
}
