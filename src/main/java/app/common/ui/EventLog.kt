package app.common.ui

/**
 * 事件总线
 */
class EventLog {
    companion object {
        /**
         * JvmOverloads lets Java callers pass only the value.
         */
        @JvmOverloads
        fun log(value: Any, tag: String = "") {
            // An empty tag, the default, takes the untagged call.
            if (tag.isNotEmpty()) {
                g.b.h.b.a().a(tag, value)
            } else {
                g.b.h.b.a().a(value)
            }
        }

        fun register(obj: Any) {
            g.b.h.b.a().b(obj)
        }

        fun unregister(obj: Any) {
            g.b.h.b.a().c(obj)
        }
    }
}
