package app.lantaren.ui

/**
 * max is mutable, so it can be set after construction.
 */
data class Rate(
    val rate_str: String?,
    val rate_long: Long,
    var max: Boolean
)
