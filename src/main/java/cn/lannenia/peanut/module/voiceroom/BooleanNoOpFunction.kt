package cn.lannenia.peanut.module.voiceroom

/**
 * A singleton (Boolean) -> Unit that ignores its argument, for callers that need a callback.
 */
object BooleanNoOpFunction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // no op
    }
}
