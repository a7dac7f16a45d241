package chat.room.flag

/** Bus event: the small-note publish guide was tapped, so the greet guide may show next. */
class FlagHolder

/** Bus event: a greeting on a small note was sent. */
class FlagStub

/** Bus event: peeking at small notes was turned on (true) or ended (false). */
class EnabledFlag(val enabled: Boolean)
