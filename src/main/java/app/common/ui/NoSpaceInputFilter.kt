package app.common.ui

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * 不允许输入空格和回车的InputFilter
 */
class NoSpaceInputFilter : InputFilter {

    /**
     * 禁止输入的字符
     */
    private val forbiddenChars: String = "\n "

    /**
     * 为 true 时不删除禁止输入的字符
     */
    private var allowAll: Boolean = false

    /**
     * 返回 null 表示接受原输入，否则返回去掉禁止字符后的文本
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Returning null keeps the source unchanged. A builder is made only once a character has
        // to be removed.
        var output: SpannableStringBuilder? = null
        // Forbidden characters already in dest are only reported, never removed.
        for (i in 0 until dstart) {
            val cursor = dest[i]
            if (!isAllowed(cursor)) {
                // If a destination character is not allowed, we allow it
                // but notify the user
                onRejected(cursor)
            }
        }
        // rp is the write position in output, counting characters kept so far.
        var rp = 0
        for (i in start until end) {
            val cursor = source[i]
            if (isAllowed(cursor)) {
                rp++
            } else {
                if (allowAll) {
                    rp++
                } else {
                    // A source text must be replaced
                    if (output == null) {
                        output = SpannableStringBuilder(source, start, end)
                        // All characters before this one were accepted
                        rp = i - start
                    }
                    // rp does not advance after a delete, so the next kept character takes this
                    // slot.
                    output.delete(rp, rp + 1)
                }
                onRejected(cursor)
            }
        }
        for (j in dend until dest.length) {
            val cursor = dest[j]
            if (!isAllowed(cursor)) {
                // If a destination character is not allowed, we allow it
                // but notify the user
                onRejected(cursor)
            }
        }
        return output
    }

    /**
     * The given character is allowed to be inserted
     * 是否允许输入
     */
    fun isAllowed(c: Char) = forbiddenChars.indexOf(c) == -1

    /**
     * 字符被拒绝时回调
     */
    fun onRejected(c: Char) {}
}
