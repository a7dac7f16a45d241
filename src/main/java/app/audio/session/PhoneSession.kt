package app.audio.session

/**
 * A voice session that AudioRouter pauses while the device's phone is in use, and resumes after.
 */
interface PhoneSession {
    val isStarted: Boolean

    fun start(speakerOn: Boolean)

    fun stop(speakerOn: Boolean)

    fun end()
}
