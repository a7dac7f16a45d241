/*
 * Wraps a value-producing lambda in an AutoClearValue, used here as a property delegate.
 */
package app.autoclear

import cn.lannenia.peanut.util.clear.AutoClearValue

object AutoClearValues {
    fun <T> create(valueProvider: () -> T): AutoClearValue<T> {
        return AutoClearValue(valueProvider)
    }
}
