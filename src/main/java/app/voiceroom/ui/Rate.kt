/*
 * Holds a rate's display string, its numeric value and a mutable max flag.
 */
package app.voiceroom.ui

data class Rate(
    val rate_str: String?,
    val rateLong: Long,
    var max: Boolean
)
