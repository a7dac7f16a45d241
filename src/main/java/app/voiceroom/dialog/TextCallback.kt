package app.voiceroom.dialog

/**
 * Hears the text that a text dialog confirms.
 */
fun interface TextCallback {
    fun showText(text: CharSequence?)
}
