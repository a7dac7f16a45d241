package app.voiceroom.blind.dialog

/**
 * Shared callback that discards the Boolean result, so callers need not create their own empty
 * lambda.
 */
object NoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
