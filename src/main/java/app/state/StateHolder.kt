package app.state

/**
 * Holds one Int, starting at 0, with plain get and set.
 */
object StateHolder {
    private var value = 0

    fun getValue(): Int {
        return value
    }

    fun setValue(newValue: Int) {
        value = newValue
    }
}
