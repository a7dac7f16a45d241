package app.chat.ui.emoji.util

import java.util.regex.Pattern

/**
 * The emoji in a text: the Unicode emoji that the emoji panel types (EmojiDrawableLoader).
 */
object EmojiPattern {
    private val emoji: Pattern = Pattern.compile("[\\x{1F300}-\\x{1FAFF}\\x{2600}-\\x{27BF}]")

    @JvmStatic
    fun pattern(): Pattern = emoji
}
