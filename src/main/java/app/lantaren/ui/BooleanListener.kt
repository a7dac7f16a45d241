package app.lantaren.ui

fun interface BooleanListener {
    fun onToggle(value: Boolean)
}
