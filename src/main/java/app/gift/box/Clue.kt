package app.gift.box

data class Clue(
    /**
     * 线索
     */
    var clue: String? = null,

    /**
     * 是否是公开线索
     */
    var `public`: Boolean = false,
) {
    /** Whether the clue is public (its text shown to the audience). */
    val isPublic: Boolean get() = `public`
}
