/*
 * Exposes a read-only Long total through a custom getter with no stored field.
 */
package app.bean

class DurationHolder {
    val total: Long
        get() = throw NullPointerException()
}
